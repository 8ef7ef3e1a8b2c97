/*
 * Lets the player type a name on a keypad image, then adds it with the score, level and game time
 * to the highscore table, saves the table and fades to the highscore screen. The constructor works
 * out the keypad rectangle and startY once. update maps each new touch inside that rectangle to a
 * character of keyRows, and present stacks its images upward from the same startY, so the drawn
 * strip and the tap area line up. Touches are read only while the fader is not fading out; when a
 * fade-out finishes, update switches to nextScreen.
 */
package com.dalvanex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Rectangle;
import com.dalvanex.core.Fader;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.Game;

public class EnterNameScreen extends Screen 
{	
	private final int CONTROL_PADDING = 10;
	private final int LETTER_PADDING = 20;
	boolean leaving = false;
	int currentLetterIndex = 0; 
	/**
	 * Static, so all instances share it; the constructor clears it, so each new screen starts from
	 * an empty name.
	 */
	public static String enteredName = ""; // Entered at update()
	/**
	 * Caps the characters that are appended; '<' and '*' never count toward it because they do not
	 * append.
	 */
	private final int maxNameLength = 10;
	
	private int characterNdx = 0;
	/**
	 * Rows are listed top to bottom: update reads keyRows[4 - pady], so the last string is the
	 * bottom 64-pixel band of the strip. Each character index is a 64-pixel column; '<' deletes,
	 * '*' confirms, and any other character, spaces included, is appended.
	 */
	private String keyRows[] = new String[]{"abcdefg", "hijklmn", "opqrstu", "vwxyz< -", "      *"};
	
	private int spinCharacterNdx = 0;
	Rectangle nameEntryRegion = null;
	Rectangle keypadRegion = null;
	Screen nextScreen = null;
	Fader fader = new Fader();
	int startY = 0;
	int gameTime;
	int score;
	int level;
	
