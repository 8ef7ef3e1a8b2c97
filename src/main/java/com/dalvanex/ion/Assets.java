/*
 * Holds the game's shared resources in static fields: textures and regions cut from atlases,
 * bitmap fonts, sounds, music, settings and the highscore table. load fills them all in one pass.
 * It reads specialOps and languageEncodingMnemonic, so both must be set before it is called; until
 * then the fields stay null. Text-bearing images come from a per-language folder, and the rest are
 * shared. Any exception during loading is printed and swallowed.
 */
package com.dalvanex.ion;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalvanex.core.DBitmapFont;
import com.dalvanex.core.SpecialOpsIF;
import com.dalvanex.core.SpriteStrip;
import com.dalvanex.highscores.HighscoreTable;

public class Assets {
	/**
	 * These are the platform hooks that load settings and highscores. load dereferences this
	 * field, so it must be assigned before load runs.
	 */
	public static SpecialOpsIF specialOps = null;

	public static boolean pup = false;

	/* Textures - Atlases */
	public static Texture background;
	/**
	 * Shared atlas that holds the arrows, pause button, tiles, effects and points animations.
	 */
	public static Texture textureAtlas1;
	public static Texture textureAtlas3;
	/**
	 * Per-language atlas that holds the go-pro image and the text captions.
	 */
	public static Texture textureAtlas4;
	public static Texture enterName;

	/* Textures - Strips */
	public static TextureRegion enterNameStrip;
	public static TextureRegion downArrow;
	public static TextureRegion upArrow;
	public static TextureRegion rightArrow;
	public static TextureRegion leftArrow;
	public static TextureRegion pauseButton;
	public static TextureRegion bonusStar;
	public static TextureRegion fader;
	public static TextureRegion clockTime;
	public static TextureRegion starbonus;
	public static TextureRegion pauseBmp;
	public static TextureRegion win;
	public static TextureRegion lose;
	public static TextureRegion logo;

	public static SpriteStrip tilestrip;
	public static TextureRegion instructions1strip;
	public static TextureRegion instructions2strip;
	public static TextureRegion instructions3strip;
	public static SpriteStrip jazzyEffects;
	public static SpriteStrip explosion;
	public static SpriteStrip bigfontstrip;
	public static SpriteStrip smallfontstrip;
	public static SpriteStrip pointsAnims;

	public static Texture instructions1;
	public static Texture instructions2;
	public static Texture instructions3;

	/* font */
	public static DBitmapFont smallFont = null;
	public static DBitmapFont largeFont = null;
	public static Texture bigfont;
	public static Texture smallfont;

	/* Buttons */
	public static TextureRegion playGameButton;
	public static TextureRegion resumeGameButton;
	public static TextureRegion showHighscoresButton;
	public static TextureRegion goProButton;
	public static TextureRegion quitButton;
	public static TextureRegion instructionsButton;
	public static TextureRegion optionsButtonBmp;
	public static TextureRegion backbutton;
	public static TextureRegion musicOnBmp;
	public static TextureRegion musicOffBmp;
	public static TextureRegion soundOnBmp;
	public static TextureRegion soundOffBmp;
	public static TextureRegion backgroundstrip;

	/* Images */
	public static TextureRegion goProText;
	public static TextureRegion pausedText;
	public static TextureRegion noHighscoreText;
	public static TextureRegion highscoreText;
	public static TextureRegion tapToContinueText;
	public static TextureRegion enterYourNameText;

	/* Settings */
	public static Settings settings;

	/* Highscore Table */
	public static HighscoreTable highscoreTable = null;

	/* Screen size */
	public static int WIDTH_SCREEN = 475;
	/**
	 * Together with WIDTH_SCREEN this is the logical screen size. DesktopStarter also passes both
	 * values as the desktop window size.
	 */
	public static int HEIGHT_SCREEN = 640;

	/* Language */
	public static String languageEncodingMnemonic;

	/* Sounds */
	public static Sound click;
	public static Sound addRow;
	public static Sound removeRow;
	public static Sound randomize;
	public static Sound explode;
	public static Sound clock;
	public static Sound gameOver;
	public static Sound invert;
	public static Sound deductPoints;
	public static Sound pauseDropping;
	public static Sound swipe;
	public static Sound bigBonus;
	public static Sound bert;
	public static Sound dink;

	/* Music */
	public static Music music;

	/* Utility Functions to make load() simpler */

