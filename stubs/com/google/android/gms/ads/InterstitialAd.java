package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd. There is no ad network here, so a request is
 * only counted and no ad ever loads; actAsNetwork lets a test play the network's part.
 */
public class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;
	private int requestCount;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		requestCount++;
	}

	public int getRequestCount() {
		return requestCount;
	}

	/** The ad opens; the user leaves the app from it if leaveApp; then it closes. */
	public void actAsNetwork(boolean leaveApp) {
		adListener.onAdOpened();
		if (leaveApp) {
			adListener.onAdLeftApplication();
		}
		adListener.onAdClosed();
	}
}
