/*
 * Stand-in for the ad service's request (not the real ad SDK): it only accepts the test devices
 * that the activities name; no request is ever sent.
 */
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * Drops device; the SDK records it.
	 */
	public AdRequest addTestDevice(String device) {
		return this;
	}
}
