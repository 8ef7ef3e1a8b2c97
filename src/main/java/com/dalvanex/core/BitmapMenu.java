/*
 * Stacks menu images in a centred vertical column and maps a touch point back to the item it hit.
 * addRegion and setVisibility fill parallel lists of images and flags. rePosition turns the
 * visible items into on-screen rectangles, which draw and getRegionContaining read, so rePosition
 * must run again after any visibility change.
 */
package com.dalvanex.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.dalvanex.ion.Assets;

import java.util.ArrayList;

public class BitmapMenu {

	int startX = 0;
	public int startY = 0;
	public int endY = 0;
	public int menuHeight = 0;
	
	ArrayList<TextureRegion> regions = new ArrayList<TextureRegion>();
	ArrayList<Rectangle> rects = new ArrayList<Rectangle>();
	public ArrayList<Boolean> visible = new ArrayList<Boolean>();
	
	ArrayList<TextureRegion> visibleRegions = new ArrayList<TextureRegion>();
	ArrayList<Mapping> visibleRects = new ArrayList<Mapping>();
	
	int numVisibleRects = 0;
	int padding = 5;
	int itemHeight = 0;
	
	public BitmapMenu() {
		// Every slot is 64 pixels plus padding, 69 in all, whatever the real image height is.
		itemHeight = padding + 64;
	}
	public void addRegion(TextureRegion reg) {
		regions.add(reg);
		this.visible.add(true);
	}
	public void setVisibility(int ord,boolean val) {
		visible.set(ord,val);
	}
	
	public void rePosition(int offset) {
		numVisibleRects = 0;
		visibleRegions.clear();
		visibleRects.clear();
		
		for (int i=0;i<visible.size();i++) {
			if (visible.get(i).booleanValue()) {
				numVisibleRects++;
			}
		}
		
		// For example, three visible items need 207 pixels, and on a 480-high screen startY
		// becomes (480 - 207) / 2 = 136 before the offset is subtracted.
		int overallHeightNeeded = itemHeight * numVisibleRects;
		menuHeight = overallHeightNeeded;
		startY = (Assets.HEIGHT_SCREEN - overallHeightNeeded) / 2;
		startY -= offset;
		
		// All items share the first region's x, so at least one region must have been added before
		// this call.
		startX = (Assets.WIDTH_SCREEN - regions.get(0).getRegionWidth()) / 2;
		int y = startY;
		// Walks from the last region to the first, so the last item added gets the lowest y and
		// the first added sits on top; draw relies on this same list order.
		for (int i=regions.size()-1;i>=0;i--) {
			if (visible.get(i).booleanValue()) {
				int regionWidth = regions.get(i).getRegionWidth();
				int regionHeight = regions.get(i).getRegionHeight();
				
				visibleRegions.add(regions.get(i));
				Rectangle r = new Rectangle(startX,y,regionWidth,regionHeight);
				y += itemHeight;
				
				Mapping map = new Mapping();
				map.ordinal = i;
				map.rect = r;
				visibleRects.add(map);
			}
		}
		
		this.endY = y;
	}
	public void draw(SpriteBatch batcher) {
		batcher.enableBlending();
		
		int y = startY;
		for (int i=0;i<visibleRegions.size();i++) {
			Mapping r = visibleRects.get(i);
			TextureRegion tr = visibleRegions.get(i);
			batcher.draw(tr, r.rect.x, y, r.rect.width,r.rect.height);
			y += itemHeight;
		}
	}
	/**
	 * Returns the item's index in addRegion order for the first rectangle that contains the point,
	 * or -1 when the point misses every visible item.
	 */
	public int getRegionContaining(int x,int y) {
		int ret = -1;
		
		for (int i =0;i <visibleRects.size();i++) {
			Mapping r = visibleRects.get(i);
			if (r.rect.contains(x, y)) {
				ret = r.ordinal;
				break;
			}
		}
		
		return ret;
	}
	
	private class Mapping {
		public Rectangle rect = null;
		public int ordinal = -1;
	}
}
