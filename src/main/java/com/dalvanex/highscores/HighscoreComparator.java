/*
 * Orders highscore entries by descending score, so a sort puts the highest score first; equal
 * scores compare as zero.
 */
package com.dalvanex.highscores;

import java.util.Comparator;

public class HighscoreComparator implements Comparator<HighscoreTableEntry>
{
	
	@Override
	public int compare(HighscoreTableEntry h1, HighscoreTableEntry h2)
	{
		return ( ( (h1.score > h2.score) ? -1 : (h1.score < h2.score) ? 1 : 0 ) );
	}
	
}
