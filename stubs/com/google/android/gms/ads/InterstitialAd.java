// Stand-in for the Google Mobile Ads SDK (no registry here serves it): see README.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full screen ad. It shows nothing: show() reports the ad closed at once.
 */
public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = adRequest.load(context);
		if (adListener != null) {
			adListener.onLoadResult(loaded);
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			if (adListener != null) {
				adListener.onAdClosed();
			}
		}
	}
}
