/*
 * Holds one highscore row: player name, score, level reached and play time split into hours,
 * minutes and seconds, as public fields read directly by the table and comparator.
 */
package com.dalvanex.highscores;

import java.io.Serializable;

public class HighscoreTableEntry implements Serializable
{
	
	public String	name	= "";
	public int		score	= 0;
	public int		level	= 0;
	public int		hours	= 0;
	public int		mins	= 0;
	public int		secs	= 0;
	
	public HighscoreTableEntry(String name, int score, int level, int hours, int mins, int secs)
	{
		this.name = name;
		this.score = score;
		this.level = level;
		this.hours = hours;
		this.mins = mins;
		this.secs = secs;
	}
	
}
