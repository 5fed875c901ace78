/*
 * Stand-in for the ad service's banner sizes (not the real ad SDK): only the size the activities
 * ask for.
 */
package com.google.ads;

public class AdSize {

	/**
	 * Sizeless, unlike the SDK's 320x50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
