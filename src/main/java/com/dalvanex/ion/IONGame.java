/*
 * Game entry point: the constructor copies the locale, the pup flag, the platform-operations
 * object and its loaded settings into the shared static Assets, and play starts at the main menu.
 */
package com.dalvanex.ion;

import com.dalvanex.core.SpecialOpsIF;
import com.dalvanex.screens.MainMenuScreen;
import com.dalvanex.screens.Screen;

public class IONGame extends Game
{
	boolean firstTimeCreate = true;

	/**
	 * Create a new game
	 * @param specialOpsIF
	 * @param screenWidth
	 */
	public IONGame(SpecialOpsIF specialOpsIF, int screenWidth, int screenHeight, boolean pup, String locale)
	{
		super();
		Assets.languageEncodingMnemonic = locale;
		Assets.pup = pup;
		Assets.specialOps = specialOpsIF;
		Assets.settings = specialOpsIF.loadSettings();
		// Screen widths of 500 or less keep the existing Assets dimensions.
		if (screenWidth > 500)
		{
			Assets.WIDTH_SCREEN = screenWidth;
			Assets.HEIGHT_SCREEN = screenHeight;
		}
	}

	@Override
	public Screen getStartScreen()
	{
		return new MainMenuScreen(this);
	}

	@Override
	public void create()
	{
			// Loads assets before the superclass's create runs.
			Assets.load();
			super.create();
	}
}
