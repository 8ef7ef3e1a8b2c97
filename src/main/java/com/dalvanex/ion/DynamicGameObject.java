package com.dalvanex.ion;

import com.badlogic.gdx.math.Vector2;

/**
 * A game object that moves: its position, its velocity and the acceleration added to it.
 */
public class DynamicGameObject
{
	public final Vector2 position;
	public final Vector2 velocity;
	public final Vector2 accel;

	public DynamicGameObject(float x, float y, float width, float height)
	{
		position = new Vector2(x, y);
		velocity = new Vector2();
		accel = new Vector2();
	}
}
