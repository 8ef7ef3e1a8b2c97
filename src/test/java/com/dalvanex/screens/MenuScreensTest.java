/*
 * Drives the lite game's menu screens through GameRule's mocked libGDX. Each test taps at computed
 * menu positions and renders frames until fades finish. The tests cover main menu navigation,
 * options toggles and saving, instruction paging, the highscore screen and the Go Pro screen.
 */
package com.dalvanex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.dalvanex.core.BitmapMenu;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.GameRule;

import org.junit.Rule;
import org.junit.Test;

public class MenuScreensTest
{
	@Rule
	public GameRule rule = new GameRule(false);

	/** Centre of a BitmapMenu item: slots are 69 pixels tall and the last item is lowest. */
	static float menuY(BitmapMenu menu, int count, int ordinal)
	{
		// Item 0 sits highest. With five items and startY 100, item 0 is at 100 + 4*69 + 32 = 408
		// and item 4 is at 132.
		return menu.startY + (count - 1 - ordinal) * 69 + 32;
	}

	@Test
	public void mainMenuButtonsFadeToTheirScreens()
	{
		Class<?>[] expected = {PlayGameScreen.class, OptionsMenuScreen.class, InstructionsScreen.class,
				ShowHighscoresScreen.class, GoProScreen.class};
		for (int ordinal = 0; ordinal < expected.length; ordinal++)
		{
			// Each pass begins on a fresh main menu, so the screen opened by the previous button
			// is paused and disposed.
			rule.game.setScreen(rule.game.getStartScreen());
			MainMenuScreen menu = (MainMenuScreen) rule.screen();
			// x 237 is the middle of the 475-pixel-wide screen.
			rule.tap(237, menuY(menu.menu, 5, ordinal));
			// After nineteen frames the fade out is not done and the menu is still current; the
			// twentieth frame switches screens, which matches the twenty-step fade.
			rule.frames(19);
			assertSame("still fading", menu, rule.screen());
			rule.frames(1);
			assertEquals(expected[ordinal], rule.screen().getClass());
		}
	}

	@Test
	public void optionsTogglesSwitchSettingsIconsAndMusicThenBackSaves()
	{
		MainMenuScreen main = (MainMenuScreen) rule.screen();
		OptionsMenuScreen options = (OptionsMenuScreen) rule.tapAndSettle(237, menuY(main.menu, 5, 1));
		// Earlier calls on the music mock are cleared, so the verifies below see only the calls
		// made by the toggles.
		clearInvocations(Assets.music);
		// Row 0 shows two 64-pixel icons from x 153 (music, then sound); the back row lies below it.
		float iconY = options.menu.startY + 84 + 32;
		rule.tap(185, iconY);
		assertFalse(Assets.settings.musicEnabled);
		verify(Assets.music).stop();
		// The icon drawn follows the setting: music uses column 1 when off and column 0 when on,
		// and sound uses column 3 when off.
		assertEquals(1, options.menu.getRegionContaining(185, (int) iconY).col);
		rule.tap(185, iconY);
		assertTrue(Assets.settings.musicEnabled);
		verify(Assets.music).play();
		assertEquals(0, options.menu.getRegionContaining(185, (int) iconY).col);
		rule.tap(269, iconY);
		assertFalse(Assets.settings.soundEnabled);
		assertEquals(3, options.menu.getRegionContaining(269, (int) iconY).col);
		// Toggling does not save; the save happens only when back is tapped, as the verify after
		// the next tap shows.
		verify(rule.specialOps, never()).saveSettings(Assets.settings);

		// The back row is the lowest row of the menu, so its centre is startY + 32.
		assertTrue(rule.tapAndSettle(227, options.menu.startY + 32) instanceof MainMenuScreen);
		verify(rule.specialOps).saveSettings(Assets.settings);
	}

	@Test
	public void instructionsTurnPagesAndLeave()
	{
		InstructionsScreen instructions = new InstructionsScreen(rule.game);
		rule.game.setScreen(instructions);
		// Taps on the right half turn the page forward and taps on the left half turn it back; a
		// left tap on page 0 leaves for the main menu.
		rule.tap(450, 320);
		rule.tap(450, 320);
		assertEquals(2, instructions.instructionsPage);
		rule.tap(50, 320);
		assertEquals(1, instructions.instructionsPage);
		rule.tap(50, 320);
		assertEquals(0, instructions.instructionsPage);
		assertTrue(rule.tapAndSettle(50, 320) instanceof MainMenuScreen);

		instructions = new InstructionsScreen(rule.game);
		rule.game.setScreen(instructions);
		// A tap in the middle leaves straight from page 0 without changing the page.
		assertTrue(rule.tapAndSettle(237, 320) instanceof MainMenuScreen);
		assertEquals(0, instructions.instructionsPage);
	}

	@Test
	public void highscoresShowFiveEntriesAndATapReturns()
	{
		rule.game.setScreen(new ShowHighscoresScreen(rule.game));
		rule.frames(1);
		assertEquals(5, Assets.highscoreTable.scores.size());
		assertTrue(rule.tapAndSettle(237, 320) instanceof MainMenuScreen);
	}

	@Test
	public void goProBuysThroughSpecialOpsAndBackReturns()
	{
		GoProScreen goPro = new GoProScreen(rule.game);
		rule.game.setScreen(goPro);
		// Back acts only once the fade-in has ended.
		rule.tap(237, goPro.backRegion.y + 32);
		rule.frames(30);
		assertSame(goPro, rule.screen());
		rule.tap(237, goPro.goPro.y + 32);
		verify(rule.specialOps).goToMarket();
		// Buying calls goToMarket but keeps the Go Pro screen.
		assertSame(goPro, rule.screen());
		assertTrue(rule.tapAndSettle(237, goPro.backRegion.y + 32) instanceof MainMenuScreen);
	}
}
