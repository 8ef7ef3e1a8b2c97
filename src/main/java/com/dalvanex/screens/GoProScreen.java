/*
 * Shows three centred images stacked upward: a back button, a buy button and a text image. A buy
 * tap calls Assets.specialOps.goToMarket and leaves this screen in place; a back tap fades to a
 * new main menu. The constructor builds the two tap rectangles from the same height sum and
 * PADDING steps that present repeats every frame, so a layout change must be made in both places.
 * Touches are read only while the fader is not fading out, and a finished fade-out switches to
 * nextScreen.
 */
package com.dalvanex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Rectangle;
import com.dalvanex.core.Fader;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.Game;

public class GoProScreen extends Screen 
{
	Fader fader = new Fader(); 
	Screen nextScreen = null;
	private final int PADDING = 5;
	Rectangle goPro = null;
	Rectangle backRegion = null;
	private String[] textLargeScreen = {"This version of ION allows you to play ", 
	                                     "to a maximum score of 2000 points ", 
	                                     "with a limited number of powerups", " ",
	                                     "going pro enables all powerups ", " play to unlimited score",
	                                     "a highscore table ", " it costs pennies", " ", "Tap the button below to buy",
	                                     "from Android Market ",
	                                     };
	                                     
    private String[] textSmallScreen = {"This version of ION", 
		                                     "allows you to play", 
		                                     "to a maximum score of", 
		                                     "2000 points with a limited", 
		                                     "number of powerups", " ",
		                                     "going pro enables all", 
		                                     " powerups and play to ", 
		                                     "unlimited score",
		                                     "it costs pennies", " ",
		                                     "Tap the button below to buy",
		                                     "from Android Market",
			                                     };
	                                     
	public GoProScreen(Game game) 
	{
		super(game);
		// Set before startFadeIn so the fade-in already runs at this speed.
		fader.fadeSpeed = 0.1f;
		
		fader.startFadeIn();
		
		// Height of the three-item stack, used only to centre it vertically; present computes the
		// same value.
		int heightNeeded = Assets.goProText.getRegionHeight();
		heightNeeded += Assets.quitButton.getRegionHeight() + PADDING;
		heightNeeded += Assets.quitButton.getRegionHeight() + PADDING;
		
		// Example: a screen height of 480 and heightNeeded of 280 give a bottom y of 100.
		int y = (Assets.HEIGHT_SCREEN - heightNeeded)/2;

		// The back area is the lowest item, at the same x and y where present draws
		// Assets.backbutton.
		backRegion = new Rectangle((Assets.WIDTH_SCREEN - Assets.goProButton.getRegionWidth())/2,
				y,
				Assets.goProButton.getRegionWidth(),
				Assets.goProButton.getRegionHeight()
				);
		
		// The same PADDING gap that present uses, so each tap area lines up with its drawn button.
		y += Assets.goProButton.getRegionHeight() + PADDING;
		// The buy area sits one button height plus PADDING above the back area.
		goPro = new Rectangle((Assets.WIDTH_SCREEN - Assets.goProButton.getRegionWidth())/2,
				y,
				Assets.goProButton.getRegionWidth(),
				Assets.goProButton.getRegionHeight()
				);
		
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
					if (goPro.contains(touchPoint.x, touchPoint.y))
					{
						Assets.click.play(1);
						// No fade is started here, so after the market call the screen keeps
						// running and accepts further taps.
						Assets.specialOps.goToMarket();
					}
					
					else if (backRegion.contains(touchPoint.x, touchPoint.y))
					{
						// go back
						Assets.click.play(1);
						// Leaving starts only once the fader is Static, so a back tap during the
						// fade-in plays the click but is otherwise ignored.
						if (fader.state == Fader.FADE_STATE.Static)
						{
						    fader.startFadeOut();
							nextScreen = new MainMenuScreen(game);
						}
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
		
		// Recomputed each frame with the constructor's formula, so the images stay over their tap
		// rectangles.
		int heightNeeded = Assets.goProText.getRegionHeight();
		heightNeeded += Assets.quitButton.getRegionHeight() + PADDING;
		heightNeeded += Assets.quitButton.getRegionHeight() + PADDING;
		
		int y = (Assets.HEIGHT_SCREEN - heightNeeded)/2;
				
		batcher.enableBlending();
		// The x uses goProButton's width, as backRegion does, so this image starts at the
		// rectangle's left edge.
		batcher.draw(Assets.backbutton, (Assets.WIDTH_SCREEN - Assets.goProButton.getRegionWidth())/2,
																	y);
		
		y += Assets.goProButton.getRegionHeight() + PADDING;
		int i = (Assets.WIDTH_SCREEN - Assets.goProButton.getRegionWidth())/2;
		batcher.draw(Assets.goProButton, i, y);	
		
		// Not going pro
		y += Assets.goProButton.getRegionHeight() + PADDING;
		// The text image is the top item, one button height plus PADDING above the buy button.
		i = (Assets.WIDTH_SCREEN - Assets.goProText.getRegionWidth())/2;
		batcher.draw(Assets.goProText, i, y);
			
		// Drawn last so the fade overlay covers the whole screen.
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
