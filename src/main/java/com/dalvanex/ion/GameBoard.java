package com.dalvanex.ion;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

/**
 * Grid indexed [x][y] with row 0 at the top. Playfield is columns 1..width-2 and rows 1..height-2;
 * row 0 holds the incoming line. Cell values double as tilestrip frame indices.
 */
public class GameBoard
{
	public static final int ADD_ROW = 12;

	public static final int BOMB = 9;

	public static final int BORDER = 24;

	public static final int EMPTY = 32;

	/**
	 * Same value as BORDER, so every IMMOVEABLE test also matches border cells.
	 */
	public static final int IMMOVEABLE = 24;

	public static final int INVERT = 16;

	public static final int RAND_CHUNK = 18;

	public static final int RAND_COLUMN = 15;

	public static final int RAND_ROW = 13;

	public static final int REMOVED = 20;

	public static final int REMOVE_COLUMN = 14;

	public static final int REMOVE_ROW = 11;

	public static final int SUSPEND_TIME = 19;

	public static final int SWIPE = 25;

	/**
	 * Static and replaced by every constructor, so all boards share the last Random passed in.
	 */
	public static Random r = null;

	public static int tileRange = 3;

	public static int powerupFrequency = 30;

	public int width = 0;

	public int height = 0;

	public int[][] boardData = null;

	public int midPoint = 0;

	public int topThirdPoint = 0;

	public int bottomThirdPoint = 0;

	public int numBelowMiddle = 0;

	public int numBelowTopThird = 0;

	public int numBelowThird = 0;

	public int[] columnHeights = null;

	public GameBoard(int w, int h, Random r)
	{
		super();
		width = w;
		height = h;
		boardData = new int[w][h];
		midPoint = h / 2;
		// For h = 15: midPoint 7, topThirdPoint 10, bottomThirdPoint 5.
		topThirdPoint = (h * 2) / 3;
		bottomThirdPoint = h / 3;
		columnHeights = new int[w];

		GameBoard.r = r;
	}

	public int get(int x, int y)
	{
		return boardData[x][y];
	}

	public void set(int x, int y, int tile)
	{
		boardData[x][y] = tile;
	}

	/**
	 * Rotates row 0 cells 1..width-2 right by one; the cell at width-2 wraps to x = 1.
	 */
	public void rotateLine()
	{
		// Shift line to the right by one
		int last = boardData[width - 2][0];
		for (int x = width - 2; x > 1; x--)
		{
			boardData[x][0] = boardData[x - 1][0];
		}
		boardData[1][0] = last;
	}

	public void dropTopRow()
	{
		// Copies row 0 into row 1; row 0 keeps its values.
		for (int x = 0; x < width - 1; x++)
		{
			boardData[x][1] = boardData[x][0];
		}
	}

	/**
	 * Randomize the top line
	 */
	public void randTopRow()
	{
		// Fills row 0 cells 1..width-3. With powerupFrequency 30, about 1 in 30 cells gets a value
		// 26..31, and about 1 in 30 of the rest gets a power-up.
		for (int x = 1; x < width - 2; x++)
		{
			int tileFace = Math.abs(r.nextInt(tileRange));
			// Random too powerups
			if (Math.abs(r.nextInt(powerupFrequency)) == 0)
			{
				// Random Tile
				// Generate a random tile to place on the board
				tileFace = Math.abs(r.nextInt(6)) + 26;
			}
			else if (Math.abs(r.nextInt(powerupFrequency)) == 0)
			{
				switch (Math.abs(r.nextInt(10)))
				{
				case 0:
					// Add row
					tileFace = ADD_ROW;
					break;
				case 1:
					// Bombs
					tileFace = BOMB;
					// Without Assets.pup, BOMB, INVERT, RAND_CHUNK, RAND_ROW and REMOVE_ROW all
					// become REMOVE_COLUMN.
					if (!Assets.pup) tileFace = REMOVE_COLUMN;
					break;
				case 2:
					// Invert
					tileFace = INVERT;
					if (!Assets.pup) tileFace = REMOVE_COLUMN;
					break;
				case 3:
					// Rand Chunk
					tileFace = RAND_CHUNK;
					if (!Assets.pup) tileFace = REMOVE_COLUMN;
					break;
				case 4:
					// Rand Column
					tileFace = RAND_COLUMN;
					break;
				case 5:
					// Rand Row
					tileFace = RAND_ROW;
					if (!Assets.pup) tileFace = REMOVE_COLUMN;
					break;
				case 6:
					// Remove Column
					tileFace = REMOVE_COLUMN;
					break;
				case 7:
					// Remove Row
					tileFace = REMOVE_ROW;
					if (!Assets.pup) tileFace = REMOVE_COLUMN;
					break;
				case 8:
					// Suspend Time
					tileFace = SUSPEND_TIME;
					break;
				case 9:
					// Swipe
					tileFace = SWIPE;
					break;
				}
			}
			boardData[x][0] = tileFace;
		}
	}

