/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (not served by any registry here): a request
 * holds nothing; the stand-in ad views load a placeholder for any request.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
