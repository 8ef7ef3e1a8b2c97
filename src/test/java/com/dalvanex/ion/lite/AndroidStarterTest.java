/*
 * Starts AndroidStarter under Robolectric with libGDX's native loading off, then checks how the
 * lite game is wired up: the launcher entry, the Android special ops, settings and highscores
 * saved to the app's files, and the market and exit calls.
 */
package com.dalvanex.ion.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dalvanex.core.SpecialOpsIF;
import com.dalvanex.highscores.HighscoreTable;
import com.dalvanex.highscores.HighscoreTableEntry;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidStarterTest
{
	AndroidStarter activity;

	@Before
	public void launch()
	{
		// This must be set before setupActivity, because creating the activity calls initialize,
		// which would otherwise load libGDX's native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		activity = Robolectric.setupActivity(AndroidStarter.class);
	}

	@Test
	public void theLauncherActivityStartsTheLiteGame()
	{
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.dalvanex.ion.lite");
		// The launcher intent for the lite package must resolve to AndroidStarter.
		assertEquals(AndroidStarter.class.getName(),
				activity.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
		assertTrue(Assets.specialOps instanceof AndroidSpecialOpsImplementation);
		// pup is false because the starter passes false, and a fresh settings object has music on.
		assertFalse(Assets.pup);
		assertTrue(Assets.settings.musicEnabled);
	}

	@Test
	public void settingsSurviveAReload()
	{
		Assets.settings.musicEnabled = false;
		Assets.specialOps.saveSettings(Assets.settings);
		// saveSettings writes IonSettings.bin to the activity's files, and a new implementation
		// that reads it gets music off while sound is still on.
		assertTrue(activity.getFileStreamPath("IonSettings.bin").exists());
		Settings loaded = new AndroidSpecialOpsImplementation(activity).loadSettings();
		assertFalse(loaded.musicEnabled);
		assertTrue(loaded.soundEnabled);
	}

	@Test
	public void highscoresComeBackSortedTopFive()
	{
		SpecialOpsIF ops = Assets.specialOps;
		// At first there is no scores file; loadHighscores writes a fresh table to it.
		assertFalse(activity.getFileStreamPath("IonScores.bin").exists());
		HighscoreTable table = ops.loadHighscores();
		assertTrue("a fresh table is written", activity.getFileStreamPath("IonScores.bin").exists());
		table.scores.add(new HighscoreTableEntry("ann", 250, 2, 0, 1, 0));
		table.scores.add(new HighscoreTableEntry("bob", 900, 4, 0, 3, 0));
		// ann and bob are added out of order. After a reload, bob's 900 comes first, ann's 250 is
		// fourth and 200 closes the list, which is cut to five entries.
		ops.saveHighscores(table);

		HighscoreTable loaded = new AndroidSpecialOpsImplementation(activity).loadHighscores();
		assertEquals(5, loaded.scores.size());
		assertEquals("bob", loaded.scores.get(0).name);
		assertEquals("ann", loaded.scores.get(3).name);
		assertEquals(200, loaded.scores.get(4).score);
	}

	@Test
	public void goToMarketSendsAMarketIntentAndExitMovesTheTaskBack()
	{
		Assets.specialOps.goToMarket();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// goToMarket starts a VIEW intent whose URI uses the market scheme, and exit moves the
		// task to the back.
		assertEquals("market", intent.getData().getScheme());

		Assets.specialOps.exit();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}
}
