/*
 * Serializable sound and music flags, both on by default.
 */
package com.dalvanex.ion;

import java.io.Serializable;

public class Settings implements Serializable
{
	public boolean soundEnabled = true;

	public boolean musicEnabled = true;
}
