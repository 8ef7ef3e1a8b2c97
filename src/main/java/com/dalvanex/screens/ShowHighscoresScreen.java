/*
 * Shows the highscore table below the logo and returns to the main menu when the screen is
 * touched. Any touch plays a click, picks the main menu as the next screen and starts a fade-out.
 * update switches screens once the fade is finished. present draws the tiled background, the logo
 * at the top, each table entry as three centred text lines, and the fader on top.
 */
package com.dalvanex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.dalvanex.core.Fader;
import com.dalvanex.highscores.HighscoreTable;
import com.dalvanex.highscores.HighscoreTableEntry;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.Game;

public class ShowHighscoresScreen extends Screen {
	/**
	 * Extra vertical gap added after each entry's name line.
	 */
	private static final int PADDING = 20;
	Rectangle nextRegion = null;
	Fader fader = null;
	Screen nextScreen = null;

	public ShowHighscoresScreen(Game game) {
		super(game);
		fader = new Fader();

		int y = 0;
		int rx = Assets.WIDTH_SCREEN - Assets.rightArrow.getRegionWidth();
		nextRegion = new Rectangle(rx, y, rx + Assets.rightArrow.getRegionWidth(), Assets.rightArrow.getRegionHeight());
		fader.startFadeIn();
	}

	public void update(float deltaTime) {
		fader.fade();
		if(fader.startstate == Fader.FADE_STATE.FadingOut){
			if(fader.finished){
				game.setScreen(nextScreen);
            }
		} else {
			// The touch position is not tested against any region, so a tap anywhere leaves.
			if (Gdx.input.justTouched()) {
				guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

				if (touchPoint != null) {
					Assets.click.play(1);
					fader.startFadeOut();
					nextScreen = new MainMenuScreen(game);
				}
			}
		}
	}

	public void present (float delta) {
		int startY;
		int rowspace;
		int rowSize;
		int l;
        int logoX;
        int logoY;
		int backx;
		int backy;

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.disableBlending();

		batcher.begin();

		backx=backy=0;
		while(backy < Assets.HEIGHT_SCREEN) {
			batcher.draw(Assets.backgroundstrip,backx,backy,256,256);
			backx+=256;
			if(backx > Assets.WIDTH_SCREEN) {
				backx=0;
				backy+=256;
			}
		}
		batcher.enableBlending();

		logoY = Assets.HEIGHT_SCREEN - 2 - Assets.logo.getRegionHeight();
		logoX = (Assets.WIDTH_SCREEN - Assets.logo.getRegionWidth())/2;
		batcher.enableBlending();
		batcher.draw(Assets.logo,logoX,logoY);

		// Each entry takes two small-font lines, one large-font line and PADDING, and the whole
		// block is centred vertically. For example, with font heights 32 and 16 and 10 entries,
		// rowSize is 84 and rowspace is 840, so on a 1000-high screen startY is 80.
		rowSize = Assets.largeFont.fontHeight + Assets.smallFont.fontHeight*2 + PADDING;
		rowspace = rowSize * HighscoreTable.MAX_ENTRIES;
		startY = (Assets.HEIGHT_SCREEN -rowspace)/2;

		// Y grows upward, so drawing from the last entry to the first puts entry 0 at the top;
		// within an entry the time line is lowest and the name highest.
		for(l=HighscoreTable.MAX_ENTRIES-1; l >= 0; l--)
		{
			// Reads MAX_ENTRIES entries by index, so the scores list has to hold at least that
			// many.
			HighscoreTableEntry hse = Assets.highscoreTable.scores.get(l);

			// %02d pads to two digits, so 1 h 5 min 9 s prints "time: 01:05:09"; the score below
			// is padded to six digits.
			String fm = String.format("time: %02d:%02d:%02d", hse.hours, hse.mins, hse.secs);
			Assets.smallFont.center(batcher, fm, Assets.WIDTH_SCREEN, startY);
			startY+=Assets.smallFont.fontHeight;

			fm = String.format("%06d lev: %02d", hse.score, hse.level);
			Assets.smallFont.center(batcher, fm, Assets.WIDTH_SCREEN, startY);
			startY+=Assets.smallFont.fontHeight;

			Assets.largeFont.center(batcher, hse.name, Assets.WIDTH_SCREEN, startY);
			startY+=Assets.largeFont.fontHeight+PADDING;
		}

        batcher.enableBlending();
		fader.draw(batcher);
		batcher.end();
	}

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {
		batcher.dispose();
	}

	public void tile() {

	}
}
