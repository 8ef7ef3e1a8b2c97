/*
 * Draws text as fixed-size glyph frames from a SpriteStrip, finding each character's frame by its
 * position in the fontOrder string. Text is lower-cased first, and a character missing from
 * fontOrder is skipped without moving the pen.
 */
package com.dalvanex.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DBitmapFont {
	
	String fontOrder = "";
	SpriteStrip strip = null;
	public int fontHeight;	
	public int fontWidth;
	
	public DBitmapFont(SpriteStrip strip,String fontOrder) {
		this.strip = strip;
		this.fontOrder = fontOrder;
		
		fontHeight = strip.frameHeight;
		fontWidth = strip.frameWidth;
	}
	public int getStringWidth(String in) {
		return in.length() * fontWidth;
	}
	
	public void draw(SpriteBatch batcher,String text,int x,int y) {
		String s = text.toLowerCase();
		int tx = x;
		int ty = y;
		for (int i=0;i<s.length();i++) {
			int ndx = this.fontOrder.indexOf(s.substring(i,i+1));
			if (ndx >=0) {
				batcher.draw(strip.frames[ndx], tx, ty, fontWidth,fontHeight);
				tx += fontWidth;
			}
		}
	}
	public void center(SpriteBatch batcher,String text,int x,int y) {
		String s = text.toLowerCase();
		// Centres the text in a span that starts at 0 and is x wide: 10 characters of width 16
		// with x = 320 start at (320 - 160) / 2 = 80.
		int tx = (x - (s.length() * fontWidth)) / 2;
		int ty = y;
		for (int i=0;i<s.length();i++) {
			int ndx = this.fontOrder.indexOf(s.substring(i,i+1));
			if (ndx >=0) {
				batcher.draw(strip.frames[ndx], tx, ty, fontWidth,fontHeight);
				tx += fontWidth;
			}
		}
	}
}