	// Constructor
	public EnterNameScreen(Game game, int playerScore, int playerLevel, int playerGameTime) 
	{
		super(game);
		gameTime = playerGameTime;
		score = playerScore;
		level = playerLevel;
		
		// Find keypad area
		int fontH = Assets.largeFont.fontHeight + 5;		
		// Height of everything present draws: keypad strip, logo, one font line plus 5, and two
		// heights of enterYourNameText. It is used to centre the stack vertically.
		int overallHeight = Assets.logo.getRegionHeight() + Assets.enterNameStrip.getRegionHeight() + fontH + Assets.enterYourNameText.getRegionHeight()*2;
		int x = (Assets.WIDTH_SCREEN - Assets.enterNameStrip.getRegionWidth())/2;
		// Example: a screen height of 480 and an overallHeight of 400 give y = 40.
		int y = (Assets.HEIGHT_SCREEN - overallHeight)/2;
		// A stack taller than the screen is pinned at 0 rather than starting at a negative y.
		if (y < 0)
		{
			y = 0;
		}
		// present lays out every control from startY, so the tap rectangle and the drawing share
		// one origin.
		startY = y;
		// Only the strip image is tappable; touches outside it are ignored.
		keypadRegion = new Rectangle(x, y,Assets.enterNameStrip.getRegionWidth(),Assets.enterNameStrip.getRegionHeight());
			
		enteredName = "";	
		fader.startFadeIn();
	}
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
			// Entering name via keypad
			if (Gdx.input.justTouched()) 
			{
				// unproject turns window pixels into guiCam coordinates in place, so the contains
				// test uses the same space that present draws in.
				guiCam.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(),
						0));
		
				if (touchPoint != null)
				{	
					// rectangle.cotains is x and y dependent
					if (keypadRegion.contains(touchPoint.x, touchPoint.y))
					{
						// Check if letter entered
						int padx = (int) (touchPoint.x - keypadRegion.x);
						// Offsets are measured from the rectangle's x,y corner, which is where
						// present draws the strip.
						int pady = (int) (touchPoint.y - keypadRegion.y);
						
						// Now find letter x,y (keys are 64 pixels square)
						// A touch on the pad's right or top edge takes the key beside it.
						padx = Math.min(padx / 64, keyRows[0].length() - 1);
						// Example: a touch 130 px across and 70 px up from the corner gives padx 2
						// and pady 1, which reads keyRows[3].charAt(2), the 'x'.
						pady = Math.min(pady / 64, keyRows.length - 1);
						// 4 - pady flips the row order, because pady counts up from the strip's
						// lower edge while keyRows lists the top row first.
						char key = keyRows[4-pady].charAt(padx);
	
						// Stop person from entering more than maxNameLength character
						switch (key)
						{
							case '<' : 
							{
								if (Assets.settings.soundEnabled)
								{
									Assets.click.play(1);
								}
	
								// Backspace on an empty name leaves it empty instead of calling
								// substring with a negative end.
								if (enteredName.length() > 0)
								{
									enteredName = enteredName.substring(0, enteredName.length()-1);
								}
							} break;
							
							case '*' : 
							{
								if (Assets.settings.soundEnabled)
								{
									Assets.click.play(1);
								}
								
								// trim makes a name of only spaces fall back to "anonymous"; a
								// non-empty name keeps its spaces.
								if (enteredName.trim().length() == 0)
								{
									enteredName = "anonymous";
								}
	
								Assets.highscoreTable.add(enteredName, score, level, gameTime);
								// Saved after add, so the stored table already holds the new
								// entry.
								Assets.specialOps.saveHighscores(Assets.highscoreTable);
								
								// The hand-over happens later, in update, once the fade-out
								// reports finished.
								fader.startFadeOut();
								nextScreen = new ShowHighscoresScreen(game);
								leaving = true;

							} break;
							
							default : 
							{
								if (Assets.settings.soundEnabled)
								{
									Assets.click.play(1);
								}
								
								// At the limit, further keys still click but add nothing.
								if (enteredName.length() < maxNameLength)
								{
									enteredName += key; // Add this letter 
								}
	
								
							} break;
						}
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
		// Blending is off for the opaque background tiles and turned back on before the overlays.
		batcher.disableBlending();
		batcher.begin();
		
		// Draw background image
		int backy = 0, backx = 0;
		// Tiles 256x256 squares row by row, moving up a row only after backx passes the width.
		// Example: a width of 480 draws tiles at x 0 and 256, then backx reaches 512 and wraps.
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
		
		batcher.enableBlending();
		// now Draw controls
		int y = startY, x;
		
		
		// Alphabet
		batcher.draw(Assets.enterNameStrip, keypadRegion.x, y);
		
		y += 5;
		// The name line sits 5 pixels above the top of the keypad strip.
		y += Assets.enterNameStrip.getRegionHeight();
		Assets.largeFont.center( batcher, enteredName, Assets.WIDTH_SCREEN, y);
		
		y += CONTROL_PADDING;
		
		// y is increased inside the argument, so the image is drawn at the already advanced y.
		batcher.draw(Assets.enterYourNameText, (Assets.WIDTH_SCREEN - Assets.enterYourNameText.getRegionWidth())/2, y += Assets.enterYourNameText.getRegionHeight());
		
		y += CONTROL_PADDING;
		
		batcher.draw(Assets.highscoreText, (Assets.WIDTH_SCREEN - Assets.highscoreText.getRegionWidth())/2, y += Assets.enterYourNameText.getRegionHeight());
		
		
		y+= CONTROL_PADDING;
		y+= Assets.largeFont.fontHeight;
		
		x = (Assets.WIDTH_SCREEN - Assets.logo.getRegionWidth())/2;
		// The logo is the top of the stack, matching its share of overallHeight in the
		// constructor.
		batcher.draw(Assets.logo, x, y);
		
		// Drawn last so the fade overlay covers everything else.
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
