package com.dalvanex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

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
		assertFalse(map.isSolid(5, 5));
		assertTrue(map.isSolid(25, 5));
		assertFalse(map.isSolid(25, 25));
		assertTrue(map.isSolid(-1, 5));
		assertTrue(map.isSolid(60, 5));
		assertTrue(map.isSolid(5, 40));
	}
}
