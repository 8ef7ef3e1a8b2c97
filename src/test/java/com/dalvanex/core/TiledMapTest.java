/*
 * Loads data/test.map through libGDX's desktop file backend, then checks the map size, tile lookup
 * and pixel-based isSolid, and checks drawing against a mocked SpriteBatch. The map is 3 by 2
 * tiles of 20 pixels, so it covers 60 by 40 pixels.
 */
package com.dalvanex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalvanex.ion.Assets;

import org.junit.Test;

public class TiledMapTest
{
	@Test
	public void readsTheMapFileAndAnswersIsSolid()
	{
		Gdx.files = new LwjglFiles();
		TiledMap map = new TiledMap("data/test.map", 320, 480, 20, 20);
		assertEquals(3, map.mapWidth);
		assertEquals(2, map.mapHeight);
		assertEquals(1, map.getTile(1, 0));
		// isSolid takes pixels, not tiles: (25,5) lies in tile (1,0), the tile that getTile
		// reports as 1, while (5,5) and (25,25) fall in tiles that are not solid.
		assertFalse(map.isSolid(5, 5));
		assertTrue(map.isSolid(25, 5));
		assertFalse(map.isSolid(25, 25));
		// A point left of x 0, at x 60 or beyond, or at y 40 or beyond lies off the map and counts
		// as solid.
		assertTrue(map.isSolid(-1, 5));
		assertTrue(map.isSolid(60, 5));
		assertTrue(map.isSolid(5, 40));
	}

	@Test
	public void drawsEveryRowWithTheFirstRowOnTop()
	{
		Gdx.files = new LwjglFiles();
		Assets.tilestrip = new SpriteStrip(mock(Texture.class), 40, 40, 11, 3);
		SpriteBatch batch = mock(SpriteBatch.class);
		// Centred on 320x480: the 60x40 map starts at 130,220, the last row lowest.
		new TiledMap("data/test.map", 320, 480, 20, 20).draw(batch);
		// Columns are 20 pixels apart, so column 2 of the lowest row starts at 130 + 40 = 170, and
		// row 0 lies one tile higher at y 240.
		verify(batch).draw(Assets.tilestrip.frames[1], 130, 220, 20f, 20f);
		verify(batch).draw(Assets.tilestrip.frames[9], 170, 220, 20f, 20f);
		verify(batch).draw(Assets.tilestrip.frames[1], 150, 240, 20f, 20f);
	}
}
