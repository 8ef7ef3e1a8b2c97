package com.dalvanex.core;

import com.dalvanex.highscores.HighscoreTable;
import com.dalvanex.ion.Settings;

/** Platform-specific operations provided to the game by its host.
 */
public interface SpecialOpsIF {

	public abstract void exit();

	public abstract void goToMarket();

	/**
	 * Counterpart of saveSettings. What comes back when nothing is stored depends on the host.
	 */
	public abstract Settings loadSettings();

	public abstract void saveSettings(Settings st);

	public abstract void saveHighscores(HighscoreTable highscoreTable);

	public abstract HighscoreTable loadHighscores();

}
