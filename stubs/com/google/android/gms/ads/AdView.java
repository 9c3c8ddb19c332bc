// Stand-in for the Google Mobile Ads SDK (no registry here serves it): see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner: a plain view that draws nothing and reports its loads to its listener.
 */
public class AdView extends View {
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		boolean loaded = adRequest.load(getContext());
		if (adListener != null) {
			adListener.onLoadResult(loaded);
		}
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
