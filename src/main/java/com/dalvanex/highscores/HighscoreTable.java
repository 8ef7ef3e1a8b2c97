/*
 * Keeps a five-entry table sorted highest score first, seeded with placeholder entries. add
 * inserts a new entry, re-sorts and then drops the lowest entry; isHighscore reports whether a
 * score beats any current entry.
 */
package com.dalvanex.highscores;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class HighscoreTable implements Serializable
{
	
	public ArrayList<HighscoreTableEntry> scores = new ArrayList<HighscoreTableEntry>();
	public static final int MAX_ENTRIES = 5;
	
	public HighscoreTable()
	{
		for (int i = 0; i < MAX_ENTRIES; i++)
		{
			scores.add(new HighscoreTableEntry("Diggler", i * 100, 1, 0, 0, 0));
		}
		Collections.sort(scores, new HighscoreComparator());
	}
	
	public void add(String name, int score, int level, int gameTime)
	{
		// Splits seconds into clock parts, e.g. 3725 gives 1 hour, 2 mins, 5 secs.
		int hours = gameTime / 3600;
		int mins = (gameTime % 3600) / 60;
		int secs = gameTime % 60;
		// The entry goes in at index 0 so that the stable sort places it ahead of existing entries
		// with an equal score.
		scores.add(0, new HighscoreTableEntry(name, score, level, hours, mins, secs));
		Collections.sort(scores, new HighscoreComparator());
		// After the insert the list holds MAX_ENTRIES + 1 entries, so removing that index drops
		// the lowest and brings the size back to five.
		scores.remove(MAX_ENTRIES);
	}
	
	public boolean isHighscore(int score)
	{
		for (HighscoreTableEntry hse : scores)
		{
			if (score > hse.score)
				return true;
		}
		return false;
	}
}
