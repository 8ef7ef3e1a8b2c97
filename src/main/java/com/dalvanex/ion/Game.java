package com.dalvanex.ion;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.dalvanex.screens.Screen;

/**
 * The libGDX listener behind the game: it runs the current screen, one update and one present a
 * frame, and hands pause, resume and dispose on to it.
 */
public abstract class Game implements ApplicationListener
{
	Screen screen;

	public abstract Screen getStartScreen();

	@Override
	public void create()
	{
		screen = getStartScreen();
	}

	/**
	 * The screen left is paused and disposed, so a game left for the in-game menu comes back
	 * paused.
	 */
	public void setScreen(Screen screen)
	{
		this.screen.pause();
		this.screen.dispose();
		this.screen = screen;
	}

	@Override
	public void render()
	{
		float deltaTime = Gdx.graphics.getDeltaTime();
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void pause()
	{
		screen.pause();
	}

	@Override
	public void resume()
	{
		screen.resume();
	}

	@Override
	public void dispose()
	{
		screen.dispose();
	}
}
