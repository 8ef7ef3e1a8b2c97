/*
 * Launches the game in a desktop JOGL window titled Ion, sized to the asset screen dimensions,
 * with the desktop hooks and English as the language.
 */
package com.dalvanex.ion;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class DesktopStarter {

	public static void main(String[] argv) 
	{
		DesktopSpecialMovesImplementation so = new DesktopSpecialMovesImplementation();
		new JoglApplication(new IONGame(so, Assets.WIDTH_SCREEN, Assets.HEIGHT_SCREEN, false, "en"), "Ion", Assets.WIDTH_SCREEN, Assets.HEIGHT_SCREEN, false);
	}

}
