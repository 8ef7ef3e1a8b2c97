/*
 * Checks that HighscoreTable.add ranks a new score, splits the seconds played into hours, minutes
 * and seconds, and leaves five entries, and that isHighscore rejects a score of 0 on a new table.
 */
package com.dalvanex.highscores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HighscoreTableTest
{
	HighscoreTable table = new HighscoreTable();

	@Test
	public void aNewScoreIsRankedAndTheLowestDropped()
	{
		table.add("ann", 250, 3, 3725);
		assertEquals(5, table.scores.size());
		HighscoreTableEntry entry = table.scores.get(2);
		assertEquals("ann", entry.name);
		// 3725 seconds is 1 hour (3600), 2 minutes (120) and 5 seconds.
		assertEquals(1, entry.hours);
		assertEquals(2, entry.mins);
		assertEquals(5, entry.secs);
		assertEquals(100, table.scores.get(4).score);

		table.add("bob", 300, 1, 0);
		// bob's 300 goes in at index 1, ahead of an existing entry with the same 300, which moves
		// down to index 2.
		assertEquals("bob", table.scores.get(1).name);
		assertEquals(300, table.scores.get(2).score);
	}

	@Test
	public void aScoreMustBeatAnEntry()
	{
		assertFalse(table.isHighscore(0));
		assertTrue(table.isHighscore(1));
	}
}
