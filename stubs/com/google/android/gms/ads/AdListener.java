// Stand-in for the Google Mobile Ads SDK (no registry here serves it): see README.
package com.google.android.gms.ads;

/**
 * Receives the outcome of an ad load and the closing of a shown ad. Every callback does nothing
 * unless overridden.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}

	void onLoadResult(boolean loaded) {
		if (loaded) {
			onAdLoaded();
		} else {
			onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		}
	}
}