	/**
	 * Drop stuff
	 */
	public void drop()
	{
		// Reset all column heights to they dont get recalced multiple times
		for (int x = 1; x < width - 1; x++)
		{
			// -1 marks a column not yet measured; a column with no tiles stays -1 and counts below
			// every threshold.
			columnHeights[x] = -1;
		}
		// Loop through board data, the test for empty cells
		for (int x = 1; x < width - 1; x++)
		{
			// First grab the first col that conatins a block
			// Before that we want to grab the bottom of the column
			if (boardData[x][1] != EMPTY && boardData[x][2] != EMPTY && columnHeights[x] == -1)
			{
				// Rows 1 and 2 both filled means the column is full: height-2.
				columnHeights[x] = (height - 2);
			}
			// Now we want to find the first col that we find
			for (int y = height - 2; y > 1; y--)
			{
				int current = boardData[x][y];
				int above = boardData[x][y - 1];
				// We are not off the bottom
				// Don't do anything if column heigh already set
				if (current != EMPTY && above == EMPTY && columnHeights[x] == -1)
				{
					// Rows from y down to height-2. For height 15 and y = 10: 15-10-1 = 4.
					columnHeights[x] = (height - y - 1);
				}
				if (current >= 62) boardData[x][y] = BORDER;
				// Switches on the old value, so a cell just set to BORDER is not changed again.
				switch (current)
				{
				// Removal steps one stage per drop() call, so a cell turns EMPTY on the fourth
				// call.
				case REMOVED + 1:
				case REMOVED + 2:
				case REMOVED:
					boardData[x][y] = current + 1;
					break;
				case REMOVED + 3:
					boardData[x][y] = EMPTY;
					break;
				case EMPTY:
					// The scan runs bottom-up, so everything above a gap falls exactly one row per
					// call.
					if (above != EMPTY)
					{
						// Shift it down a space
						boardData[x][y] = above;
						boardData[x][y - 1] = EMPTY;
					}
					break;
				}
			}
		}
		// Count cells below middle
		numBelowThird = 0;
		numBelowTopThird = 0;
		numBelowMiddle = 0;
		for (int x = 1; x < width - 1; x++)
		{
			if (columnHeights[x] < midPoint) numBelowMiddle++;
			if (columnHeights[x] < topThirdPoint) numBelowTopThird++;
			if (columnHeights[x] < bottomThirdPoint) numBelowThird++;
		}
	}

	public void RemoveCell(int x, int y)
	{
		boardData[x][y] = REMOVED;
	}

	public void RemoveRow(int y)
	{
		for (int x = 1; x < width - 1; x++)
		{
			boardData[x][y] = REMOVED;
		}
	}

	/**
	 * Marks rows 2..height-2; row 1 is left as is.
	 */
	public void RemoveColumn(int x)
	{
		for (int y = height - 2; y > 1; y--)
		{
			boardData[x][y] = REMOVED;
		}
	}

	/**
	 * Only settled tiles are replaced; empty and removing cells keep their state.
	 */
	public void RandColumn(int x)
	{
		for (int y = height - 2; y > 0; y--)
		{
			// Generate a random tile
			int tileFace = Math.abs(r.nextInt(tileRange));
			// Leave empty cells and cells being removed untouched
			switch (boardData[x][y])
			{
			case REMOVED:
			case REMOVED + 1:
			case REMOVED + 2:
			case REMOVED + 3:
			case EMPTY:
				break;
			default:
				boardData[x][y] = tileFace;
				break;
			}
		}
	}

	public void RandRow(int y)
	{
		for (int x = 1; x < width - 1; x++)
		{
			// Generate a random tile
			int tileFace = Math.abs(r.nextInt(tileRange));
			// Leave empty cells and cells being removed untouched
			switch (boardData[x][y])
			{
			case REMOVED:
			case REMOVED + 1:
			case REMOVED + 2:
			case REMOVED + 3:
			case EMPTY:
				break;
			default:
				boardData[x][y] = tileFace;
				break;
			}
		}
	}

	/**
	 * Rows 1..row-1 each take the row below, except where either cell is IMMOVEABLE. The old row 1
	 * is lost. Then row is refilled with random base tiles.
	 */
	public void addRow(int row)
	{
		// Move stuff up from row to top
		for (int h = 1; h < row; h++)
		{
			for (int x = 1; x < width - 1; x++)
			{
				int current = boardData[x][h];
				int below = boardData[x][h + 1];
				// Dont overwrite immoveable stuff
				if (current != IMMOVEABLE && below != IMMOVEABLE)
				{
					boardData[x][h] = below;
				}

			}
		}
		// Now set the addrow with random
		for (int w = 1; w < width - 1; w++)
		{
			boardData[w][row] = Math.abs(r.nextInt(tileRange));
		}
	}

