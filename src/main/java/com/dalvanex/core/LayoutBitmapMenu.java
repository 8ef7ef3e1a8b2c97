/*
 * Lays out menu images in rows, centres each row across the screen and centres the block of rows
 * vertically. addRegion appends to the most recently added row, so addRow must come first.
 * rePosition stores a click rectangle in each visible item, which draw and getRegionContaining
 * both read. It must therefore run before either of them and again after visibility changes.
 */
package com.dalvanex.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.dalvanex.ion.Assets;

import java.util.ArrayList;

public class LayoutBitmapMenu {

	ArrayList<Row> rows = new ArrayList<Row>();
	
	int padding = 20;
	public int menuHeight = 0;
	public int startY = 0;
	public int startX = 0;
	public int endY = 0;
	
	public void addRow() {
		Row row = new Row();
		this.rows.add(row);
	}
	public void addRegion(TextureRegion reg) {
		Row current = rows.get(rows.size()-1);
		
		RowItem ri = new RowItem();
		ri.region = reg;
		ri.visible = true;
		
		current.rowItems.add(ri);
	}
	public void setVisibility(int rowndx,int item,boolean val) {
		Row row = rows.get(rowndx);
		RowItem ri = row.rowItems.get(item);
		ri.visible = val;
	}
	
	public void rePosition(int offset) {
		int numVisibleRows = 0;
		int itemHeight = 0;
		int itemWidth = 0;
		
		// Counts the rows that have at least one visible item. The block height and startX come
		// from the first visible item of the last such row.
		for (int i=0;i<this.rows.size();i++) {
			Row currentRow = this.rows.get(i);
			for (int j=0;j<currentRow.rowItems.size();j++) {
				RowItem ri = currentRow.rowItems.get(j);
				if (ri.visible) {
					itemHeight = ri.region.getRegionHeight() + padding;
					itemWidth = ri.region.getRegionWidth();
					numVisibleRows++;
					break;
				}
			}
		}
		
		int overallHeightNeeded = itemHeight * numVisibleRows;
		menuHeight = overallHeightNeeded;
		startY = (Assets.HEIGHT_SCREEN - overallHeightNeeded) / 2;
		startY -= offset;
		
		startX = (Assets.WIDTH_SCREEN - itemWidth) / 2;
		int y = startY;
		// Rows are placed from the last to the first, so the first row added ends up highest.
		for (int i=rows.size()-1;i>=0;i--) {
			int rowHeight = 0;
			int rowWidth = 0;
			Row current = rows.get(i);
			int numRowItemsVisible = 0;
			
			for (int j=0;j<current.rowItems.size();j++) {
				RowItem ri = current.rowItems.get(j);
				if (ri.visible) {
					numRowItemsVisible++;
					// rowWidth also counts the padding after the last item: two visible items 100
					// wide give 240, which on a 480-wide screen starts the row at sx = 120.
					rowWidth += ri.region.getRegionWidth() + padding;
					rowHeight = ri.region.getRegionHeight() + padding;
				}
			}
			
			int sx = (Assets.WIDTH_SCREEN - rowWidth) / 2;
			for (int j=0;j<current.rowItems.size();j++) {
				RowItem ri = current.rowItems.get(j);
				if (ri.visible) {
					Rectangle r = new Rectangle(sx,y,ri.region.getRegionWidth(),ri.region.getRegionHeight());
					ri.clickRect = r;
					sx += ri.region.getRegionWidth() + padding;
				}
			}
			
			// A row with no visible item keeps rowHeight at 0 and takes no vertical space.
			y += rowHeight;
		}
		this.endY = y;
	}
	public void draw(SpriteBatch batcher) {
		batcher.enableBlending();
		
		for (int i=rows.size()-1;i>=0;i--) {
			Row current = rows.get(i);
			for (int j=0;j<current.rowItems.size();j++) {
				RowItem ri = current.rowItems.get(j);
				if (ri.visible) {
					batcher.draw(ri.region, ri.clickRect.x, ri.clickRect.y);
				}
			}
			
		}
	}
	/**
	 * Returns row and col as indexes into rows and into that row's full item list, hidden items
	 * included, or null when no visible item contains the point.
	 */
	public LayoutBitmapMenu.ClickedItem getRegionContaining(int x,int y) {
		LayoutBitmapMenu.ClickedItem ret = new ClickedItem();
		for (int i=rows.size()-1;i>=0;i--) {
			Row current = rows.get(i);
			for (int j=0;j<current.rowItems.size();j++) {
				RowItem ri = current.rowItems.get(j);
				if (ri.visible) {
					if (ri.clickRect.contains(x,y)) {
						ret.row = i;
						ret.col = j;
						return ret;
					}
				}
			}
			
		}
		return null;
	}
	
	private class Row {
		ArrayList<RowItem> rowItems = new ArrayList<RowItem>();
	}
	private class RowItem {
		public Rectangle clickRect;
		public TextureRegion region;
		public Boolean visible;
	}
	public class ClickedItem {
		public int row = 0;
		public int col = 0;
	}
}
