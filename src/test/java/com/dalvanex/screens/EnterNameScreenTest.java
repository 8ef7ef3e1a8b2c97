package com.dalvanex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.dalvanex.highscores.HighscoreTableEntry;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.GameRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class EnterNameScreenTest
{
	/** The lite game never sets pup; only this test does. */
	@Rule
	public GameRule rule = new GameRule(true);

	EnterNameScreen enterName;

	/** Ends a game of 150 points, a highscore, and taps on to the name screen. */
	@Before
	public void endAGameWithAHighscore()
	{
		MainMenuScreen main = (MainMenuScreen) rule.screen();
		// With pup set the main menu hides Go Pro and shows four buttons.
		PlayGameScreen play = (PlayGameScreen) rule.tapAndSettle(237, MenuScreensTest.menuY(main.menu, 4, 0));
		PlayGameScreenTest.fillPlayfield(play);
		PlayGameScreen.score = 150;
		rule.passTime(10f);
		assertTrue(play.showWinSprite);
		rule.passTime(3f);
		enterName = (EnterNameScreen) rule.tapAndSettle(237, 320);
	}

	/** Taps the key in column col of row row, the top row being 0. */
	void key(int col, int row)
	{
		rule.tap(enterName.keypadRegion.x + col * 64 + 32, enterName.keypadRegion.y + (4 - row) * 64 + 32);
	}

	@Test
	public void lettersDeleteAndOkSaveTheNameThenShowTheHighscores()
	{
		key(0, 0);
		key(1, 0);
		key(6, 2);
		key(0, 4);
		assertEquals("abu ", EnterNameScreen.enteredName);
		key(5, 3);
		key(5, 3);
		assertEquals("ab", EnterNameScreen.enteredName);
		for (int i = 0; i < 10; i++)
			key(4, 3);
		assertEquals("abzzzzzzzz", EnterNameScreen.enteredName);

		key(6, 4);
		HighscoreTableEntry entry = Assets.highscoreTable.scores.get(3);
		assertEquals("abzzzzzzzz", entry.name);
		assertEquals(150, entry.score);
		assertEquals(5, Assets.highscoreTable.scores.size());
		verify(rule.specialOps).saveHighscores(Assets.highscoreTable);
		rule.frames(50);
		assertTrue(rule.screen() instanceof ShowHighscoresScreen);
	}

	@Test
	public void aBlankNameIsSavedAsAnonymous()
	{
		key(0, 4);
		key(6, 4);
		assertEquals("anonymous", Assets.highscoreTable.scores.get(3).name);
	}

	@Test
	public void tapsOnThePadsRightAndTopEdgesTakeTheKeysThere()
	{
		rule.tap(enterName.keypadRegion.x + 448, enterName.keypadRegion.y + 3 * 64 + 32);
		rule.tap(enterName.keypadRegion.x + 32, enterName.keypadRegion.y + 320);
		assertEquals("na", EnterNameScreen.enteredName);
	}
}
