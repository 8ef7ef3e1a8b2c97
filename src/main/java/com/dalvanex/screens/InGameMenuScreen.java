/*
 * Pause menu opened over a running PlayGameScreen, offering resume, options and quit to the main
 * menu. Each choice starts a fade-out and sets nextScreen; update switches screens once that
 * fade-out finishes. The held game screen is what resume returns to and what the options screen
 * receives, while quit drops it for a new main menu.
 */
package com.dalvanex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.dalvanex.core.BitmapMenu;
import com.dalvanex.core.Fader;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.Game;

public class InGameMenuScreen extends Screen
{
	BitmapMenu menu = new BitmapMenu();
	/**
	 * Kept so resume returns the same game instance with its state rather than a new game.
	 */
	public PlayGameScreen gameScreen = null;
	Fader fader = new Fader();
	Screen nextScreen = null;
	
	public InGameMenuScreen(Game game, PlayGameScreen gamescreen) 
	{
		super(game);
		gameScreen = gamescreen;
		
		// The order of addRegion calls sets the indices 0, 1 and 2 that the switch in update
		// tests.
		menu.addRegion(Assets.resumeGameButton);
		menu.addRegion(Assets.optionsButtonBmp);
		menu.addRegion(Assets.quitButton);
		
		menu.rePosition(Assets.logo.getRegionHeight()/2);
			
		fader.startFadeIn();
	}



	@Override
	public void update(float deltaTime) 
	{

		fader.fade();
		
		if (fader.startstate == Fader.FADE_STATE.FadingOut)
		{
			if (fader.finished == true)
			{
				game.setScreen(nextScreen);
			}
		}
		else
		{
			if (Gdx.input.justTouched()) 
			{
				guiCam.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(),
						0));
		
				if (touchPoint != null)
				{	
					// Get user touch
					int ord = menu.getRegionContaining((int)touchPoint.x, (int) touchPoint.y);
					switch (ord)
					{
					
						case 0 : // Resume
						{
							Assets.click.play(1);
							fader.startFadeOut();
							// refade is called on the game screen before it becomes nextScreen.
							gameScreen.refade();
							nextScreen = gameScreen;
						} break;
						
						case 1 : // Options
						{
							Assets.click.play(1);
							fader.startFadeOut();
							nextScreen = new OptionsMenuScreen(game, gameScreen);
						} break;
						
						case 2 : // Quit to main menu
						{
							Assets.click.play(1);
							// Drops the menu's reference to the running game before a new main
							// menu is made.
							gameScreen = null;
							fader.startFadeOut();
							nextScreen = new MainMenuScreen(game);
							
						} break;
						
					}
				}
			}

		}
	}
	
	@Override
	public void present(float deltaTime) 
	{
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		
		batcher.setProjectionMatrix(guiCam.combined);
		batcher.disableBlending();
		batcher.begin();
		
		// Draw background image
		int backy = 0, backx = 0;
		while (backy < Assets.HEIGHT_SCREEN)
		{
			batcher.draw(Assets.backgroundstrip, backx, backy, 256,256);
			backx += 256;
			if (backx > Assets.WIDTH_SCREEN)
			{
				backx = 0;
				backy += 256;
			}
			
		}
		
		
		// The logo is drawn at menu.endY, so it sits at the end of the laid-out buttons.
		int logoY = menu.endY;
		int logoX = (Assets.WIDTH_SCREEN - Assets.logo.getRegionWidth())/2;
		batcher.enableBlending();
		batcher.draw(Assets.logo, logoX, logoY);
		
		menu.draw(batcher);
		
		// Drawn after the menu so the fade overlay covers it.
		fader.draw(batcher);
		
		batcher.end();
	}





	@Override
	public void tile() {
		
	}



	@Override
	public void pause() {
		
	}



	@Override
	public void resume() {
		
	}



	@Override
	public void dispose() {
		batcher.dispose();
	}

}