	public static Texture loadTexture(String file) { 
			// Resolves the path against the game's internal, bundled files.
			return new Texture(Gdx.files.internal(file));
	}

	/**
	 * Order matters here. The language prefix is computed first, each texture is loaded before
	 * regions are cut from it, and settings are loaded before the music check that reads
	 * musicEnabled.
	 */
	public static void load() {
		try {
			// Only de, fr, es, zh and jp have their own folders, and any other code falls back to
			// en; for example, "it" loads data/en/instructions.png. A null mnemonic throws here,
			// and the catch below then skips the whole load.
			String languagePrefix = (languageEncodingMnemonic.equals("de") || languageEncodingMnemonic.equals("fr")
					|| languageEncodingMnemonic.equals("es") || languageEncodingMnemonic.equals("zh") || languageEncodingMnemonic
						.equals("jp")) ? languageEncodingMnemonic : "en";

			enterName = loadTexture("data/EnterNameButtons.png");
			instructions1 = loadTexture(String.format("data/%s/instructions.png", languagePrefix));
			instructions2 = loadTexture(String.format("data/%s/instructions1.png", languagePrefix));
			instructions3 = loadTexture(String.format("data/%s/instructions2.png", languagePrefix));
			// Each instructions page uses only its top-left 365x400 pixels.
			instructions1strip = new TextureRegion(instructions1, 0, 0, 365, 400);
			instructions2strip = new TextureRegion(instructions2, 0, 0, 365, 400);
			instructions3strip = new TextureRegion(instructions3, 0, 0, 365, 400);

			// Per-language buttons atlas. Its field is declared at the end of the class, but it is
			// assigned here, before any button region is cut from it.
			buttonsTextureAtlas = loadTexture(String.format("data/%s/textureatlas2.png", languagePrefix));

			textureAtlas1 = loadTexture("data/textureatlas1.png");
			textureAtlas3 = loadTexture("data/textureatlas3.png");
			textureAtlas4 = loadTexture(String.format("data/%s/gopro.png", languagePrefix));

			tilestrip = new SpriteStrip(textureAtlas1, 0, 32, 40, 40, 11, 3);
			clockTime = new TextureRegion(textureAtlas1, 192, 0, 16, 16);
			enterNameStrip = new TextureRegion(enterName, 0, 0, 448, 320);
			fader = new TextureRegion(textureAtlas1, 0, 33, 1, 1);
			downArrow = new TextureRegion(textureAtlas1, 0, 0, 32, 32);
			upArrow = new TextureRegion(textureAtlas1, 32, 0, 32, 32);
			rightArrow = new TextureRegion(textureAtlas1, 64, 0, 32, 32);
			leftArrow = new TextureRegion(textureAtlas1, 96, 0, 32, 32);
			pauseButton = new TextureRegion(textureAtlas1, 128, 0, 32, 32);
			bonusStar = new TextureRegion(textureAtlas1, 160, 0, 32, 32);
			starbonus = new TextureRegion(textureAtlas1, 0, 160, 256, 256);
			pauseBmp = new TextureRegion(textureAtlas1, 256, 160, 256, 256);
			jazzyEffects = new SpriteStrip(textureAtlas1, 0, 416, 32, 32, 11, 1);
			pointsAnims = new SpriteStrip(textureAtlas1, 0, 448, 64, 64, 8, 1);

			background = loadTexture("data/bluecircuit.png");
			backgroundstrip = new TextureRegion(background, 0, 0, 256, 256);
			bigfont = loadTexture("data/bigfont.png");
			bigfontstrip = new SpriteStrip(bigfont, 32, 32, 10, 4);
			smallfont = loadTexture("data/smallfont.png");
			smallfontstrip = new SpriteStrip(smallfont, 16, 16, 10, 4);

			// The small font's character set adds a colon that the large font lacks.
			largeFont = new DBitmapFont(bigfontstrip, "abcdefghijklmnopqrstuvwxyz 1234567890.");
			smallFont = new DBitmapFont(smallfontstrip, "abcdefghijklmnopqrstuvwxyz 1234567890.:");

			// Button regions come in pairs per 64-pixel row, one at x=0 and one at x=256. For
			// example, playGameButton sits at (0,128) and optionsButtonBmp at (256,128).
			soundOnBmp = new TextureRegion(buttonsTextureAtlas, 0, 0, 64, 64);
			soundOffBmp = new TextureRegion(buttonsTextureAtlas, 256, 0, 64, 64);

			resumeGameButton = new TextureRegion(buttonsTextureAtlas, 0, 64, 256, 64);
			quitButton = new TextureRegion(buttonsTextureAtlas, 256, 64, 256, 64);

			playGameButton = new TextureRegion(buttonsTextureAtlas, 0, 128, 256, 64);
			optionsButtonBmp = new TextureRegion(buttonsTextureAtlas, 256, 128, 256, 64);

			musicOnBmp = new TextureRegion(buttonsTextureAtlas, 0, 192, 64, 64);
			musicOffBmp = new TextureRegion(buttonsTextureAtlas, 256, 192, 64, 64);

			instructionsButton = new TextureRegion(buttonsTextureAtlas, 0, 256, 256, 64);
			showHighscoresButton = new TextureRegion(buttonsTextureAtlas, 256, 256, 256, 64);

			goProButton = new TextureRegion(buttonsTextureAtlas, 0, 320, 256, 64);
			backbutton = new TextureRegion(buttonsTextureAtlas, 256, 320, 256, 64);

			win = new TextureRegion(textureAtlas3, 0, 0, 128, 128);
			lose = new TextureRegion(textureAtlas3, 128, 0, 128, 128);
			logo = new TextureRegion(textureAtlas3, 0, 128, 256, 128);
			explosion = new SpriteStrip(textureAtlas3, 0, 256, 64, 64, 5, 1);

			goProText = new TextureRegion(textureAtlas4, 0, 0, 365, 342);
			pausedText = new TextureRegion(textureAtlas4, 0, 352, 256, 32);
			tapToContinueText = new TextureRegion(textureAtlas4, 256, 352, 256, 32);
			noHighscoreText = new TextureRegion(textureAtlas4, 0, 384, 256, 32);
			highscoreText = new TextureRegion(textureAtlas4, 256, 384, 256, 32);
			enterYourNameText = new TextureRegion(textureAtlas4, 0, 416, 256, 32);

			// Creates a default table only if none exists yet. The loadHighscores call below
			// replaces it either way.
			if (highscoreTable == null)
				highscoreTable = new HighscoreTable();

			// Settings must be loaded before the music check below, which reads musicEnabled.
			settings = specialOps.loadSettings();

			// Overwrites highscoreTable with whatever table the platform hooks return.
			highscoreTable = specialOps.loadHighscores();

			// The music loops at half volume and starts playing here only if the settings enable
			// it.
			music = Gdx.audio.newMusic(Gdx.files.internal("data/monkey.ogg"));
			music.setLooping(true);
			music.setVolume(0.5f);

			if(settings.musicEnabled)
				music.play();

			// Short effects load as Sound rather than Music, so libGDX keeps them fully in memory
			// instead of streaming them.
			click = Gdx.audio.newSound(Gdx.files.internal("data/BUTTON.ogg"));
			addRow = Gdx.audio.newSound(Gdx.files.internal("data/addrow.ogg"));
			removeRow = Gdx.audio.newSound(Gdx.files.internal("data/delrow.ogg"));
			randomize = Gdx.audio.newSound(Gdx.files.internal("data/randomize.ogg"));
			explode = Gdx.audio.newSound(Gdx.files.internal("data/explosion.ogg"));
			clock = Gdx.audio.newSound(Gdx.files.internal("data/clock.ogg"));
			gameOver = Gdx.audio.newSound(Gdx.files.internal("data/gameover.ogg"));
			invert = Gdx.audio.newSound(Gdx.files.internal("data/GOLFHOLE.ogg"));
			deductPoints = Gdx.audio.newSound(Gdx.files.internal("data/losepoints.ogg"));
			pauseDropping = Gdx.audio.newSound(Gdx.files.internal("data/pausetime.ogg"));
			swipe = Gdx.audio.newSound(Gdx.files.internal("data/swish.ogg"));
			bigBonus = Gdx.audio.newSound(Gdx.files.internal("data/superbonus.ogg"));
			bert = Gdx.audio.newSound(Gdx.files.internal("data/bert.ogg"));
			dink = Gdx.audio.newSound(Gdx.files.internal("data/dink.ogg"));
		} catch (Exception ex) {
			// Failures are only printed. Every field after the failing step keeps its previous
			// value, which is null on a first load.
			ex.printStackTrace();
		}
	}

	/**
	 * Declared after load but assigned inside it; holds the per-language buttons texture.
	 */
	public static Texture buttonsTextureAtlas;
}
