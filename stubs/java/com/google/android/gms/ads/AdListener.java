/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (not served by any registry here): the
 * callback that the stand-in ads call once a placeholder ad has loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
