/*
 * A sprite that moves in coarse steps rather than every frame. move acts only once per 0.2
 * seconds: it adds velocity to position, then adds acceleration to velocity.y, capped at 16. It
 * returns true once the sprite's y is below zero.
 */
package com.dalvanex.ion;

public class EffectSprite extends DynamicGameObject 
{
	
	/* Some Static Variables */
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	
	public boolean active = false;
	public float timeTilNextMove = 0.2f;
	public int frame = 0;
	public int maxFrames = 0;
	public int steps = 0;

	public EffectSprite()
	{
		super(0,0,0,0);
	}

	/* ==== Constructor ==== */ 
	public EffectSprite(float xPos, float yPos, float width, float height, int frame)
	{
		super(xPos, yPos, width, height);
		
		this.frame = frame;
	}

	/* ==== Move Sprite down ==== */ 
	public boolean move(float deltaTime)
	{
		// Leftover time is discarded when the timer resets. For example, with deltaTime 0.15 the
		// first call leaves 0.05, and the second call goes negative and takes a step.
		timeTilNextMove -= deltaTime;
		if(timeTilNextMove > 0)
			return false;
		
		timeTilNextMove = 0.2f;
		
		// The check runs on a step tick before moving, so true comes one tick after y drops below
		// zero.
		if(position.y < 0)
			return true;
		
		position.x += velocity.x;
		position.y += velocity.y;
		velocity.y += accel.y;
		if(velocity.y > 16) velocity.y = 16;
		return false;
	}
	
}
