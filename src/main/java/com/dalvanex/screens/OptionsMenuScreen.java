/*
 * Shows an options screen where the player turns music and sound on or off, then leaves through a
 * back button. The constructor builds a two-row bitmap menu and shows only the icon that matches
 * each current setting. update turns touches into setting changes and re-syncs the icons; on back
 * it saves the settings and starts a fade-out. present draws the background, logo, menu and fader
 * overlay. nextScreen is chosen when the fade-out starts and is handed to the game only once the
 * fader reports finished.
 */
package com.dalvanex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.dalvanex.core.Fader;
import com.dalvanex.core.LayoutBitmapMenu;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.Game;

public class OptionsMenuScreen extends Screen {
	LayoutBitmapMenu menu;
	Fader fader;
	/**
	 * Game screen to return to through the in-game menu; null means the options were opened from
	 * the main menu, so back goes there instead.
	 */
	PlayGameScreen gameScreen;
	Screen nextScreen;

	public OptionsMenuScreen(Game game, PlayGameScreen _gameScreen) {
		super(game);

		menu = new LayoutBitmapMenu();
		fader = new Fader();

		gameScreen = _gameScreen;
		// Row 0 holds two on/off icon pairs (cols 0-1 music, 2-3 sound); row 1 holds only the back
		// button, so any hit in row 1 means back.
		menu.addRow();
		menu.addRegion(Assets.musicOnBmp);
		menu.addRegion(Assets.musicOffBmp);
		menu.addRegion(Assets.soundOnBmp);
		menu.addRegion(Assets.soundOffBmp);

		menu.addRow();
		menu.addRegion(Assets.backbutton);

		// One icon of each pair is made visible. update repeats this same block after every
		// toggle, so the two copies have to stay in step.
		if (!Assets.settings.soundEnabled) {
			menu.setVisibility(0, 2, false);
			menu.setVisibility(0, 3, true);
		} else {
			menu.setVisibility(0, 2, true);
			menu.setVisibility(0, 3, false);
		}
		if (!Assets.settings.musicEnabled) {
			menu.setVisibility(0, 0, false);
			menu.setVisibility(0, 1, true);
		} else {
			menu.setVisibility(0, 0, true);
			menu.setVisibility(0, 1, false);
		}
		// Layout is recomputed after visibility changes, with half the logo height as the
		// argument; present places the logo at the resulting menu.endY.
		menu.rePosition(Assets.logo.getRegionHeight() / 2);
		
		fader.startFadeIn();

	}

	public void update(float deltaTime) {
		boolean refresh;

        fader.fade();
        // Once a fade-out has begun, touches are ignored so a second tap cannot pick another
        // target; the switch happens only when the fade finishes.
        if(fader.startstate == Fader.FADE_STATE.FadingOut){
			if(fader.finished){
				game.setScreen(nextScreen);
			}
		} else {
			if (Gdx.input.justTouched()) {
				// Converts the touch from window pixels to camera coordinates so it can be tested
				// against the menu regions.
				guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if(touchPoint != null) {
					LayoutBitmapMenu.ClickedItem ci = menu.getRegionContaining((int)touchPoint.x, (int)touchPoint.y);
					refresh = true;
					if(ci != null) {
						if(ci.row == 0) {
							switch(ci.col) {
								// Only one music icon is visible at a time, so cols 0 and 1 both
								// flip the setting and start or stop the music to match.
								case 0:
									Assets.click.play(1);
									Assets.settings.musicEnabled = !Assets.settings.musicEnabled;
									if(Assets.settings.musicEnabled == true)
										Assets.music.play();
									else
										Assets.music.stop();
                                    break;
								case 1:
									Assets.click.play(1);
									Assets.settings.musicEnabled = !Assets.settings.musicEnabled;
									if(Assets.settings.musicEnabled == true)
										Assets.music.play();
									else
										Assets.music.stop();
                                    break;
								case 2:
									Assets.click.play(1);
									Assets.settings.soundEnabled = !Assets.settings.soundEnabled;
                                    break;
								case 3:
									Assets.click.play(1);
									Assets.settings.soundEnabled = !Assets.settings.soundEnabled;
                                    break;
								// A hit in row 0 outside cols 0-3 changes nothing, so the icons
								// are not re-laid out.
								default:
									refresh = false;
							}
						} else {
							Assets.click.play(1);
							// Settings are persisted only when leaving through back, so all
							// toggles made on this visit are written once.
							Assets.specialOps.saveSettings(Assets.settings);
							if(gameScreen != null) {
								fader.startFadeOut();
								nextScreen = new InGameMenuScreen(game, gameScreen);
							} else {
								fader.startFadeOut();
								nextScreen = new MainMenuScreen(game);
							}
						}
					}
					// Swaps the shown icons to the new settings; for example, turning music off
					// hides col 0 and shows col 1.
					if(refresh) {
						if(!Assets.settings.soundEnabled) {
							menu.setVisibility(0, 2, false);
							menu.setVisibility(0, 3, true);
						} else {
							menu.setVisibility(0, 2, true);
							menu.setVisibility(0, 3, false);
						}
						if(!Assets.settings.musicEnabled) {
							menu.setVisibility(0, 0, false);
							menu.setVisibility(0, 1, true);
						} else {
							menu.setVisibility(0, 0, true);
							menu.setVisibility(0, 1, false);
						}
						menu.rePosition(Assets.logo.getRegionHeight() / 2);
					}
				}
			}
		}
	}

	public void present(float deltaTime) {
		int logoX;
		int logoY;
		int backx;
		int backy;

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.disableBlending();

		batcher.begin();
		backx = backy = 0;
		// Covers the screen in 256-pixel tiles row by row; a 480-wide screen gets tiles at x=0 and
		// 256, then backx reaches 512 and the loop moves up a row.
		while (backy < Assets.HEIGHT_SCREEN) {
			batcher.draw(Assets.backgroundstrip, backx, backy, 256, 256);
			backx += 256;
			if (backx > Assets.WIDTH_SCREEN) {
				backx = 0;
				backy += 256;
			}
		}
		logoY = menu.endY;
		logoX = (Assets.WIDTH_SCREEN - Assets.logo.getRegionWidth()) / 2;
		batcher.enableBlending();
		batcher.draw(Assets.logo,logoX,logoY);
		menu.draw(batcher);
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
