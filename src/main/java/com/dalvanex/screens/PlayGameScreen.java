/*
 * Runs one play session of a tile-clearing game in which new rows keep arriving. update() advances
 * the timers, drops tiles, pushes a new top row on a level-dependent interval and flags game over
 * when that row is already occupied. present() draws the board and HUD and also animates the
 * pooled effect sprites. A tap reaches onScreenTouched, which maps it to a board cell,
 * flood-removes matching tiles or fires a power-up, scores the move and counts it against the
 * level target; passing the target calls startLevel. The static score, level and sprite pools
 * outlive any one instance, and every screen change waits for the fader's fade-out to finish.
 */
package com.dalvanex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Rectangle;
import com.dalvanex.core.Fader;
import com.dalvanex.highscores.HighscoreTableEntry;
import com.dalvanex.ion.Assets;
import com.dalvanex.ion.EffectSprite;
import com.dalvanex.ion.Game;
import com.dalvanex.ion.GameBoard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Extends Screen, from which game, guiCam, touchPoint and batcher are inherited.
 */
public class PlayGameScreen extends Screen {
	/**
	 * Taps and pause() switch state between Running and Paused; the end of a game is tracked
	 * separately in gameOver.
	 */
	enum GameState {
		Ready, Running, Paused, GameOver
	}

	/**
	 * Phases of the star-bonus animation that present() advances once per frame.
	 */
	private enum STAR_BONUS_STATE {
		MOVE_TO_MIDDLE, IN_MIDDLE, MOVE_OFF
	};

	/**
	 * Overwritten in the constructor with the tile strip's frame width, then used to turn touch
	 * pixels into cells and to space the bonus icons.
	 */
	public static int TILE_WIDTH = 40;

	/**
	 * Static, so it outlives this screen; present() caps it at 2000 when Assets.pup is false.
	 */
	public static int score = 0;
	public static int highscore = 0;
	public static String highscoreHolder = "Diggler";
	public static int currentLevel = 1;
	/**
	 * Effect sprite pools: finished sprites are flagged inactive and reused rather than removed,
	 * so these lists only grow.
	 */
	public static ArrayList<EffectSprite> PointsSpritesList = new ArrayList<EffectSprite>();
	public static ArrayList<EffectSprite> EffectSpritesList = new ArrayList<EffectSprite>();
	public static ArrayList<EffectSprite> ExplosionsSpritesList = new ArrayList<EffectSprite>();
	public static ArrayList<EffectSprite> BonusSpritesList = new ArrayList<EffectSprite>();
	/**
	 * Number of bonusSprites slots; filling all of them earns the 1000-point star bonus.
	 */
	public static final int	MAX_BONUS_SPRITES = 5;
	GameBoard board = null;
	/**
	 * Pixel offset at which the board is drawn and from which touches are measured.
	 */
	int boardXo = 0;
	int boardYo = 0;
	float gameTime = 0.0f;
	Fader fader = new Fader();
	Screen nextScreen = null;

	boolean gameOver = false;
	Rectangle gameBoardRegion = null;
	Rectangle backRegion = null;
	Rectangle pauseRegion = null;
	boolean levelUpStringVisible = false;
	float levelUpStringX = 0;
	String levelUpString = "";

	boolean tapped = false;
	GameState state = GameState.Ready;
	int oldScore = 0;
	int frameCount = 0;
	int boardWidth = 0;
	int boardHeight = 0;
	boolean useSmallTextures = false;
	/**
	 * Tile values of collected bonus tiles; -1 marks an empty slot.
	 */
	public int[] bonusSprites = new int[MAX_BONUS_SPRITES];
	Random rnd = new Random(System.currentTimeMillis());
	int tileRange = 3;// this is the range of tiles to randomly use
	int totalRemoved = 0;
	String highscoreString = "";
	String scoreString = "";
	/**
	 * Counts down seconds; when it goes negative board.drop() runs and it reloads from
	 * boardDropRateFrequency.
	 */
	float boardDropRateCounter = 0;
	float boardDropRateFrequency = 0.08f;
	int frame = 4;
	/**
	 * Gates the movement of points and cluster sprites to once per spriteMoveInterval seconds;
	 * explosions advance every drawn frame.
	 */
	float timeTilSpriteMove = 0;
	float spriteMoveInterval = 0.08f; 

	float angle = 0;
	float endGameDelay = 0;
	boolean backButtonPressed = false;
	boolean showLoseSprite = false;
	boolean showWinSprite = false;
	/**
	 * Seconds left during which top-row pushes and rotateLine are skipped; a SUSPEND_TIME tile
	 * sets it to 10.
	 */
	float suspendDroppingCounter = 0;

	boolean runningInPortrait = true;
	int maxHeight = 0;
	/**
	 * Tiles still to clear on this level; the level ends when it goes below zero, so level 1
	 * (target 101) needs 102 removals.
	 */
	public int target = 0;

	/**
	 * Seconds until the next top row is pushed, reloaded from getNewDropRate.
	 */
	float topRowDropRateFrequency = 0;
	float topRowDropCounter = 0;
	STAR_BONUS_STATE starBonusState = STAR_BONUS_STATE.MOVE_TO_MIDDLE;
	int starMiddleCounter = 0;
	EffectSprite fruitBonusSprite = null;
	float fruitBonusY = 0;

