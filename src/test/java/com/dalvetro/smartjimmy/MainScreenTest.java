/*
 * Checks how the main screen starts its coins and ads, against the coin file and the replacement
 * server. It covers a new install's 100 coins, the daily bonus and popup, counts kept across
 * restarts, the game button, and ad requests with their report codes. Each launch() creates
 * MainActivity again, so the coin plan runs on every call.
 */
package com.dalvetro.smartjimmy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.smartjimmy.utils.CoinManager;
import com.dalvetro.smartjimmy.utils.MyData;
import com.dalvetro.smartjimmy.utils.SDCardUtils;
import com.dalvetro.smartjimmy.utils.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import com.google.android.gms.ads.InterstitialAd;

public class MainScreenTest extends AppHost {

	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the app's most recently shown popup, or null if none has been shown.
	 */
	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void newInstallStartsWith100CoinsShownOnTheGameScreen() throws Exception {
		launch();
		assertEquals(100, Settings.coinNum);
		// The file holds the count as four bytes, highest first.
		assertArrayEquals(new byte[]{0, 0, 0, 100}, SDCardUtils.readFile(new File(Settings.coinPath)));
		RoshamboActivity game = Robolectric.buildActivity(RoshamboActivity.class).setup().pause().get();
		assertEquals("100", ((TextView) game.findViewById(R.id.roshambo_gold_tv)).getText().toString());
		// No popup is expected on this start.
		assertNull(latestPopup());
	}

	@Test
	public void countChangedByAGiftSurvivesARestart() throws Exception {
		launch();
		// Three coins is at or under five, so the rock tap gives the 20-coin gift instead of a
		// round: 3 + 20 = 23.
		Settings.coinNum = 3;
		RoshamboActivity game = Robolectric.buildActivity(RoshamboActivity.class).setup().get();
		game.findViewById(R.id.rosh_rock).performClick();
		game.onPause();
		// Zeroing the in-memory count shows that the next launch reads 23 back from the file.
		Settings.coinNum = 0;
		launch();
		assertEquals(23, Settings.coinNum);
	}

	@Test
	public void coinFileKeepsAnyCount() throws Exception {
		launch();
		// Negative, zero and large counts must all come back unchanged through createCoinFile and
		// coinPlan, as no bonus is due on the same day.
		for (int count : new int[]{-10, 0, 123456789}) {
			new CoinManager().createCoinFile(count);
			new CoinManager().coinPlan(app);
			assertEquals(count, Settings.coinNum);
		}
	}

	@Test
	public void firstStartOfANewDayGivesTwentyAndThePopupOnce() throws Exception {
		launch();
		// A second start on the same day adds nothing.
		launch();
		assertEquals(100, Settings.coinNum);
		assertNull(latestPopup());
		// A stored date in another day's form makes the next start a new day: 100 + 20 = 120, and
		// the popup shows.
		app.getSharedPreferences("yymmdd", 0).edit().putString("saveYmd", "2000011").commit();
		launch();
		assertEquals(120, Settings.coinNum);
		assertArrayEquals(new byte[]{0, 0, 0, 120}, SDCardUtils.readFile(new File(Settings.coinPath)));
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		assertEquals(app.getString(R.string.pop_gold), ((TextView) popup.getContentView()).getText().toString());
		// Tapping the popup's text closes it.
		popup.getContentView().performClick();
		assertFalse(popup.isShowing());
		assertFalse(Settings.isShowDayPop);
		// A further start on the same day neither adds coins nor shows a new popup, so the latest
		// popup is still the old one.
		launch();
		assertEquals(120, Settings.coinNum);
		assertSame(popup, latestPopup());
	}

	@Test
	public void buttonOpensTheGameScreen() throws Exception {
		Activity main = launch().get();
		main.findViewById(R.id.main_rosh).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(RoshamboActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void featureAdsAreRequestedAndReportOpensAndClicks() throws Exception {
		launch();
		InterstitialAd[] ads = {Settings.adDance, Settings.adStreet, Settings.adPicture, Settings.adPiano,
				Settings.adFlower, Settings.adMagic, Settings.adSing};
		String[] codes = {"dance", "streetDance", "picture", "piano", "flower", "magic", "sing"};
		for (int i = 0; i < ads.length; i++) {
			// Each feature ad was requested once at start; actAsNetwork runs one showing, with a
			// click only for the first ad, and the ad is then requested again.
			assertEquals(1, ads[i].getRequestCount());
			ads[i].actAsNetwork(i == 0);
			assertEquals(2, ads[i].getRequestCount());
		}
		String id = MyData.myUserID;
		// Eight reports are expected: an open (1011) for each of the seven ads, plus one click
		// (1012) for dance.
		assertTrue(waitFor(() -> server.reports(id).size() == 8, 5000));
		String reports = server.reports(id).toString();
		for (String code : codes) {
			assertTrue(code, reports.contains("{\"code\":\"1011\",\"userId\":\"" + id + "\",\"adCode\":\"" + code + "\"}"));
		}
		assertTrue(reports.contains("{\"code\":\"1012\",\"userId\":\"" + id + "\",\"adCode\":\"dance\"}"));
		// adTest is requested once and is not run here.
		assertEquals(1, Settings.adTest.getRequestCount());
	}
}
