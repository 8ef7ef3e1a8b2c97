package com.dalvanex.ion.lite;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.dalvanex.ion.IONGame;

import java.util.Locale;

/**
 * Launcher activity of the lite app: runs the game on the display's size and the device's
 * language. The lite app is never paid up, so pup stays false.
 */
public class AndroidStarter extends AndroidApplication
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		initialize(new IONGame(new AndroidSpecialOpsImplementation(this), metrics.widthPixels,
				metrics.heightPixels, false, Locale.getDefault().getLanguage()), false);
	}
}
