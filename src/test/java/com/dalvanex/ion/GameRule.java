package com.dalvanex.ion;

import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.dalvanex.screens.Screen;

import org.junit.rules.ExternalResource;
import org.mockito.MockedConstruction;

import java.lang.reflect.Field;

/**
 * Runs IONGame as DesktopStarter joins it, 475x640 in English, with Mockito standing in for the
 * camera, sprite batch, textures and libGDX's devices so that no native library loads. The
 * camera mock's unproject leaves a touch as given, so taps are in game coordinates.
 */
public class GameRule extends ExternalResource
{
	public final DesktopSpecialMovesImplementation specialOps = spy(new DesktopSpecialMovesImplementation());
	public IONGame game;
	private final boolean pup;
	private MockedConstruction<OrthographicCamera> cameras;
	private MockedConstruction<SpriteBatch> batches;
	private MockedConstruction<Texture> textures;

	public GameRule(boolean pup)
	{
		this.pup = pup;
	}

	@Override
	protected void before() throws Exception
	{
		final Field position = Camera.class.getField("position");
		position.setAccessible(true);
		cameras = mockConstruction(OrthographicCamera.class, (camera, context) -> position.set(camera, new Vector3()));
		batches = mockConstruction(SpriteBatch.class);
		textures = mockConstruction(Texture.class, (texture, context) -> {
			when(texture.getWidth()).thenReturn(512);
			when(texture.getHeight()).thenReturn(512);
		});
		Gdx.files = new LwjglFiles();
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.input = mock(Input.class);
		Gdx.graphics = mock(Graphics.class);
		Gdx.gl = mock(GLCommon.class);
		game = new IONGame(specialOps, Assets.WIDTH_SCREEN, Assets.HEIGHT_SCREEN, pup, "en");
		game.create();
	}

	@Override
	protected void after()
	{
		cameras.close();
		batches.close();
		textures.close();
	}

	public Screen screen()
	{
		return game.screen;
	}

	/** Renders count frames with no touch and no time passing: fades go on, game timers don't. */
	public void frames(int count)
	{
		for (int i = 0; i < count; i++)
			game.render();
	}

	/** One frame in which deltaTime seconds pass. */
	public void passTime(float deltaTime)
	{
		when(Gdx.graphics.getDeltaTime()).thenReturn(deltaTime);
		game.render();
		when(Gdx.graphics.getDeltaTime()).thenReturn(0f);
	}

	public void tap(float x, float y)
	{
		when(Gdx.input.justTouched()).thenReturn(true);
		when(Gdx.input.getX()).thenReturn((int) x);
		when(Gdx.input.getY()).thenReturn((int) y);
		game.render();
		when(Gdx.input.justTouched()).thenReturn(false);
	}

	/** Taps, then renders until any fade it starts has ended and the next screen has faded in. */
	public Screen tapAndSettle(float x, float y)
	{
		tap(x, y);
		frames(50);
		return screen();
	}
}
