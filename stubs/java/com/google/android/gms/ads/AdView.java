/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView (not served by any registry here): a plain
 * bar with a word on it. loadAd reports onAdLoaded later on the main thread, so a listener set
 * right after loadAd is called too. No ad server is contacted.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private static final String TAG = "AdView";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "banner loaded");
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void pause() {
		Log.i(TAG, "banner paused");
	}

	public void resume() {
		Log.i(TAG, "banner resumed");
	}

	/** A load still pending when the banner is destroyed is dropped. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		adListener = null;
	}
}
