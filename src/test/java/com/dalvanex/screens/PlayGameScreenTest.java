/*
 * Plays the lite game through GameRule. Each test starts a game from the main menu, empties the
 * board, sets cells directly in boardData, and then taps cells or lets time pass. The tests check
 * scoring, power-ups, bonus tiles, level ends, game over, pausing, the in-game menu and drop
 * rates. Score, level and the points sprites are static on PlayGameScreen, so tests set and read
 * them there.
 */
package com.dalvanex.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalvanex.ion.Assets;
import com.dalvanex.ion.EffectSprite;
import com.dalvanex.ion.GameBoard;
import com.dalvanex.ion.GameRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class PlayGameScreenTest
{
	@Rule
	public GameRule rule = new GameRule(false);

	PlayGameScreen play;
	int[][] cells;

	@Before
	public void startPlaying()
	{
		MainMenuScreen main = (MainMenuScreen) rule.screen();
		play = (PlayGameScreen) rule.tapAndSettle(237, MenuScreensTest.menuY(main.menu, 5, 0));
		// cells is the board's own array, so the writes below change the live board.
		cells = play.board.boardData;
		// Empty the playfield and the incoming line; the border stays.
		for (int x = 1; x < play.board.width - 1; x++)
			for (int y = 0; y < play.board.height - 1; y++)
				cells[x][y] = GameBoard.EMPTY;
	}

	/** Fills the playfield with base tiles and no gaps, so nothing falls and row 1 holds blocks. */
	static void fillPlayfield(PlayGameScreen play)
	{
		for (int x = 1; x < play.board.width - 1; x++)
			for (int y = 1; y < play.board.height - 1; y++)
				play.board.boardData[x][y] = (x + y) % 2;
	}

	/** Taps the middle of board cell (bx, by); row 0 is the top line. */
	void tapCell(int bx, int by)
	{
		// Cells are 40 pixels, and y counts up from the bottom. On this 14-row board, row 5's
		// centre is (14 - 1 - 5)*40 + 20 = 340 above boardYo.
		rule.tap(play.boardXo + bx * 40 + 20, play.boardYo + (play.board.height - 1 - by) * 40 + 20);
	}

	@Test
	public void aGroupOfEqualTilesIsRemovedAndScoredByTheTable()
	{
		assertEquals(11, play.board.width);
		assertEquals(14, play.board.height);
		// Three connected 1s form a group: tapping one removes all three but leaves the
		// neighbouring 2.
		cells[3][5] = cells[4][5] = cells[4][6] = 1;
		cells[5][5] = 2;
		tapCell(4, 5);
		assertEquals(GameBoard.REMOVED, cells[3][5]);
		assertEquals(GameBoard.REMOVED, cells[4][6]);
		assertEquals(2, cells[5][5]);
		assertEquals(2, PlayGameScreen.score);
		// The target counts tiles, so removing three takes 101 down to 98.
		assertEquals(101 - 3, play.target);

		for (int y = 1; y < 11; y++)
			cells[2][y] = 3;
		tapCell(2, 1);
		// Points follow a table rather than the tile count: three tiles gave 2, this column of ten
		// gives 20, and the 5x5 block below, 25 tiles, gives 200.
		assertEquals(2 + 20, PlayGameScreen.score);

		for (int x = 5; x < 10; x++)
			for (int y = 8; y < 13; y++)
				cells[x][y] = 4;
		tapCell(5, 8);
		assertEquals(22 + 200, PlayGameScreen.score);
		for (EffectSprite sprite : PlayGameScreen.PointsSpritesList)
			assertTrue("a frame of the points strip", sprite.frame < Assets.pointsAnims.frames.length);
	}

	@Test
	public void aLoneTileCostsTwoPointsAndStays()
	{
		PlayGameScreen.score = 10;
		cells[4][5] = 1;
		cells[5][5] = 2;
		tapCell(4, 5);
		// A tile with no equal neighbour stays and costs 2 points; with only 1 point left, the
		// score stops at 0.
		assertEquals(1, cells[4][5]);
		assertEquals(8, PlayGameScreen.score);
		PlayGameScreen.score = 1;
		tapCell(4, 5);
		assertEquals(0, PlayGameScreen.score);
	}

	@Test
	public void powerUpTilesActOnTheBoard()
	{
		for (int y = 1; y < 13; y++)
			cells[6][y] = 2;
		cells[6][7] = GameBoard.REMOVE_COLUMN;
		tapCell(6, 7);
		// REMOVE_COLUMN marks column 6 as REMOVED from row 2 down to row 12 and scores 1.
		for (int y = 2; y < 13; y++)
			assertEquals(GameBoard.REMOVED, cells[6][y]);
		assertEquals(1, PlayGameScreen.score);

		cells[3][3] = GameBoard.BOMB;
		tapCell(3, 3);
		for (int x = 2; x <= 4; x++)
			for (int y = 2; y <= 4; y++)
				assertEquals(GameBoard.REMOVED, cells[x][y]);
		// A BOMB marks the 3x3 block around it and adds 10.
		assertEquals(1 + 10, PlayGameScreen.score);

		cells[5][0] = 1;
		cells[8][8] = GameBoard.SUSPEND_TIME;
		tapCell(8, 8);
		// SUSPEND_TIME stops the top line turning for 10 seconds. After 9.9 seconds the 1 is still
		// at (5,0); 0.2 seconds more and it has moved one place right, to (6,0).
		rule.passTime(9.9f);
		assertEquals("the top line stops turning", 1, cells[5][0]);
		rule.passTime(0.2f);
		assertEquals(1, cells[6][0]);
	}

	@Test
	public void threeAlikeOrFiveBonusTilesScore1000()
	{
		for (int x = 2; x <= 4; x++)
			cells[x][6] = 27;
		tapCell(2, 6);
		tapCell(3, 6);
		assertEquals(0, PlayGameScreen.score);
		// Tapped bonus tiles fill the five bonusSprites slots in order, and -1 marks an empty
		// slot. A third equal tile scores 1000 and clears the slots.
		assertArrayEquals(new int[] {27, 27, -1, -1, -1}, play.bonusSprites);
		tapCell(4, 6);
		assertEquals(1000, PlayGameScreen.score);
		assertArrayEquals(new int[] {-1, -1, -1, -1, -1}, play.bonusSprites);

		for (int x = 2; x <= 6; x++)
			cells[x][7] = 24 + x;
		for (int x = 2; x <= 6; x++)
			tapCell(x, 7);
		assertEquals(2000, PlayGameScreen.score);
		assertArrayEquals(new int[] {-1, -1, -1, -1, -1}, play.bonusSprites);
	}

	@Test
	public void clearingTheTargetCompletesTheLevel()
	{
		// With a target of 1, removing the two-tile group completes level 1: the level becomes 2,
		// the score becomes 21 and the next target is 201.
		play.target = 1;
		cells[3][5] = cells[4][5] = 1;
		tapCell(3, 5);
		assertEquals(2, PlayGameScreen.currentLevel);
		assertEquals(1 + 20, PlayGameScreen.score);
		assertEquals(201, play.target);
	}

	@Test
	public void theLiteScoreStopsAt2000()
	{
		PlayGameScreen.score = 2500;
		// One frame is enough for the lite game to bring the score down to the 2000 cap.
		rule.frames(1);
		assertEquals(2000, PlayGameScreen.score);
	}

	@Test
	public void blocksInTheTopRowEndTheGameAndALiteTapLeadsToGoPro()
	{
		fillPlayfield(play);
		// With row 1 full of blocks, the game is not over after 8 seconds but is over by 9.5.
		rule.passTime(8f);
		assertFalse(play.gameOver);
		rule.passTime(1.5f);
		assertTrue(play.gameOver);
		assertTrue(play.showLoseSprite);

		// A tap 2.9 seconds after the loss is ignored. At 3.1 seconds, a tap sends the lite game
		// to Go Pro.
		rule.passTime(2.9f);
		assertSame(play, rule.tapAndSettle(237, 320));
		rule.passTime(0.2f);
		assertTrue(rule.tapAndSettle(237, 320) instanceof GoProScreen);
	}

	@Test
	public void thePauseButtonPausesAndATapResumes()
	{
		// (460,10) is the pause button. While the game is paused, 20 seconds neither turn the top
		// line nor end the game.
		rule.tap(460, 10);
		assertEquals(PlayGameScreen.GameState.Paused, play.state);
		cells[5][0] = 1;
		rule.passTime(20f);
		assertEquals("nothing moves while paused", 1, cells[5][0]);
		assertFalse(play.gameOver);
		rule.tap(237, 600);
		assertEquals(PlayGameScreen.GameState.Running, play.state);
	}

	@Test
	public void theInGameMenuResumesTheSameGameOrQuits()
	{
		PlayGameScreen.score = 40;
		// (10,10) opens the in-game menu. Its first item returns to the same screen, still paused,
		// with the score kept.
		InGameMenuScreen menu = (InGameMenuScreen) rule.tapAndSettle(10, 10);
		assertSame(play, menu.gameScreen);
		assertSame(play, rule.tapAndSettle(237, MenuScreensTest.menuY(menu.menu, 3, 0)));
		assertEquals(PlayGameScreen.GameState.Paused, play.state);
		assertEquals(40, PlayGameScreen.score);

		menu = (InGameMenuScreen) rule.tapAndSettle(10, 10);
		OptionsMenuScreen options = (OptionsMenuScreen) rule.tapAndSettle(237, MenuScreensTest.menuY(menu.menu, 3, 1));
		// Options opened from the in-game menu return to a menu for the same game, and its third
		// item quits to the main menu.
		menu = (InGameMenuScreen) rule.tapAndSettle(227, options.menu.startY + 32);
		assertSame(play, menu.gameScreen);
		assertTrue(rule.tapAndSettle(237, MenuScreensTest.menuY(menu.menu, 3, 2)) instanceof MainMenuScreen);
	}

	@Test
	public void dropRateFollowsLevelLiteLimitAndCrowding()
	{
		// Without pup, level 1 gives 9, level 3 gives 8 and level 5 gives 3; with pup, level 5
		// gives 7.5 and level 12 gives 6.5.
		assertEquals(9f, play.getNewDropRate(play.board), 0);
		PlayGameScreen.currentLevel = 3;
		assertEquals(8f, play.getNewDropRate(play.board), 0);
		PlayGameScreen.currentLevel = 5;
		assertEquals(3f, play.getNewDropRate(play.board), 0);
		Assets.pup = true;
		assertEquals(7.5f, play.getNewDropRate(play.board), 0);
		PlayGameScreen.currentLevel = 12;
		assertEquals(6.5f, play.getNewDropRate(play.board), 0);
		// Nine playing columns: four short ones are half, three a third.
		play.board.numBelowMiddle = 3;
		// Crowding lowers the rate from 6.5: three columns below the middle give 5; then three
		// below the third give 4, and four below the third give 3.
		assertEquals(5f, play.getNewDropRate(play.board), 0);
		play.board.numBelowThird = 3;
		assertEquals(4f, play.getNewDropRate(play.board), 0);
		play.board.numBelowThird = 4;
		assertEquals(3f, play.getNewDropRate(play.board), 0);
	}
}
