/*
 * Stand-in for the JOGL backend's JoglApplication, which no registry serves: it hands the same
 * arguments on to libGDX's LWJGL backend.
 */
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

public class JoglApplication extends LwjglApplication
{
	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20)
	{
		super(listener, title, width, height, useGL20);
	}
}
