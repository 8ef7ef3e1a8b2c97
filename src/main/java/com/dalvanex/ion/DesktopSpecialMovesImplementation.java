/*
 * Desktop platform hooks. Going to market, exiting and both save operations do nothing, so nothing
 * persists between runs. Loading returns a fresh default highscore table and settings with sound
 * and music switched on.
 */
package com.dalvanex.ion;

import com.dalvanex.core.SpecialOpsIF;
import com.dalvanex.highscores.HighscoreTable;

public class DesktopSpecialMovesImplementation implements SpecialOpsIF
{

	private final String HS_NAME = "IonScores.bin";

	@Override
	public void goToMarket()
	{
		
	}

	@Override
	public void exit()
	{
		
	}

	@Override
	public void saveHighscores(HighscoreTable hs)
	{
		
	}

	@Override
	public HighscoreTable loadHighscores()
	{
		return new HighscoreTable();
	}
	

	@Override
	public void saveSettings(Settings settings)
	{
		
	}

	@Override
	public Settings loadSettings()
	{
		Settings ret = new Settings();
		ret.soundEnabled = true;
		ret.musicEnabled = true;
		return ret;
	}

}
