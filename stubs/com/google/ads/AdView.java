/*
 * Stand-in for the ad service's banner view (not the real ad SDK): a plain, empty View so that
 * the activities can build and place their banners. It shows nothing and loads nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/**
	 * Empty; the SDK fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
