/*
 * Loads a grid of integer tile codes from a text file and answers drawing and collision queries on
 * it. The first line gives the width and height, and each following line holds one comma-separated
 * row; board is indexed [x][y]. A map smaller than the screen is centred through the xo and yo
 * offsets.
 */
package com.dalvanex.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalvanex.ion.Assets;

import java.util.StringTokenizer;

public class TiledMap {

	int [][] board = null;
	int xo = 0;
	int yo = 0;
	public int tileHeight;
	public int tileWidth;
	public int mapWidth;
	public int mapHeight;
	
	public TiledMap(String filename,int screenWidth,int screenHeight,int tileWidth,int tileHeight){
		this.tileHeight = tileHeight;
		this.tileWidth = tileWidth;
	    
	    String filecontents = TextFileReader.read(filename);
	    
	    StringTokenizer tok = new StringTokenizer(filecontents,"\n");
	    
	    // First line holds "width,height", the following lines the tile rows
	    String line = tok.nextToken();
	    StringTokenizer lineTok = new StringTokenizer(line,",");
	    mapWidth = nextInt(lineTok);
	    mapHeight = nextInt(lineTok);
	    int realWidth = mapWidth * tileWidth;
	    int realHeight = (mapHeight) * tileHeight;
	    if (realWidth < screenWidth) {
	    	xo = (screenWidth - realWidth) / 2;
		}
	    if (realHeight < screenHeight) {
	    	yo = (screenHeight - realHeight) / 2;
	    }
	    board = new int[mapWidth][mapHeight];
	    // A missing line or a non-numeric value stops parsing here and leaves the remaining cells
	    // at 0, while fields missing inside a row read as 0 through nextInt.
	    try {
	    	for (int y=0;y<mapHeight;y++) {
	    		line = tok.nextToken();
	    		StringTokenizer lineTok1 = new StringTokenizer(line,",");
	    		for (int x=0;x<mapWidth;x++) {
	    			int tile = nextInt(lineTok1);
	    			board[x][y] = tile;
	    		}
	    	}
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
	}
	
	private int nextInt(StringTokenizer tok) {
		int ret = 0;
		if (tok.hasMoreTokens()) {
			String nxt = tok.nextToken();
			ret = Integer.parseInt(nxt);
		} 
		return ret;
	}
	
	public int getTile(int x,int y) {
		return board[x][y];
	}
	
	/**
	 * x and y are pixel positions; with 20-pixel tiles, x = 45 falls in column 2. Any point
	 * outside the grid counts as solid, and inside the grid only tile code 70 can be walked on.
	 */
	public boolean isSolid(int x,int y) {
		if (x < 0) {
			return true;
		} 
		if (y < 0) {
			return true;
		} 
		
		int tx = x / tileWidth;

		int ty = y / tileHeight;
		
		if (ty >= mapHeight) {
			return true;
		} 
		if (tx >= mapWidth) {
			return true;
		}
		int tile = board[tx][ty];
		
		switch(tile) {
		
		case 70: // F - Floor
			return false;
		default: return true;
		}
	}
	
	public void draw(SpriteBatch batcher) {
		int realy = this.yo;
		try {
			// Rows are drawn from the last to the first, so the file's first row ends up at the
			// top; tile 0 and codes beyond the strip's frames are not drawn.
			for (int y = mapHeight-1;y >= 0;y--) {
				int realx = this.xo;
				for (int x=0;x < mapWidth;x++) {
					int frame = board[x][y];
					if (frame > 0 && frame < Assets.tilestrip.frames.length) {
						batcher.draw(Assets.tilestrip.frames[frame], realx, realy, 20.0f, 20.0f);
					}
					realx += tileWidth;
				}
				realy += tileHeight;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
