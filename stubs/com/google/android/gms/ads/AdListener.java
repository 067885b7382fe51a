package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (an ad service is not rebuilt here, see
 * InterstitialAd): the events an interstitial reports.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}
}
