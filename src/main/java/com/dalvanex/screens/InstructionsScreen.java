/*
 * Shows one of three instruction images, with full-height tap strips at the left and right edges
 * for paging. A tap that turns no page, including any tap in the middle, fades back to a new main
 * menu. present draws an arrow only on a side that can page, using the same page bounds of 0 to 2
 * that update checks.
 */
package com.dalvanex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Rectangle;
import com.dalvanex.core.Fader;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.Game;

public class InstructionsScreen extends Screen  {

	/**
	 * Width of each edge tap strip; the two strips are full height and sit at x 0 and at
	 * WIDTH_SCREEN minus this.
	 */
	private final int TAP_REGION_WIDTH = 100;
	
	Rectangle prevRegion = null;
	Rectangle nextRegion = null;
	int instructionsPage = 0;
	Fader fader = new Fader();
	Screen nextScreen = null;
	
	
	// Constructor
	public InstructionsScreen(Game game) 
	{
		super(game);

		instructionsPage = 0; // Start at first page again
		
		int y = 0;
		int rx = Assets.WIDTH_SCREEN - TAP_REGION_WIDTH;
		
		prevRegion = new Rectangle(0, y, TAP_REGION_WIDTH, Assets.HEIGHT_SCREEN);
		nextRegion = new Rectangle(rx, y, TAP_REGION_WIDTH, Assets.HEIGHT_SCREEN);
		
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
					// Check if next region it was
					boolean handled = false;
					// On the last page a right-strip tap is not handled and so leaves to the main
					// menu; on page 0 the same is true of a left-strip tap.
					if (instructionsPage < 2)
					{
						if (nextRegion.contains(touchPoint.x, touchPoint.y))
						{
							if (Assets.settings.soundEnabled)
							{
								Assets.click.play(1);
							}
							instructionsPage++; // Move to next page
							handled = true;
						}
					}
	
					// Check if prev region it was
					if (instructionsPage > 0)
					{
						if (prevRegion.contains(touchPoint.x, touchPoint.y))
						{
							if (Assets.settings.soundEnabled)
							{
								Assets.click.play(1);
							}
							instructionsPage--; // Move to previous page
							handled = true;
						}
					}
					
					// Any tap that did not change the page, wherever it lands, starts the fade
					// back to the main menu.
					if (handled == false)
					{
						if (Assets.settings.soundEnabled)
						{
							Assets.click.play(1);
						}
						fader.startFadeOut();
						nextScreen = new MainMenuScreen( game);
						// And leave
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
		
		// Both arrows are centred vertically, within the full-height tap strips.
		int y = (Assets.HEIGHT_SCREEN - Assets.rightArrow.getRegionHeight())/2;
		
		int lx = 0;
		int rx = Assets.WIDTH_SCREEN - Assets.rightArrow.getRegionWidth();
		
		batcher.enableBlending();
		// Draw arrows, if we can
		if (instructionsPage > 0)
		{
			batcher.draw(Assets.leftArrow, lx,  y);
		}
		// Arrows appear only where update would page, so a tap on an arrow-less edge exits
		// instead.
		if (instructionsPage < 2)
		{
			batcher.draw(Assets.rightArrow, rx,  y);
		}
		
		// The first strip's height sets ty for all three pages, so every page is drawn at the same
		// vertical position.
		int ty = (Assets.HEIGHT_SCREEN - Assets.instructions1strip.getRegionHeight())/2;
		
		int x;
		// No default case is needed because update keeps instructionsPage between 0 and 2.
		switch (instructionsPage)
		{
		
			case 0 :
			{
				x = (Assets.WIDTH_SCREEN - Assets.instructions1strip.getRegionWidth())/2;
			    batcher.draw(Assets.instructions1strip, x, ty);
			}
		    break;
			
			case 1 :
				
			{
				x = (Assets.WIDTH_SCREEN - Assets.instructions2strip.getRegionWidth())/2;
			    batcher.draw(Assets.instructions2strip, x, ty);
			}
			break;
			
			case 2 :
				
			{
				x = (Assets.WIDTH_SCREEN - Assets.instructions3strip.getRegionWidth())/2;
			    batcher.draw(Assets.instructions3strip, x, ty);
			}
			break;
			
		}
		// Drawn last so the fade overlay covers the page and arrows.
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
