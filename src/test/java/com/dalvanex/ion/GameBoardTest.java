/*
 * Exercises GameBoard's cell operations on an 8x6 board: the border fills columns 0 and 7 and row
 * 5, row 0 is the top line, and rows 1 to 4 are the playfield. Each test sets cells directly,
 * calls one operation and compares cells or whole rows.
 */
package com.dalvanex.ion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.util.Random;

public class GameBoardTest
{
	static final int E = GameBoard.EMPTY;
	static final int B = GameBoard.BORDER;

	/**
	 * A fixed seed keeps the tiles that the board fills in itself the same on every run.
	 */
	GameBoard board = new GameBoard(8, 6, new Random(7));

	/** A playfield of empty cells in a border, rows 0 to 4 above the border row. */
	@Before
	public void emptyBoard()
	{
		// tileRange is static and shared, so it is reset before each test; the tiles added by
		// addRow then stay below 3.
		GameBoard.tileRange = 3;
		for (int x = 0; x < board.width; x++)
			for (int y = 0; y < board.height; y++)
				board.set(x, y, x == 0 || x == board.width - 1 || y == board.height - 1 ? B : E);
	}

	int[] row(int y)
	{
		int[] cells = new int[board.width];
		for (int x = 0; x < board.width; x++)
			cells[x] = board.get(x, y);
		return cells;
	}

	@Test
	public void dropStepsRemovalStagesAndLetsTilesFallOneRowACall()
	{
		board.set(1, 4, GameBoard.REMOVED);
		board.set(2, 2, 3);
		// A removed cell steps through 21, 22 and 23 and then becomes empty, one stage per drop;
		// meanwhile the 3 at (2,2) falls one row per call and stops on row 4, above the border.
		int[] stages = {21, 22, 23, E};
		for (int call = 0; call < 4; call++)
		{
			board.drop();
			assertEquals(stages[call], board.get(1, 4));
			if (call < 2)
				assertEquals(3, board.get(2, 3 + call));
		}
		assertEquals(E, board.get(2, 3));
		assertEquals(3, board.get(2, 4));
	}

	@Test
	public void addRowPushesRowsUpAndRefillsTheRow()
	{
		for (int x = 1; x < 7; x++)
		{
			board.set(x, 1, 1);
			board.set(x, 2, 2);
			board.set(x, 3, 5);
		}
		// The IMMOVEABLE cell blocks the push in column 3: row 1 keeps its 1, and row 2 reads back
		// as B. The other columns move up one row.
		board.set(3, 2, GameBoard.IMMOVEABLE);
		board.addRow(3);
		assertArrayEquals(new int[] {B, 2, 2, 1, 2, 2, 2, B}, row(1));
		assertArrayEquals(new int[] {B, 5, 5, B, 5, 5, 5, B}, row(2));
		// Row 3 is refilled with new tiles, each below tileRange.
		for (int x = 1; x < 7; x++)
			assertTrue(board.get(x, 3) < 3);
	}

	@Test
	public void invertBoardSwapsThePlayfieldRows()
	{
		for (int y = 1; y < 5; y++)
			board.set(2, y, y);
		// Rows 1 to 4 are swapped end for end, while the border column and the border row stay
		// where they are.
		board.invertBoard();
		assertArrayEquals(new int[] {4, 3, 2, 1}, new int[] {board.get(2, 1), board.get(2, 2), board.get(2, 3), board.get(2, 4)});
		assertEquals(B, board.get(0, 1));
		assertEquals(B, board.get(2, 5));

		// With an odd number of playfield rows the middle one stays where it is.
		board = new GameBoard(3, 5, new Random(7));
		for (int y = 1; y < 4; y++)
			board.set(1, y, y);
		board.invertBoard();
		assertArrayEquals(new int[] {3, 2, 1}, new int[] {board.get(1, 1), board.get(1, 2), board.get(1, 3)});
	}

	@Test
	public void swipeSlidesTheHalvesOutward()
	{
		board.set(3, 2, 5);
		board.set(5, 2, 6);
		// The 5 in column 3 is in the left half and slides to column 1; the 6 in column 5 is in
		// the right half and slides to column 6, beside the border.
		board.swipe();
		assertArrayEquals(new int[] {B, 5, E, E, E, E, 6, B}, row(2));
	}

	@Test
	public void explodeMarksTheBlockAroundACellInsideTheBorder()
	{
		// Exploding (1,1) marks the 3x3 block around it as REMOVED but leaves row 0 and the border
		// column alone; (3,2), outside the block, stays empty.
		board.explode(1, 1);
		assertEquals(GameBoard.REMOVED, board.get(1, 1));
		assertEquals(GameBoard.REMOVED, board.get(2, 2));
		assertEquals(E, board.get(3, 2));
		assertEquals(E, board.get(1, 0));
		assertEquals(B, board.get(0, 2));
	}

	@Test
	public void rotateLineTurnsTheTopLineRight()
	{
		for (int x = 1; x < 7; x++)
			board.set(x, 0, x);
		// Each playing cell of the top line moves one place right, and the value in column 6 wraps
		// round to column 1.
		board.rotateLine();
		assertArrayEquals(new int[] {B, 6, 1, 2, 3, 4, 5, B}, row(0));
	}

	@Test
	public void onlyBaseTilesInRowOneCountAsBlocks()
	{
		board.set(2, 1, GameBoard.SUSPEND_TIME);
		board.set(3, 2, 1);
		assertFalse(board.topRowHasBlocks());
		board.set(4, 1, 8);
		assertTrue(board.topRowHasBlocks());
	}
}
