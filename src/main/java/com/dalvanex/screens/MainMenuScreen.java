/*
 * Main menu with five buttons: play, options, instructions, highscores and buy. A tap on a button
 * plays a click, starts a fade-out and sets nextScreen; update switches to that screen once the
 * fade-out finishes. The buy button is hidden when Assets.pup is true, and the logo is drawn at
 * the end of the laid-out buttons.
 */
package com.dalvanex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.dalvanex.core.BitmapMenu;
import com.dalvanex.core.Fader;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.Game;

public class MainMenuScreen extends Screen
{
	Fader fader = new Fader();
	BitmapMenu menu = new BitmapMenu();
	
	boolean up = true;
	Screen nextScreen = null;
	
	public MainMenuScreen(Game game) 
	{
		super(game);
		// The order of addRegion calls sets the indices 0 to 4 that the switch in update tests.
		menu.addRegion(Assets.playGameButton);
		menu.addRegion(Assets.optionsButtonBmp);
		menu.addRegion(Assets.instructionsButton);
		menu.addRegion(Assets.showHighscoresButton);
		
		// Hidden when Assets.pup is set
		menu.addRegion(Assets.goProButton);
		if (Assets.pup == true)
		{
			// Index 4 is the goProButton added just above.
			menu.setVisibility(4, false);
		}
		
		// Laid out after the visibility change, so rePosition sees the buy button's final
		// visibility.
		menu.rePosition(Assets.logo.getRegionHeight()/2);
		
		fader.startFadeIn();
	}
	
	public void update (float deltaTime)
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
					// Taps outside every button give an index that matches no case and are
					// ignored.
					int ord = menu.getRegionContaining((int)touchPoint.x, (int) touchPoint.y);
					switch (ord)
					{
						case 0 : // Play
						{	
							Assets.click.play(1);
							fader.startFadeOut();
							nextScreen = new PlayGameScreen(game);
						} break;
						
						case 1 : // Options
						{
							Assets.click.play(1);
							fader.startFadeOut();
							// null because no game is running; the in-game menu passes its
							// PlayGameScreen here instead.
							nextScreen = new OptionsMenuScreen(game, null);	
						} break;
						
						case 2 : // Instructions
						{
							Assets.click.play(1);
							fader.startFadeOut();
							nextScreen = new InstructionsScreen(game);	
						} break;
						
						case 3 : // Highscores
						{
							Assets.click.play(1);
							fader.startFadeOut();
							nextScreen = new ShowHighscoresScreen(game);	
						} break;
						
						case 4 : // Buy
						{
							Assets.click.play(1);
							fader.startFadeOut();
							nextScreen = new GoProScreen(game);
						} break;
					}
				}
			}	
		}
	}
	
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
		
		// menu.endY, set by rePosition, places the logo at the end of the button column.
		int logoY = menu.endY;
		int logoX = (Assets.WIDTH_SCREEN - Assets.logo.getRegionWidth())/2;
		batcher.enableBlending();
		// Resets the batch tint to opaque white so the logo is drawn at full colour and alpha.
		batcher.setColor(1,1,1,1);
		batcher.draw(Assets.logo, logoX, logoY);
		
		menu.draw(batcher);
		
		// Drawn last so the fade overlay covers the logo and buttons.
		fader.draw(batcher);
		
		batcher.end();
	}

	@Override
	public void tile() {
		
	}
	@Override
	public void pause() 
	{
		
	}
	@Override
	public void resume() {
		
	}
	@Override
	public void dispose() {
		batcher.dispose();
	}

}
