// Stand-in for the Google Mobile Ads SDK (no registry here serves it): see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * An ad request. It fetches nothing: a load succeeds while the device reports a connected
 * network and fails with ERROR_CODE_NETWORK_ERROR otherwise.
 */
public class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	/**
	 * Tells whether a load made now succeeds.
	 */
	boolean load(Context context) {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
