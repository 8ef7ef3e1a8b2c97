/*
 * Android implementation of the platform interface: it opens a store search, sends the app's task
 * to the background on exit, and stores highscores and settings as Java-serialized objects in
 * app-private files. Both loaders return a usable object on any read failure instead of throwing,
 * and the highscore loader also rewrites its file in that case.
 */
package com.dalvanex.ion.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalvanex.core.SpecialOpsIF;
import com.dalvanex.highscores.HighscoreComparator;
import com.dalvanex.highscores.HighscoreTable;
import com.dalvanex.ion.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class AndroidSpecialOpsImplementation implements SpecialOpsIF
{

	private Activity base = null;

	public AndroidSpecialOpsImplementation(Activity base)
	{
		super();
		this.base = base;
	}

	@Override
	public void goToMarket()
	{
		// Any failure, such as no app handling the market URI, is ignored silently.
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://search?q=pub:\"Sample Publisher\""));
			base.startActivity(intent);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void exit()
	{
		try
		{
			// Moves the whole task to the background without finishing the activity.
			base.moveTaskToBack(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private final String HS_NAME = "IonScores.bin";

	@Override
	public void saveHighscores(final HighscoreTable hs)
	{
		try
		{
			// Sorts the caller's list in place, so the file is written in comparator order.
			Collections.sort(hs.scores, new HighscoreComparator());
			FileOutputStream fos = base.openFileOutput(HS_NAME,
					Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(hs.scores);
			oos.close();
			fos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public HighscoreTable loadHighscores()
	{
		HighscoreTable ret = new HighscoreTable();
		try (FileInputStream fis = base.openFileInput(HS_NAME);
				ObjectInputStream ois = new ObjectInputStream(fis))
		{
			ret.scores = (ArrayList) ois.readObject();
			Collections.sort(ret.scores, new HighscoreComparator());
			// After the sort, repeatedly removes the element at index MAX_ENTRIES, keeping only
			// the first MAX_ENTRIES; with 12 entries and a limit of 10, index 10 is removed twice.
			while (ret.scores.size() > HighscoreTable.MAX_ENTRIES)
				ret.scores.remove(HighscoreTable.MAX_ENTRIES);
			return ret;
		}
		catch (Exception e)
		{
			// For a missing or unreadable file, writes ret back as it stands so that a file exists
			// for later loads.
			saveHighscores(ret);
		}
		return ret;
	}

	private final String SETTINGS_NAME = "IonSettings.bin";

	@Override
	public void saveSettings(final Settings settings)
	{
		try
		{
			FileOutputStream fos = base.openFileOutput(SETTINGS_NAME,
					Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(settings);
			oos.close();
			fos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public Settings loadSettings()
	{
		Settings ret = new Settings();
		try (FileInputStream fis = base.openFileInput(SETTINGS_NAME);
				ObjectInputStream ois = new ObjectInputStream(fis))
		{
			ret = (Settings) ois.readObject();
			return ret;
			
		}
		catch (Exception e)
		{
			// ret is still the new Settings here because the cast assignment never completed, and
			// both flags are forced on.
			ret.musicEnabled = true;
			ret.soundEnabled = true;
			e.printStackTrace();
		}
		return ret;
	}
}
