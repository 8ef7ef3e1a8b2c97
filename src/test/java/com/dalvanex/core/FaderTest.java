/*
 * Fader reaches its end state after exactly twenty fade() calls, both fading out to alpha 1 and
 * fading in to alpha 0, and then falls back to the Static state.
 */
package com.dalvanex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FaderTest
{
	Fader fader = new Fader();

	void fadeUntilFinished(float endAlpha)
	{
		// Nineteen calls must leave the fade unfinished and the twentieth must finish it, so the
		// step count is checked exactly from both sides.
		for (int i = 0; i < 19; i++)
			fader.fade();
		assertFalse(fader.finished);
		fader.fade();
		assertTrue(fader.finished);
		assertEquals(endAlpha, fader.alpha, 0);
		assertEquals(Fader.FADE_STATE.Static, fader.state);
	}

	@Test
	public void fadeOutCoversAndFadeInUncoversInTwentySteps()
	{
		fader.startFadeOut();
		fadeUntilFinished(1);
		assertEquals(Fader.FADE_STATE.FadingOut, fader.startstate);
		fader.startFadeIn();
		assertFalse(fader.finished);
		fadeUntilFinished(0);
	}
}
