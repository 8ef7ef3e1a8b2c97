/*
 * Base for the game's screens: holds the game used to switch screens, a reusable touch vector and
 * a sprite batch. It also holds a camera spanning WIDTH_SCREEN by HEIGHT_SCREEN, centred at half
 * those values, so world units match screen pixels from the bottom-left corner.
 */
package com.dalvanex.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.Game;

abstract public class Screen {
	Game game;
	OrthographicCamera guiCam;
	SpriteBatch batcher;
	Vector3 touchPoint;

	public Screen(Game game) {
		this.game = game;
		guiCam = new OrthographicCamera(Assets.WIDTH_SCREEN,
				Assets.HEIGHT_SCREEN);
		guiCam.position.set(Assets.WIDTH_SCREEN / 2, Assets.HEIGHT_SCREEN / 2,
				0);
		batcher = new SpriteBatch();
		touchPoint = new Vector3();
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	/**
	 * Has to run between batcher.begin() and end(); it fills the screen with 256-pixel background
	 * tiles, stepping right and then up a row.
	 */
	public void tile(){
		int backx = 0;
		int backy = 0;

		while (backy < Assets.HEIGHT_SCREEN) {
			batcher.draw(Assets.backgroundstrip, backx, backy,
					256, 256);

			backx += 256;
			if (backx > Assets.WIDTH_SCREEN) {
				backx = 0;
				backy += 256;
			}
		}
	}
}