	/**
	 * Swaps rows 1 and height-2, 2 and height-3, and so on; border rows and columns are kept.
	 */
	public void invertBoard()
	{
		int[][] inverted = new int[width][height];
		// Reverse Board along x
		int cur = height - 2;
		for (int y = 1; y <= cur; y++, cur--)
		{
			for (int x = 1; x < width - 1; x++)
			{
				int topCell = boardData[x][y];
				int bottomCell = boardData[x][cur];
				inverted[x][y] = bottomCell;
				inverted[x][cur] = topCell;
			}
		}
		// Move Inverted back into board
		for (int y = 1; y < height - 1; y++)
		{
			for (int x = 1; x < width - 1; x++)
			{
				boardData[x][y] = inverted[x][y];
			}
		}

	}

	/**
	 * Marks the 3x3 block around (x, y); explodeTile skips cells outside the playfield.
	 */
	public void explode(int x, int y)
	{
		// Explode
		explodeTile(x, y);
		explodeTile(x - 1, y);
		explodeTile(x + 1, y);
		explodeTile(x, y - 1);
		explodeTile(x - 1, y - 1);
		explodeTile(x + 1, y - 1);
		explodeTile(x, y + 1);
		explodeTile(x - 1, y + 1);
		explodeTile(x + 1, y + 1);
	}

	public void explodeTile(int x, int y)
	{
		if (x >= 1 && y >= 1 && x < width - 1 && y < height - 1)
		{
			boardData[x][y] = REMOVED;
		}
	}

	/**
	 * The neighbour value is read before the bounds check, so x and y must keep the 3x3 block
	 * inside the array. Only values below BOMB are changed.
	 */
	public void randomise(int x, int y)
	{
		boardData[x][y] = Math.abs(r.nextInt(tileRange));
		// Now randomise adjacent tiles
		x -= 1;
		y -= 1;
		for (int w = 0; w < 3; w++)
			for (int h = 0; h < 3; h++)
			{
				// Avoid exploding border, special tiles, etc
				if (boardData[x + w][y + h] < BOMB)
				{
					if (x + w >= 1 && y + h >= 1 && x + w < width - 1
							&& y + h < height - 1)
					{
						boardData[x + w][y + h] = Math
								.abs(r.nextInt(tileRange));
					}
				}
			}
	}

	public boolean topRowHasBlocks()
	{
		for (int x = 1; x < width - 1; x++)
		{
			// Only base tiles below BOMB count as blocks; power-ups do not.
			if (boardData[x][1] < BOMB) return true;
		}
		return false;
	}

	/**
	 * Repeats until nothing moves: the left half slides left, the right half slides right. For
	 * width 10, halfway is 5.
	 */
	public void swipe()
	{
		boolean goOn = true;
		int halfway = width / 2;
		while (goOn)
		{
			goOn = false;
			for (int h = 1; h < height; h++)
			{
				for (int w = 1; w < halfway; w++)
				{
					int cur = boardData[w][h];
					int next = boardData[w + 1][h];
					if (cur == EMPTY && next != EMPTY && next != IMMOVEABLE)
					{
						boardData[w][h] = next;
						boardData[w + 1][h] = EMPTY;
						goOn = true;
					}
				}
				for (int w = halfway; w < width - 2; w++)
				{
					int cur = boardData[w][h];
					int next = boardData[w + 1][h];
					if (next == EMPTY && cur != EMPTY && cur != IMMOVEABLE)
					{
						boardData[w + 1][h] = cur;
						boardData[w][h] = EMPTY;
						goOn = true;
					}
				}
			}
		}
	}

	public void draw(SpriteBatch batcher, int xo, int yo)
	{
		int realy = yo;
		int tileWidth = Assets.tilestrip.frameWidth;
		int tileHeight = Assets.tilestrip.frameHeight;
		try
		{
			// Row height-1 is drawn at yo and row 0 furthest up. Values outside the strip are
			// skipped, and exceptions are printed so later frames still draw.
			for (int y = height - 1; y >= 0; y--)
			{
				int realx = xo;
				for (int x = 0; x < width; x++)
				{
					int frame = boardData[x][y];
					// Draw tile
					if (frame >= 0
							&& frame < Assets.tilestrip.frames.length)
						batcher.draw(
								Assets.tilestrip.frames[frame], realx,
								realy, tileWidth, tileHeight);
					realx += tileWidth;
				}
				realy += tileHeight;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
