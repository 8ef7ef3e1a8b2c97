/*
 * Fades the whole screen to or from a colour by drawing the fader image tinted with r, g, b and a
 * changing alpha. A start method sets the direction and the first alpha, and fade() is called once
 * per frame to step alpha. draw paints the overlay only while a fade is running, and finished
 * becomes true once alpha reaches its end.
 */
package com.dalvanex.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalvanex.ion.Assets;

public class Fader {
	public static enum FADE_STATE {Static,FadingOut,FadingIn};
	public FADE_STATE startstate = FADE_STATE.Static;
	public FADE_STATE state = FADE_STATE.Static;
	public float alpha = 0;
	public float r = 0;
	public float g = 0;
	public float b = 0;
	public float fadeSpeed = 0.05f;
	public boolean finished = false;
	
	public void startFadeIn() {
		this.finished = false;
		this.state = FADE_STATE.FadingIn;
		this.startstate = FADE_STATE.FadingIn;
		this.alpha = 1.0f;
		
	}
	public void startFadeOut() {
		this.finished = false;
		this.state = FADE_STATE.FadingOut;
		this.startstate = FADE_STATE.FadingOut;
		this.alpha = 0.0f;
	}
	public void fade() {
		switch(state) {
		case FadingOut:
			// Fading out goes from clear to opaque, and at the default speed of 0.05 alpha passes
			// 1 after about twenty calls.
			this.alpha += this.fadeSpeed;
			if (this.alpha > 1) {
				this.alpha = 1;
				this.state = FADE_STATE.Static;
				this.finished = true;
			}
			break;
		case FadingIn:
			this.alpha -= this.fadeSpeed;
			if (this.alpha < 0) {
				this.alpha = 0;
				this.state = FADE_STATE.Static;
				this.finished = true;
			}
			break;
		default:
			break;
		}
		
		
	}
	public void draw(SpriteBatch batcher) {
		if (state != FADE_STATE.Static) {
			// The batch colour is saved and then restored so that the tint does not carry over to
			// later draws.
			Color c = batcher.getColor();
			batcher.setColor(r,g,b,alpha);
			batcher.draw(Assets.fader, 0, 0,Assets.WIDTH_SCREEN,Assets.HEIGHT_SCREEN);
			batcher.setColor(c);
			
		}
		
	}
	public void draw(SpriteBatch batcher,float alp) {
		Color c = batcher.getColor();
		batcher.setColor(r,g,b,alp);
		batcher.draw(Assets.fader, 0, 0,Assets.WIDTH_SCREEN,Assets.HEIGHT_SCREEN);
		batcher.setColor(c);
	}
	
}
