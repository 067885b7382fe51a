/*
 * Creates the app's interstitial ads and keeps them loaded; they are stored in static Settings
 * fields. newAD must run before getAD, because getAD dereferences those fields. getAD gives each
 * ad its unit ID, starts the first load and installs a listener that requests a fresh ad whenever
 * one is closed, so every slot starts loading again right after it is shown. Apart from the test
 * slot, the listeners also report to WebUtils when an ad opens (wWatchAD) and when the user leaves
 * the app through it (wClickAD), tagged with a feature label.
 */
package com.dalvetro.smartjimmy.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ADs {

	/* 广告ID */

	public static final String AD_TEST = "ca-app-pub-3940256099942544/1033173712";

	/**
	 * Each unit ID is assigned in getAD to the Settings ad field with the same suffix.
	 */
	public static final String  AD_DANCE = "YOUR_AD_UNIT_ID_DANCE";
	public static final String  AD_STREET = "YOUR_AD_UNIT_ID_STREET";
	public static final String  AD_PICTURE = "YOUR_AD_UNIT_ID_PICTURE";
	public static final String  AD_PIANO = "YOUR_AD_UNIT_ID_PIANO";
	public static final String  AD_MAGIC = "YOUR_AD_UNIT_ID_MAGIC";
	public static final String  AD_FLOWER = "YOUR_AD_UNIT_ID_FLOWER";
	public static final String  AD_SING = "YOUR_AD_UNIT_ID_SING";


	/* 广告请求 */

	static AdRequest adRequest;

	/**
	 * Replaces all eight ads with new, unloaded instances, so a second call discards any loaded
	 * ad, and the new instances have no unit ID or listener until getAD runs again.
	 */
	public static void newAD(Context context) {
		Settings.adTest = new InterstitialAd(context);
		Settings.adDance = new InterstitialAd(context);
		Settings.adStreet = new InterstitialAd(context);
		Settings.adPicture = new InterstitialAd(context);
		Settings.adPiano = new InterstitialAd(context);
		Settings.adMagic = new InterstitialAd(context);
		Settings.adFlower = new InterstitialAd(context);
		Settings.adSing = new InterstitialAd(context);
	}

	/**
	 * 设置广告ID并加载广告
	 */
	public static void getAD(String userId) {
		// 测试广告
		Settings.adTest.setAdUnitId(ADs.AD_TEST);
		// The unit ID is set before this first load because an InterstitialAd cannot load without
		// one.
		requestNewInterstitial(Settings.adTest);
		Settings.adTest.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Reloads on close so the next show finds a fresh ad; this slot sends no watch or
				// click reports.
				requestNewInterstitial(Settings.adTest);
			}
		});

		// dance 的广告
		Settings.adDance.setAdUnitId(ADs.AD_DANCE);
		requestNewInterstitial(Settings.adDance);
		Settings.adDance.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial(Settings.adDance);
			}

			@Override
			public void onAdOpened() {
				// Counts a view of this slot's ad; the same label goes to wClickAD when the user
				// leaves the app through the ad.
				WebUtils wu = new WebUtils();
				wu.wWatchAD("dance");
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication() {
				WebUtils wu = new WebUtils();
				wu.wClickAD("dance");
				super.onAdLeftApplication();
			}
		});

		// street 的广告
		Settings.adStreet.setAdUnitId(ADs.AD_STREET);
		requestNewInterstitial(Settings.adStreet);
		Settings.adStreet.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial(Settings.adStreet);
			}

			@Override
			public void onAdOpened() {
				WebUtils wu = new WebUtils();
				// This slot reports under "streetDance", not the name used by its field and
				// constant.
				wu.wWatchAD("streetDance");
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication() {
				WebUtils wu = new WebUtils();
				wu.wClickAD("streetDance");
				super.onAdLeftApplication();
			}
		});

		// picture 的广告
		Settings.adPicture.setAdUnitId(ADs.AD_PICTURE);
		requestNewInterstitial(Settings.adPicture);
		Settings.adPicture.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial(Settings.adPicture);
			}

			@Override
			public void onAdOpened() {
				WebUtils wu = new WebUtils();
				wu.wWatchAD("picture");
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication() {
				WebUtils wu = new WebUtils();
				wu.wClickAD("picture");
				super.onAdLeftApplication();
			}
		});

		// piano 的广告
		Settings.adPiano.setAdUnitId(ADs.AD_PIANO);
		requestNewInterstitial(Settings.adPiano);
		Settings.adPiano.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial(Settings.adPiano);
			}

			@Override
			public void onAdOpened() {
				WebUtils wu = new WebUtils();
				wu.wWatchAD("piano");
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication() {
				WebUtils wu = new WebUtils();
				wu.wClickAD("piano");
				super.onAdLeftApplication();
			}
		});

		// flower 的广告
		Settings.adFlower.setAdUnitId(ADs.AD_FLOWER);
		requestNewInterstitial(Settings.adFlower);
		Settings.adFlower.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial(Settings.adFlower);
			}

			@Override
			public void onAdOpened() {
				WebUtils wu = new WebUtils();
				wu.wWatchAD("flower");
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication() {
				WebUtils wu = new WebUtils();
				wu.wClickAD("flower");
				super.onAdLeftApplication();
			}
		});

		// magic 的广告
		Settings.adMagic.setAdUnitId(ADs.AD_MAGIC);
		requestNewInterstitial(Settings.adMagic);
		Settings.adMagic.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial(Settings.adMagic);
			}

			@Override
			public void onAdOpened() {
				WebUtils wu = new WebUtils();
				wu.wWatchAD("magic");
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication() {
				WebUtils wu = new WebUtils();
				wu.wClickAD("magic");
				super.onAdLeftApplication();
			}
		});

		// sing 的广告
		Settings.adSing.setAdUnitId(ADs.AD_SING);
		requestNewInterstitial(Settings.adSing);
		Settings.adSing.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial(Settings.adSing);
			}

			@Override
			public void onAdOpened() {
				WebUtils wu = new WebUtils();
				wu.wWatchAD("sing");
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication() {
				WebUtils wu = new WebUtils();
				wu.wClickAD("sing");
				super.onAdLeftApplication();
			}
		});

	}

	// 请求新广告
	public static void requestNewInterstitial(InterstitialAd ad) {
		// A new request is built for every load, and it carries no extra targeting.
		adRequest = new AdRequest.Builder().build();
		ad.loadAd(adRequest);
	}
}