	/**
	 * Sizes the grid from the screen: 480x800 with 40x40 tiles gives 12 columns and (800-50)/40 =
	 * 18 rows, with boardXo 0; at width 500 the 20 spare pixels are split, so boardXo is 10.
	 */
	public PlayGameScreen(Game game) {
		super(game);

		TILE_WIDTH = Assets.tilestrip.frameWidth;

		boardWidth = Assets.WIDTH_SCREEN / Assets.tilestrip.frameWidth;
		boardHeight = (Assets.HEIGHT_SCREEN - 50) / Assets.tilestrip.frameHeight;

		boardXo = (Assets.WIDTH_SCREEN - (boardWidth * Assets.tilestrip.frameWidth)) / 2;
		boardYo = 50;

		board = new GameBoard(boardWidth, boardHeight, rnd);
		gameBoardRegion = new Rectangle(boardXo, boardYo, boardWidth * Assets.tilestrip.frameWidth,
										boardHeight * Assets.tilestrip.frameWidth);
		// 32x32 hit boxes at the bottom corners, where present() draws the back arrow and the
		// pause button.
		backRegion = new Rectangle(0, 0, 32, 32);
		pauseRegion = new Rectangle(Assets.WIDTH_SCREEN - 32, 0, 32, 32);
		fruitBonusSprite = new EffectSprite();
		fruitBonusSprite.active = false;
		state = GameState.Running;
		showWinSprite = false;
		showLoseSprite = false;
		// Must run after the board exists, since seedBoard writes into board.boardData.
		startGame();
		fader.startFadeIn();

	}

	/**
	 * Input is read before the gameOver return, so the tap that leaves the finished game still
	 * gets through while the board stays frozen.
	 */
	@Override
	public void update(float deltaTime) {
		fader.fade();
		// While fading out, no input or board changes happen; the switch to nextScreen waits until
		// the fader reports finished.
		if (fader.startstate == Fader.FADE_STATE.FadingOut) {
			if (fader.finished) {
				game.setScreen(nextScreen);
			}
			return;
		}
		if (Gdx.input.justTouched()) {
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (touchPoint != null) {
				onScreenTouched((int) touchPoint.x, (int) touchPoint.y);
			}
		}
		// Clamped to exactly zero once expired so the <= 0 checks below treat it as inactive.
		if (suspendDroppingCounter > 0.0) {
			suspendDroppingCounter -= deltaTime;
		} else {
			suspendDroppingCounter = 0;
		}
		// onScreenTouched ignores taps until this reaches zero, giving 3 seconds before the
		// game-over screen can be left.
		if (gameOver && endGameDelay > 0.0) {
			endGameDelay -= deltaTime;
		}
		if (gameOver) {
			return;
		}
		frameCount++;
		// Only Running advances the board; Paused freezes drops, row pushes and rotation.
		if (state == GameState.Running) {
			boardDropRateCounter -= deltaTime;
			// Reloaded rather than added to, so any overshoot past zero is discarded.
			if (boardDropRateCounter < 0.0) {
				board.drop();
				boardDropRateCounter = boardDropRateFrequency;
			}

			topRowDropCounter -= deltaTime;
			// gameOver is read before the push, so the game ends when the current top row is
			// already occupied. During suspension the counter still reloads, so that whole
			// interval passes with no new row.
			if (topRowDropCounter < 0) {
				if (suspendDroppingCounter <= 0.0) {
					gameOver = board.topRowHasBlocks();
					board.dropTopRow();
					board.randTopRow();
				}

				topRowDropCounter = getNewDropRate(board);
				// Game over: a 3-second tap delay and the sound, then the win art only with
				// Assets.pup and a qualifying score, otherwise the lose art.
				if(gameOver)
				{
					endGameDelay = 3;
					if(Assets.settings.soundEnabled)
					{
						Assets.gameOver.play(1);
					}
					if(Assets.pup && Assets.highscoreTable.isHighscore(score))
					{
						showWinSprite = true;
					}
					else
					{
						showLoseSprite = true;
					}
				}
			}

			// Runs every frame while running and not suspended.
			if (suspendDroppingCounter <= 0.0) {
				board.rotateLine();
			}
		}

	}

	/**
	 * Returns the seconds until the next top-row push. Exact levels choose the base (3 gives 8, 5
	 * gives 7.5, 7 gives 7, 12 and up give 6.5, others 9). Otherwise fullness of the board
	 * overrides it, even at high levels.
	 */
	public float getNewDropRate(GameBoard board) {
		float rate = 9.0f;

		if (currentLevel == 3) {
			rate = 8.0f;
		} else if (currentLevel == 5) {
			rate = 7.5f;
		} else if (currentLevel == 7) {
			rate = 7.0f;
		} else if (currentLevel >= 12) {
			rate = 6.5f;
		}

		// without Assets.pup, levels above 4 always use the fastest rate
		if(!Assets.pup && currentLevel >  4)
		{
			rate = 3.0f;
		}
		else
		{
			
			// Thresholds count only the inner columns: boardWidth 12 gives numCols 10, half 5,
			// third 3, so numBelowThird of 4 yields 4 seconds and numBelowMiddle of 3 alone yields
			// 5.
			int numCols = boardWidth - 2;//adjust for the walls left and right
			int halfNumCols = numCols / 2;
			int thirdNumCols = numCols/3;
			if(board.numBelowThird >= halfNumCols)
			{
				rate = 3;
			}
			else if(board.numBelowThird >= thirdNumCols)
			{
				rate = 4;
			}
			else if(board.numBelowMiddle >= halfNumCols)
			{
				rate = 4;
			}
			else if(board.numBelowMiddle >= thirdNumCols)
			{
				rate = 5;
			}
		}
		return rate;
	}

