package com.dalvanex.core;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Class to Provide A Mechanism For Easy Splitting Of SpriteStripes.
 *
 */
public class SpriteStrip {

	public TextureRegion [] frames=null;		// Frames, Row By Row
	public int frameHeight =0;					// Pixel Height Of ALL Frames
	public int frameWidth=0;					// Pixel Width Of ALL Frames
	public int numRows=0;						// Number ROWS
	public int numCols=0;						// Number COLS
	
	Texture myTexture=null;						// Texture Image Reference
	/** Construct Strip.
	 * 
	 * @param strip - the Texture.
	 * @param frameHeight - The Height Of Each Frame On This Animation.
	 * @param frameWidth - The Width Of Each Frame On This Animation.
	 * @param numCols - The Number Of Frame Columns.
	 * @param numRows - The Number Of Frame Rows.
	 */
	public SpriteStrip(Texture strip, int frameHeight,
			int frameWidth, int numCols, int numRows) {
		
		myTexture =strip;
		// Frames are stored row by row, index = row * numCols + col. Example: with 4 columns, row
		// 1 col 2 is frame 6.
		frames = new TextureRegion[(numRows*numCols)];
		int ord = 0;
		
		for (int y=0;y<numRows;y++) {
			for (int x=0;x<numCols;x++,ord++) {
				// Region x = col * frameWidth and y = row * frameHeight, in texture pixels. Note
				// that this signature takes frameHeight before frameWidth and numCols before
				// numRows.
				frames[ord] = new TextureRegion(strip,x*frameWidth,y*frameHeight, frameWidth, frameHeight);	
			}	
		}

		this.frameHeight = frameHeight;
		this.frameWidth = frameWidth;
		this.numRows = numRows;
		this.numCols = numCols;
	}
	
	/** Construct Strip.
	 * 
	 * @param strip - the Texture.
	 * @param startX - The Starting Point On X Axis.
	 * @param startY - The Starting Point On Y Axis.
	 * @param frameHeight - The Height Of Each Frame On This Animation.
	 * @param frameWidth - The Width Of Each Frame On This Animation.
	 * @param numCols - The Number Of Frame Columns.
	 * @param numRows - The Number Of Frame Rows.
	 */
	public SpriteStrip(Texture strip,int startX, int startY, int frameHeight,
			int frameWidth,int numCols, int numRows) {
		
		myTexture =strip;
		frames = new TextureRegion[(numRows*numCols)];
		int ord = 0;
		
		for (int y=0;y<numRows;y++) {
			for (int x=0;x<numCols;x++,ord++) {
				// Same layout shifted by startX and startY. Example: with startX 32 and frameWidth
				// 16, column 2 starts at 64.
				frames[ord] = new TextureRegion(strip,startX + (x*frameWidth),startY + (y*frameHeight), frameWidth, frameHeight);	
			}	
		}

		this.frameHeight = frameHeight;
		this.frameWidth = frameWidth;
		this.numRows = numRows;
		this.numCols = numCols;
	}
}