	/**
	 * Besides drawing, this changes game state: it caps score, moves sprites and runs the
	 * star-bonus animation. Both try blocks print and swallow exceptions, so a failure only loses
	 * that frame's drawing.
	 */
	@Override
	public void present(float deltaTime) {
		try {
			if (state != GameState.Paused) {
				// The clock stops while paused.
				gameTime += deltaTime;
			}
			// Spin angle for stars and the pause image, advanced per frame rather than per second.
			angle += 5.0f;
			if (angle > 360.0f) {
				angle = 0.0f;
			}

			// True on at most one frame per spriteMoveInterval.
			boolean moveSprites = false;
			timeTilSpriteMove -= deltaTime;
			if (timeTilSpriteMove < 0.0f) {
				timeTilSpriteMove = spriteMoveInterval;
				moveSprites = true;
			}

			Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			guiCam.update();
			batcher.setProjectionMatrix(guiCam.combined);
			// The background is drawn opaque with blending off, then blending is restored for
			// everything drawn over it.
			batcher.disableBlending();
			batcher.begin();
			{
				int backy = 0;
				int backx = 0;
				// Tiles 256-pixel squares row by row; at width 480 it draws at x 0 and 256, then
				// 512 exceeds the width and a new row starts.
				while (backy < Assets.HEIGHT_SCREEN) {
					batcher.draw(Assets.backgroundstrip, backx, backy, 256, 256);

					backx += 256;
					if (backx > Assets.WIDTH_SCREEN) {
						backx = 0;
						backy += 256;
					}
				}
			}
			batcher.end();
			batcher.enableBlending();
			batcher.begin();

			// draw the bricks and explosions
			try {
				board.draw(batcher, boardXo, boardYo);
				batcher.draw(Assets.leftArrow, 0, 0);
				// The bottom-right slot shows pause while playing and a right arrow while paused.
				if (state != GameState.Paused) {
					batcher.draw(Assets.pauseButton, Assets.WIDTH_SCREEN - 32, 0);
				} else {
					batcher.draw(Assets.rightArrow, Assets.WIDTH_SCREEN - 32, 0);

				}

				// draw the score
				if(!Assets.pup && score > 2000)
				{
					// Writes back to the static score on every frame, not only to what is
					// displayed.
					score = 2000;
				}
				// Score 42 at level 3 renders "000042 L3", centred using the fixed per-character
				// fontWidth.
				String scoreString = String.format("%06d L%d", score, currentLevel);
				int length = scoreString.length() * Assets.largeFont.fontWidth;
				Assets.largeFont.draw(batcher, scoreString, (Assets.WIDTH_SCREEN - length) / 2, 0);

				// draw the time
				if (!gameOver) {
					// gameTime 3725.4 gives 1 h, 2 min, 5 s, shown as "01:02:05". Everything in
					// this block, effects included, stops drawing once gameOver is set.
					int hours = (int) gameTime / 3600;
					int mins = ((int) gameTime / 60) % 60;
					int secs = (int) gameTime % 60;
					String str = String.format("%02d:%02d:%02d", hours, mins, secs);
					// px is the left edge of the centred text, so the clock image sits just to its
					// left.
					int px = (Assets.WIDTH_SCREEN - Assets.smallFont.getStringWidth(str)) / 2;
					Assets.smallFont.center(batcher, str, Assets.WIDTH_SCREEN, Assets.HEIGHT_SCREEN
																			   - Assets.smallFont.fontHeight);

					// draw the clock image
					batcher.draw(Assets.clockTime, px - Assets.clockTime.getRegionWidth(), Assets.HEIGHT_SCREEN
																						   - Assets.clockTime.getRegionHeight());

					// draw the bonus collect sprites
					int bonusY = boardYo + (Assets.tilestrip.frameHeight * (boardHeight - 5));
					// Icons stack upward from boardHeight-5 rows above boardYo; empty -1 slots are
					// skipped, so the occupied ones pack together, each with a spinning star.
					for (int i = 0; i < MAX_BONUS_SPRITES; i++) {
						if (bonusSprites[i] >= 0) {
							batcher.draw(Assets.tilestrip.frames[bonusSprites[i]], boardXo, bonusY);
							batcher.draw(Assets.bonusStar, boardXo + 3, bonusY + 2, 16, 16, 32, 32, 2, 2, angle);
							bonusY += TILE_WIDTH;
						}
					}

					// draw the points effects
					{
						Iterator<EffectSprite> it = PointsSpritesList.iterator();
						while (it.hasNext()) {
							EffectSprite sprite = it.next();
							// StartPointSprite gives 20 steps at 2 pixels each, so a points sprite
							// travels 40 pixels along y before it is deactivated.
							if (sprite.active) {
								batcher.draw(Assets.pointsAnims.frames[sprite.frame], sprite.position.x, sprite.position.y);
								if (moveSprites) {
									sprite.position.x += sprite.velocity.x;
									sprite.position.y += sprite.velocity.y;

									sprite.steps--;
									if (sprite.steps == 0) {
										sprite.active = false;
									}
								}
							}
						}
					}

					// draw the cluster effects
					{
						Iterator<EffectSprite> it = EffectSpritesList.iterator();
						while (it.hasNext()) {
							EffectSprite sprite = it.next();
							// velocity.y doubles each tick from -2 to -4, -8, then is held at -16,
							// and the sprite is deactivated once y falls below 0.
							if (sprite.active) {
								batcher.draw(Assets.jazzyEffects.frames[sprite.frame], sprite.position.x, sprite.position.y);
								if (moveSprites) {
									sprite.position.x += sprite.velocity.x;
									sprite.position.y += sprite.velocity.y;
									if (sprite.position.y < 0) {
										sprite.active = false;
									}
									sprite.velocity.y *= 2.0f;
									if (sprite.velocity.y < -16.0f) {
										sprite.velocity.y = -16;
									}
								}
							}
						}
					}

					// draw the explosions
					{
						Iterator<EffectSprite> it = ExplosionsSpritesList.iterator();
						while (it.hasNext()) {
							EffectSprite sprite = it.next();
							// Shows frames 0 to 4, one per drawn frame, and is deactivated when
							// frame reaches 5.
							if (sprite.active) {
								batcher.draw(Assets.explosion.frames[sprite.frame], sprite.position.x, sprite.position.y);
								sprite.frame++;
								if (sprite.frame == 5) {
									sprite.active = false;
								}
							}
						}
					}

					// draw the star bonus sprite
					if (fruitBonusSprite != null && fruitBonusSprite.active) {
						// Rises 10 pixels per frame to (HEIGHT_SCREEN-256)/2, for example 272 at
						// height 800, which takes 28 frames, holds until the counter passes 50,
						// then rises again.
						if (fruitBonusY > Assets.HEIGHT_SCREEN + 256) {
							fruitBonusSprite.active = false;
						} else if (fruitBonusY <= Assets.HEIGHT_SCREEN) {
							switch (starBonusState) {
								case MOVE_TO_MIDDLE:
									fruitBonusY += 10;
									if (fruitBonusY >= (Assets.HEIGHT_SCREEN - 256) / 2) {
										starBonusState = STAR_BONUS_STATE.IN_MIDDLE;
										starMiddleCounter = 0;
									}
									break;
								case IN_MIDDLE:
									starMiddleCounter++;
									if (starMiddleCounter > 50) {
										starBonusState = STAR_BONUS_STATE.MOVE_OFF;
									}
									break;
								case MOVE_OFF:
									fruitBonusY += 10;
									break;
							}
							fruitBonusSprite.position.y = fruitBonusY;
							int cx = (Assets.WIDTH_SCREEN - Assets.starbonus.getRegionWidth()) / 2;
							batcher.draw(Assets.starbonus, cx, fruitBonusSprite.position.y, 128, 128, 256, 256, 1, 1, angle);
						}
					}
				}

				// The pause image is tinted blue and the previous batch colour is restored, so
				// later draws are not tinted.
				if (state == GameState.Paused) {
					int cx = (Assets.WIDTH_SCREEN - Assets.starbonus.getRegionWidth()) / 2;
					int cy = (Assets.HEIGHT_SCREEN - Assets.starbonus.getRegionWidth()) / 2;

					Color stored = batcher.getColor();
					batcher.setColor(0, 0, 1, 1);
					batcher.draw(Assets.pauseBmp, cx, cy, 128, 128, 256, 256, 1, 1, angle);
					batcher.setColor(stored);

					// draw the 'tap to resume' text
					int y = (Assets.HEIGHT_SCREEN - Assets.tapToContinueText.getRegionHeight() * 2) / 2;
					batcher.draw(Assets.tapToContinueText, (Assets.WIDTH_SCREEN - Assets.tapToContinueText
							.getRegionWidth()) / 2, y);
					y += Assets.largeFont.fontHeight;
					batcher.draw(Assets.pausedText, (Assets.WIDTH_SCREEN - Assets.tapToContinueText.getRegionWidth()) / 2, y);
				} else if (levelUpStringVisible) {
					levelUpStringX -= 10;
					Assets.largeFont.draw(batcher, levelUpString, (int) levelUpStringX, (Assets.HEIGHT_SCREEN - Assets.largeFont.fontHeight) / 2);
					levelUpStringVisible = levelUpStringX > -1000;
				}
			
				// Dims the screen through the fader and then shows the lose art when
				// showLoseSprite is set; in every other case the win art is drawn.
				if (gameOver) {
					fader.draw(batcher, 0.45f);
					int gx = (Assets.WIDTH_SCREEN - Assets.lose.getRegionWidth()) / 2;
					int gy = ((Assets.HEIGHT_SCREEN - Assets.lose.getRegionHeight()- Assets.largeFont.fontHeight)) / 2;
					if(showLoseSprite)
					{
						batcher.draw(Assets.lose, gx, gy);
						gy -= Assets.noHighscoreText.getRegionHeight();
						batcher.draw(Assets.noHighscoreText, (Assets.WIDTH_SCREEN - Assets.noHighscoreText.getRegionWidth()) / 2, gy);
					}	
					else
					{
						batcher.draw(Assets.win,gx,gy);
						gy -= Assets.highscoreText.getRegionHeight();
						batcher.draw(Assets.highscoreText, (Assets.WIDTH_SCREEN - Assets.highscoreText.getRegionWidth()) / 2, gy);
					}
				}
				// Drawn last, so the fade covers everything else.
				fader.draw(batcher);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			batcher.end();

			frame++;
			if (frame > 7) {
				frame = 4;
			}
		} 
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Starts a new fade-in without resetting any game state.
	 */
	public void refade() {
		fader.startFadeIn();
	}

	@Override
	public void pause() {
		// Only Running becomes Paused; the next tap in onScreenTouched sets it back to Running.
		if (state == GameState.Running) {
			state = GameState.Paused;
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Rows with an index below maxHeight start as EMPTY. maxHeight is half the height with Assets.pup
	 * and a third without. The outer columns and last row are set to BORDER.
	 */
	private void seedBoard() {
		// This local shadows the maxHeight field, which keeps its value. For 18 rows it is 9 with
		// Assets.pup and 6 without.
		int maxHeight = boardHeight / 2;
		if (!Assets.pup) {
			maxHeight = (boardHeight / 3);
		}

		for (int x = 0; x < boardWidth; x++) {
			for (int y = 0; y < boardHeight; y++) {
				// Uses GameBoard's static tileRange, which startGame has already set through
				// startLevel and setRates before calling here.
				int tileFace = Math.abs(rnd.nextInt(GameBoard.tileRange));
				if (y < maxHeight) {
					tileFace = GameBoard.EMPTY;
				}
				if (x == 0 || x == boardWidth - 1 || y == boardHeight - 1) {
					tileFace = GameBoard.BORDER;
				}
				board.boardData[x][y] = tileFace;
			}
		}
	}

	/**
	 * Flood fill from one cell. Each matching neighbour is set to REMOVED and counted in totalRemoved.
	 * Marking a cell before recursing stops it from being revisited, since REMOVED never equals the
	 * 0..8 values passed as tile. Cells in the outer column and row ring are never touched.
	 */
	private void removeTile(int x, int y, int tile) {
		if (x < 1 || y < 1) {
			return;
		}
		if (x > board.width - 2 || y > board.height - 2) {
			return;
		}
		// The first cell is marked and counted whether or not a neighbour matches, so a lone tap
		// leaves totalRemoved at 1.
		board.boardData[x][y] = GameBoard.REMOVED;
		totalRemoved++;

		if (x - 1 > 0 && board.boardData[x - 1][y] == tile) {
			removeTile(x - 1, y, tile);
		}

		if (x + 1 < board.width - 1 && board.boardData[x + 1][y] == tile) {
			removeTile(x + 1, y, tile);
		}

		if (y - 1 > 0 && board.boardData[x][y - 1] == tile) {
			removeTile(x, y - 1, tile);
		}

		if (y + 1 < board.height - 1 && board.boardData[x][y + 1] == tile) {
			removeTile(x, y + 1, tile);
		}
	}

	private void onScreenTouched(int x, int y) {
		// After the delay, a tap fades to name entry with the score, level and whole seconds when
		// Assets.pup is set and the score qualifies. Otherwise it goes to GoProScreen without
		// Assets.pup, or to the main menu with it.
		if (gameOver && endGameDelay <= 0) {
			if(Assets.pup && Assets.highscoreTable.isHighscore(score))
			{
				fader.startFadeOut();
				nextScreen = new EnterNameScreen(game, score, currentLevel, (int)gameTime);
			}
			else
			{
				if(!Assets.pup)
				{
					nextScreen = new GoProScreen(game);
				}
				else
				{
					nextScreen = new MainMenuScreen(game);
				}
				fader.startFadeOut();
			}
			return;
		}

		// find which row / column has been clicked on and the cell data
		int bx = Math.abs(((x - boardXo) / TILE_WIDTH));
		int by = board.height - 1 - Math.abs(((y - boardYo) / TILE_WIDTH));

		boolean hitBonus = false;
		if (gameOver) {
			return;
		}
		// Reset for each tap so scoring sees only this move's removals.
		totalRemoved = 0;

		// The in-game menu receives this instance, so the current game is not discarded.
		if (backRegion.contains(x, y)) {
			backButtonPressed = true;
			fader.startFadeOut();
			nextScreen = new InGameMenuScreen(game, this);
			
			return;
		}
		// Any tap outside the pause button, and the pause button itself while paused, sets
		// Running, so a resuming tap also plays the cell under it.
		if (state != GameState.Paused && pauseRegion.contains(x, y)) {
			state = GameState.Paused;
		} else {
			state = GameState.Running;
		}

		if (state == GameState.Running) {
			// Only inner cells respond. seedBoard fills columns 0 and width-1 and the last row
			// with BORDER, and row 0 is excluded as well.
			if (bx > 0 && by > 0 && bx < board.width - 1 && by < board.height - 1) {
				// Saved before the switch because removeTile overwrites the cell with REMOVED, and
				// a lone tap needs it restored.
				int tile = board.boardData[bx][by];
				switch (board.boardData[bx][by]) {
					case 0: // same tile blocks
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
						removeTile(bx, by, tile);
						break;
					// Power-ups fix totalRemoved (9 for a bomb, 2 for the rest) so they always
					// score as a successful move: 10 points and 1 point respectively.
					case GameBoard.BOMB:
						board.boardData[bx][by] = GameBoard.REMOVED;
						board.explode(bx, by);
						totalRemoved = 9;
						if(Assets.settings.soundEnabled)
						{
							Assets.explode.play(1);
						}
						startExplosionSprite(x, y);
						break;
					case GameBoard.ADD_ROW:
						board.boardData[bx][by] = GameBoard.REMOVED;
						board.addRow(by);
						totalRemoved = 2;
						if(Assets.settings.soundEnabled)
						{
							Assets.addRow.play(1);
						}
						break;
					case GameBoard.REMOVE_ROW:
						board.RemoveRow(by);
						totalRemoved = 2;
						if(Assets.settings.soundEnabled)
						{
							Assets.removeRow.play(1);
						}
						break;
					case GameBoard.RAND_ROW:
						board.RandRow(by);
						totalRemoved = 2;
						if(Assets.settings.soundEnabled)
						{
							Assets.randomize.play(1);
						}
						break;
					case GameBoard.REMOVE_COLUMN:
						board.RemoveColumn(bx);
						totalRemoved = 2;
						if(Assets.settings.soundEnabled)
						{
							Assets.removeRow.play(1);
						}
						break;
					case GameBoard.RAND_COLUMN:
						board.RandColumn(bx);
						totalRemoved = 2;
						if(Assets.settings.soundEnabled)
						{
							Assets.randomize.play(1);
						}
						break;
					case GameBoard.INVERT:
						board.boardData[bx][by] = GameBoard.REMOVED;
						board.invertBoard();
						totalRemoved = 2;
						if(Assets.settings.soundEnabled)
						{
							Assets.invert.play(1);
						}
						break;
					case GameBoard.SWIPE:
						board.boardData[bx][by] = GameBoard.REMOVED;
						board.swipe();
						totalRemoved = 2;
						if(Assets.settings.soundEnabled)
						{
							Assets.swipe.play(1);
						}
						break;
					case GameBoard.RAND_CHUNK:
						board.randomise(bx, by);
						totalRemoved = 2;
						if(Assets.settings.soundEnabled)
						{
							Assets.randomize.play(1);
						}
						break;
					case GameBoard.SUSPEND_TIME:
						board.boardData[bx][by] = GameBoard.REMOVED;
						// Reloads the row counter and suspends pushes and rotation for 10 seconds.
						topRowDropCounter = getNewDropRate(board);
						totalRemoved = 2;
						suspendDroppingCounter = 10;
						if(Assets.settings.soundEnabled)
						{
							Assets.clock.play(1);
						}
						break;
					case 26: // bonus tiles
					case 27:
					case 28:
					case 29:
					case 30:
					case 31:
						if(Assets.settings.soundEnabled)
						{
							Assets.dink.play(1);
						}
						// Returns 0 or 1000; hitBonus stops a collection that removed nothing from
						// being penalised.
						int points = addBonusSprite(tile);
						board.RemoveCell(bx, by);
						hitBonus = true;
						StartPointSprite(x, y, points);
						break;
				}

				// Tiles outside the switch also leave totalRemoved at 0 and take this path.
				if (totalRemoved < 2) {
					if (!hitBonus) {
						// reset the tile frame if only one tile has been pressed
						board.boardData[bx][by] = tile;
						score -= 2;
						if (score < 0) {
							score = 0;
						}
						if(Assets.settings.soundEnabled)
						{
							Assets.deductPoints.play(1);
						}
					}
				} else {
					// Removals map to points, for example 2 gives 1, 3 gives 2, 6 gives 5, 12
					// gives 50, 22 gives 100 and 30 gives 200.
					if(Assets.settings.soundEnabled)
					{
						Assets.bert.play(1);
					}
					int points = 0;

					if (totalRemoved < 2) {
						points = -1;
						if(Assets.settings.soundEnabled)
						{
							Assets.deductPoints.play(1);
						}
					} else if (totalRemoved == 2) {
						points = 1;
					} else if (totalRemoved == 3) {
						points += 2;
					} else if (totalRemoved == 4) {
						points += 2;
					} else if (totalRemoved == 5) {
						points += 5;
					} else if (totalRemoved == 6) {
						points += 5;
					} else if (totalRemoved == 7) {
						points += 5;
					} else if (totalRemoved == 8) {
						points += 10;
					} else if (totalRemoved == 9) {
						points += 10;
					} else if (totalRemoved == 10) {
						points += 20;
					} else if (totalRemoved < 15) {
						points += 50;
					} else if (totalRemoved < 20) {
						points += 75;
					} else if (totalRemoved < 25) {
						points += 100;
					} else {
						points += 200;
					}

					score += points;
					if(score < 0)
					{
						score = 0;
					}
					// Reapplied after each scoring move so GameBoard's rates follow the current
					// level.
					setRates();
					StartPointSprite(x, y, points);

					// Completing level 2 adds 2*20 = 40 points before the increment, and
					// startLevel then sets the target to 301.
					target -= totalRemoved;
					if (target < 0) {
						score += (currentLevel * 20);
						levelUpStringVisible = true;
						levelUpStringX = Assets.WIDTH_SCREEN;
						levelUpString = String.format("Level %d Complete", currentLevel);

						currentLevel++;
						startLevel();
					}
				}
				scoreString = String.format("Score %06d L%02d", score, currentLevel);
			}
		}
	}

	/**
	 * The three finders share one rule: return the first inactive sprite, otherwise append a new
	 * one. Callers must set active and every field they need.
	 */
	private EffectSprite findInactivePointsSprite() {
		Iterator<EffectSprite> it = PointsSpritesList.iterator();
		while (it.hasNext()) {
			EffectSprite sprite = it.next();
			if (!sprite.active) {
				sprite.steps = 50;
				return sprite;
			}
		}
		EffectSprite sprite = new EffectSprite();
		PointsSpritesList.add(sprite);
		return sprite;
	}

	/**
	 * A reused sprite gets steps 50, but explosions end by frame count, not by steps.
	 */
	private EffectSprite findInactiveExplosionSprite() {
		Iterator<EffectSprite> it = ExplosionsSpritesList.iterator();
		while (it.hasNext()) {
			EffectSprite sprite = it.next();
			if (!sprite.active) {
				sprite.steps = 50;
				return sprite;
			}
		}
		EffectSprite sprite = new EffectSprite();
		ExplosionsSpritesList.add(sprite);
		return sprite;
	}

	/**
	 * A reused sprite starts with velocity.y 1 and a new one with -2; startCluster overwrites both
	 * with -2.
	 */
	private EffectSprite findInactiveEffectSprite() {
		Iterator<EffectSprite> it = EffectSpritesList.iterator();
		while (it.hasNext()) {
			EffectSprite sprite = it.next();
			if (!sprite.active) {
				sprite.velocity.y = 1.0f;
				return sprite;
			}
		}
		EffectSprite sprite = new EffectSprite();
		EffectSpritesList.add(sprite);
		sprite.velocity.y = -2;
		return sprite;
	}

	/**
	 * Stores the tile in the first empty slot, then tallies occupied slots by tile-26, so tiles
	 * 26..31 map to indexes 0..5. Either five collected tiles or any tile held exactly three
	 * times, as in 26, 27, 26, 26, awards 1000, not 2000 when both happen. The award also takes
	 * 500 off target and clears every slot.
	 */
	public int addBonusSprite(int tile) {
		int totalActive = 0;
		// count the number of each bonus tile
		int[] totals = new int[10];
		for (int i = 0; i < MAX_BONUS_SPRITES; i++) {
			if (bonusSprites[i] < 0) {
				bonusSprites[i] = tile;
				break;
			}
		}

		for (int i = 0; i < MAX_BONUS_SPRITES; i++) {
			if (bonusSprites[i] > 0) {
				totals[bonusSprites[i] - 26]++;
				totalActive++;
			}
		}

		int bonus = 0;
		if (totalActive == MAX_BONUS_SPRITES) {
			bonus = 1000;
			fruitBonusSprite.active = true;
			fruitBonusY = 0;
			fruitBonusSprite.position.y = fruitBonusY;
			fruitBonusSprite.position.x = (Assets.WIDTH_SCREEN - Assets.starbonus.getRegionWidth()) / 2;
			starBonusState = STAR_BONUS_STATE.MOVE_TO_MIDDLE;
			starMiddleCounter = 0;
			if(Assets.settings.soundEnabled)
			{
				Assets.bigBonus.play(1);
			}
		}
		// Only a count of exactly 3 triggers the bonus.
		for (int i = 0; i < 10; i++) {
			switch (totals[i]) {
				case 0:
				case 1:
				case 2:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					break;
				case 3:
					bonus = 1000;
					removeBonusSprites();
					fruitBonusSprite.active = true;
					fruitBonusY = 0;
					fruitBonusSprite.position.y = fruitBonusY;
					starBonusState = STAR_BONUS_STATE.MOVE_TO_MIDDLE;
					starMiddleCounter = 0;
					if(Assets.settings.soundEnabled)
					{
						Assets.bigBonus.play(1);
					}
					break;

			}
		}
		score += bonus;
		target -= (bonus / 2);
		if (bonus > 0) {
			removeBonusSprites();
		}
		return bonus;
	}

	/**
	 * -1 is the empty marker checked by both present() and addBonusSprite.
	 */
	public void removeBonusSprites() {
		for (int i = 0; i < MAX_BONUS_SPRITES; i++) {
			bonusSprites[i] = -1;
		}
	}

	/**
	 * Points values not listed, such as 1, 0 or 1000, use points frame 0 and cluster frame 9.
	 */
	public void StartPointSprite(int x, int y, int points) {
		// start a point sprite moving up and out, and remove after 20 steps
		int effectFrame = 0;
		int clusterFrame = 9;
		switch (points) {
			case 2: // 2
				effectFrame = 1;
				clusterFrame = 6;
				break;

			case 5: // +5
				effectFrame = 2;
				clusterFrame = 7;
				break;

			case 10: // +10
				effectFrame = 3;
				clusterFrame = 2;
				break;

			case 20: // 20
				effectFrame = 4;
				clusterFrame = 8;
				break;

			case 50: // 50
				effectFrame = 5;
				clusterFrame = 10;
				break;

			case 75: // 75
				effectFrame = 6;
				clusterFrame = 8;
				break;

			case 100: // 100
				effectFrame = 7;
				clusterFrame = 10;
				break;

			case 200: // 200, on the last of the strip's eight frames
				effectFrame = 7;
				clusterFrame = 4;
				break;
		}

		EffectSprite sprite = findInactivePointsSprite();
		sprite.active = true;
		sprite.frame = effectFrame;
		sprite.steps = 20;
		sprite.velocity.y = 2f;
		sprite.velocity.x = 0;
		sprite.position.x = x - 32;
		sprite.position.y = y - 32;
		sprite.active = true;

		// start a cluster over it once the score is above 5
		if (score > 5) {
			startCluster(clusterFrame, x, y - 10);
		}
	}

	/**
	 * Offsets by 32 so the explosion is centred on the tap; present() advances its frames.
	 */
	private void startExplosionSprite(int x, int y) {
		EffectSprite found = findInactiveExplosionSprite();
		found.position.x = x - 32;
		found.position.y = y - 32;
		found.frame = 0;
		found.maxFrames = 5;
		found.active = true;
	}

	/**
	 * Spawns five sprites with x jitter of -3..7 and y jitter of -7..7 around the tile centre,
	 * each drifting 2 pixels sideways, reversed when nextInt(5) is below 2 (2 chances in 5).
	 */
	private void startCluster(int frame, int x, int y) {
		for (int i = 0; i < 5; i++) {
			EffectSprite sprite = findInactiveEffectSprite();
			sprite.active = true;
			int newx = rnd.nextInt(8);
			newx -= rnd.nextInt(4);
			int newy = rnd.nextInt(8);
			newy -= rnd.nextInt(8);

			sprite.position.x = Assets.tilestrip.frameWidth / 2 + newx + x - 32;
			sprite.position.y = Assets.tilestrip.frameWidth / 2 + newy + y - 32;
			sprite.frame = frame;
			sprite.velocity.x = 2;
			if (rnd.nextInt(5) < 2) {
				sprite.velocity.x *= -1;
			}
			sprite.velocity.y = -2f;
			sprite.active = true;
		}
	}

	/**
	 * Deactivates every sprite in the points, cluster and explosion pools and clears the
	 * end-of-game art; exceptions are swallowed.
	 */
	public void hideAllSprites() {
		showLoseSprite = false;
		showWinSprite = false;
		try {
			Iterator<EffectSprite> it = PointsSpritesList.iterator();
			while (it.hasNext()) {
				EffectSprite sprite = it.next();
				sprite.active = false;
			}
			it = EffectSpritesList.iterator();
			while (it.hasNext()) {
				EffectSprite sprite = it.next();
				sprite.active = false;
			}
			it = ExplosionsSpritesList.iterator();
			while (it.hasNext()) {
				EffectSprite sprite = it.next();
				sprite.active = false;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * startLevel must precede seedBoard so that GameBoard.tileRange matches level 1 when faces are
	 * drawn; the drop counters are reset last.
	 */
	public void startGame() {
		gameOver = false;
		score = 0;
		currentLevel = 1;
		showLoseSprite = false;
		showWinSprite = false;
		removeBonusSprites();
		startLevel();
		seedBoard();
		levelUpStringVisible = false;
		levelUpStringX = -1000;
		suspendDroppingCounter = 0;
		board.randTopRow();
		scoreString = String.format("Score %06d L%02d", score, currentLevel);
		if (!runningInPortrait) {
			// Runs only when runningInPortrait is false and reads the first highscore table entry.
			HighscoreTableEntry top = Assets.highscoreTable.scores.get(0);
			highscoreString = String.format("Highscore %06d by %.10s", top.score, top.name);
		}
		starBonusState = STAR_BONUS_STATE.MOVE_TO_MIDDLE;
		boardDropRateCounter = boardDropRateFrequency;
		topRowDropCounter = getNewDropRate(board);

	}

	/**
	 * Sets GameBoard's static face count and powerupFrequency: with boardWidth 12, level 1 gets 3
	 * faces and 24, levels 2 to 4 get 4 and 36, and level 5 and up get 5 and 48.
	 */
	public void setRates() {
		GameBoard.tileRange = 3;
		GameBoard.powerupFrequency = boardWidth * 2;
		switch (currentLevel) {
			case 0:
			case 1:
				GameBoard.tileRange = 3;
				GameBoard.powerupFrequency = boardWidth * 2;
				break;

			case 2:
			case 3:
			case 4:
				GameBoard.tileRange = 4;
				GameBoard.powerupFrequency = boardWidth * 3;
				break;

			default:
				GameBoard.tileRange = 5;
				GameBoard.powerupFrequency = boardWidth * 4;
				break;
		}

	}

	public void startLevel() {
		// Level 3 gives 301, so more than 300 tiles must be cleared.
		target = currentLevel * 100 + 1;
		setRates();
		topRowDropCounter = getNewDropRate(board);
	}

	/**
	 * Has the same effect as removeBonusSprites.
	 */
	public void clearPowerups() {
		for (int i = 0; i < MAX_BONUS_SPRITES; i++) {
			bonusSprites[i] = -1;
		}
	}

}
