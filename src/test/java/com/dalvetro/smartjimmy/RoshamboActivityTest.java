/*
 * Plays the rock-paper-scissors screen on the host and checks it by what is drawn. Each
 * placeholder image is one solid colour, so the centre pixel of a background tells which frame or
 * digit is shown. MyData's odds rspWin, rspBalance and rspLost force Jimmy's pick, and the
 * replacement server's reports confirm what was sent. leave pauses the opened screens and resets
 * the odds after each test.
 */
package com.dalvetro.smartjimmy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalvetro.smartjimmy.bean.Motion;
import com.dalvetro.smartjimmy.bean.PicBean;
import com.dalvetro.smartjimmy.json.action;
import com.dalvetro.smartjimmy.json.getJson;
import com.dalvetro.smartjimmy.utils.MyData;
import com.dalvetro.smartjimmy.utils.SDCardUtils;
import com.dalvetro.smartjimmy.utils.Settings;
import com.vungle.publisher.VunglePub;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoshamboActivityTest extends AppHost {

	/**
	 * Centre colours of the placeholder frames: the cat at rest, the ready pose, Jimmy's three
	 * hands, his win and lose poses, and the coin button lit and greyed.
	 */
	static final int CAT = 0x757575, READY = 0xFF9800, ROCK = 0x6D4C41, PAPER = 0xFAFAFA, SCISSOR = 0x90A4AE,
			JIMMY_WINS = 0xE53935, JIMMY_LOSES = 0x43A047, COIN = 0xFFC107, COIN_GREY = 0x9E9E9E;
	/**
	 * DIGITS[d] is the colour of the image for digit d.
	 */
	static final int[] DIGITS = {0x000000, 0xB71C1C, 0xE65100, 0xF9A825, 0x1B5E20, 0x006064, 0x0D47A1, 0x4A148C, 0x880E4F, 0x3E2723};

	List<ActivityController<RoshamboActivity>> opened = new ArrayList<ActivityController<RoshamboActivity>>();
	RoshamboActivity game;

	/** Opens the game screen from the main screen's button, as a player does. */
	RoshamboActivity openGame() throws Exception {
		Activity main = launch().get();
		main.findViewById(R.id.main_rosh).performClick();
		// Opens the game with the intent the button sent, as the main screen would.
		return game = open(shadowOf(main).getNextStartedActivity());
	}

	RoshamboActivity open(Intent intent) {
		ActivityController<RoshamboActivity> controller = Robolectric.buildActivity(RoshamboActivity.class, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	@After
	public void leave() {
		for (ActivityController<RoshamboActivity> controller : opened) {
			if (!controller.get().isbtning) {
				controller.pause();
			}
		}
		// Restores the odds that the tests change; 28, 48 and 24 add up to 100.
		MyData.rspWin = 28;
		MyData.rspLost = 48;
		MyData.rspBalance = 24;
	}

	/** The colour at the middle of a view's background (the placeholders are one solid shape each). */
	static int colour(View view) {
		// Assumes a BitmapDrawable background; the centre pixel, with alpha masked off, is
		// compared as 0xRRGGBB.
		Bitmap bitmap = ((BitmapDrawable) view.getBackground()).getBitmap();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
	}

	void click(int id) {
		game.findViewById(id).performClick();
	}

	String reports() {
		return server.reports(MyData.myUserID).toString();
	}

	/** Plays the round the odds force and records the frames' colours, the cat's own left out. */
	List<Integer> playRound(int button, int win, int balance, int lost, int coinsAfter) {
		MyData.rspWin = win;
		MyData.rspBalance = balance;
		MyData.rspLost = lost;
		View background = game.findViewById(R.id.rosh_background);
		List<Integer> colours = new ArrayList<Integer>();
		Object before = background.getBackground();
		click(button);
		// The tap starts a round at once, before any frame shows.
		assertTrue(game.isbtning);
		// Records each new colour other than the cat's, skipping repeats of the last one, until
		// the round ends and its frame list is empty; a won rock round gives READY, SCISSOR,
		// JIMMY_LOSES.
		assertTrue(waitFor(() -> {
			int c = colour(background);
			// Nothing is recorded until the background changes from the drawable it had before the
			// tap.
			if (background.getBackground() != before && c != CAT && (colours.isEmpty() || colours.get(colours.size() - 1) != c)) {
				colours.add(c);
			}
			return !game.isbtning && game.picList.isEmpty();
		}, 5000));
		assertEquals(coinsAfter, Settings.coinNum);
		// The file must read 0, 0, 0 and the count, which holds for counts from 0 to 255.
		assertArrayEquals(new byte[]{0, 0, 0, (byte) coinsAfter}, SDCardUtils.readFile(new File(Settings.coinPath)));
		return colours;
	}

	@Test
	public void showsTheCountAndJimmyBreathing() throws Exception {
		openGame();
		// With 100 coins, the thousands slot is hidden and the other slots show 1, 0 and 0.
		assertEquals(View.GONE, game.cn1.getVisibility());
		assertEquals(DIGITS[1], colour(game.cn2));
		assertEquals(DIGITS[0], colour(game.cn3));
		assertEquals(DIGITS[0], colour(game.cn4));
		View background = game.findViewById(R.id.rosh_background);
		// Within 3 s the breathing loop puts Settings.Dbtest, the cat's frame, on the background.
		assertTrue(waitFor(() -> background.getBackground() == Settings.Dbtest, 3000));
		assertEquals(CAT, colour(background));
		assertEquals(90, ((BitmapDrawable) Settings.Dbtest).getBitmap().getWidth());
	}

	@Test
	public void aWonRoundIsReportedShownWithSoundAndPaysTen() throws Exception {
		openGame();
		View plus = game.findViewById(R.id.rosh_rl_add);
		ViewGroup flakes = game.findViewById(R.id.container);
		// Win odds of 100: the player's rock meets Jimmy's scissors, Jimmy loses, and 100 + 10 =
		// 110.
		List<Integer> colours = playRound(R.id.rosh_rock, 100, 0, 0, 110);
		assertEquals(List.of(READY, SCISSOR, JIMMY_LOSES), colours);
		assertEquals(View.VISIBLE, plus.getVisibility());
		// One flake view is added for the win and is later removed.
		assertEquals(1, flakes.getChildCount());
		// Held in a local so the same player can be checked after the clock moves.
		MediaPlayer player = game.mp;
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		// Moving the clock on a second lets the 500 ms sound set by prepareDevice's media info
		// finish, after which the player must be released (END).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// The report can arrive after the round has ended, so the test waits for it.
		assertTrue(waitFor(() -> reports().contains("\"userRsp\":\"1\",\"jimmyRsp\":\"0\""), 2000));
		// The plus sign and the flakes must clear on their own within 3 s.
		assertTrue(waitFor(() -> plus.getVisibility() == View.INVISIBLE && flakes.getChildCount() == 0, 3000));
	}

	@Test
	public void aLostRoundTakesTenAndADrawChangesNothing() throws Exception {
		openGame();
		View minus = game.findViewById(R.id.rosh_rl_reduce);
		// Lose odds of 100: the player's scissors meet Jimmy's rock, Jimmy wins, and 100 - 10 =
		// 90.
		assertEquals(List.of(READY, ROCK, JIMMY_WINS), playRound(R.id.rosh_scissor, 0, 0, 100, 90));
		assertEquals(View.VISIBLE, minus.getVisibility());
		// With all three odds at 0 the round is a draw, paper against paper, and the count stays
		// at 90.
		assertEquals(List.of(READY, PAPER), playRound(R.id.rosh_paper, 0, 0, 0, 90));
		assertTrue(waitFor(() -> reports().contains("\"userRsp\":\"2\",\"jimmyRsp\":\"2\""), 2000));
	}

	@Test
	public void tapsDuringARoundAreIgnored() throws Exception {
		openGame();
		MyData.rspWin = 100;
		// The first tap starts a won round; the taps that follow, the coin button among them, come
		// while it runs and must be ignored, which leaves one 1014 report and 100 + 10 = 110
		// coins.
		click(R.id.rosh_rock);
		click(R.id.rosh_paper);
		click(R.id.rosh_scissor);
		click(R.id.rosh_ADCoin);
		assertTrue(waitFor(() -> Settings.coinNum == 110 && reports().contains("1014"), 5000));
		// split gives one more piece than there are matches, so the subtraction counts the
		// reports.
		assertEquals(1, reports().split("1014").length - 1);
	}

	@Test
	public void jimmysPickFollowsTheOdds() {
		Context context = RuntimeEnvironment.getApplication();
		// Each row puts all the odds on one outcome: Jimmy's pick becomes 1, 2 or 3, the stake
		// +10, 0 or -10, and the motions end in rspLost, in no end pose, or in rspWin.
		int[][] odds = {{100, 0, 0}, {0, 100, 0}, {0, 0, 100}};
		int[] jimmy = {1, 2, 3};
		int[] coins = {10, 0, -10};
		String[] motions = {"[rspReady, scissor, rspLost]", "[rspReady, rock]", "[rspReady, paper, rspWin]"};
		for (int i = 0; i < 3; i++) {
			MyData.rspWin = odds[i][0];
			MyData.rspBalance = odds[i][1];
			MyData.rspLost = odds[i][2];
			List<String> names = new ArrayList<String>();
			// Parsing the round's JSON for the player's rock must leave the picks and the stake in
			// MyData, where the asserts below read them.
			for (Motion m : new action().parseJson2(new getJson().getRSPJson(context, "rock"))) {
				names.add(m.getPictureName());
			}
			// Rock is the player's pick 2 in this numbering.
			assertEquals(2, MyData.userSelectGuess);
			assertEquals(jimmy[i], MyData.JimmySelectGuess);
			assertEquals(coins[i], MyData.rspCoin);
			assertEquals(motions[i], names.toString());
		}
	}

	@Test
	public void fewerThanThreeFramesShowNothing() throws Exception {
		openGame();
		game.picList.add(new PicBean("AnimationsTom/rock/rock0.jm", 50));
		game.picList.add(new PicBean("AnimationsTom/rock/rock1.jm", 50));
		// The frame step is private, so it is reached by reflection.
		Method frames = RoshamboActivity.class.getDeclaredMethod("doDoLinkAction", boolean.class, String.class);
		frames.setAccessible(true);
		// With only two frames queued nothing may be drawn, so the rock colour must not appear
		// within 0.5 s.
		frames.invoke(game, true, "rock");
		View background = game.findViewById(R.id.rosh_background);
		assertFalse(waitFor(() -> colour(background) == ROCK, 500));
	}

	@Test
	public void setCNShowsOneDigitImagePerDigit() throws Exception {
		openGame();
		View[] slots = {game.cn1, game.cn2, game.cn3, game.cn4};
		int[] counts = {7, 42, 357, 1234, 12345};
		// Underscores mark hidden slots; counts above 9999 show as 9999, as 12345 does.
		String[] shown = {"___7", "__42", "_357", "1234", "9999"};
		for (int i = 0; i < counts.length; i++) {
			game.SetCN(counts[i]);
			for (int s = 0; s < 4; s++) {
				char c = shown[i].charAt(s);
				assertEquals(c == '_' ? View.GONE : View.VISIBLE, slots[s].getVisibility());
				if (c != '_') {
					// c - '0' turns the shown character into an index into DIGITS.
					assertEquals(DIGITS[c - '0'], colour(slots[s]));
				}
			}
		}
	}

	@Test
	public void withFiveCoinsOrFewerAGiftOrARewardedAdRefills() throws Exception {
		openGame();
		Settings.coinNum = 5;
		// At 5 coins, a round tap instead gives 20 at once (5 + 20 = 25), writes the new count to
		// the file and shows a popup.
		click(R.id.rosh_scissor);
		assertEquals(25, Settings.coinNum);
		assertArrayEquals(new byte[]{0, 0, 0, 25}, SDCardUtils.readFile(new File(Settings.coinPath)));
		assertTrue(waitFor(() -> MainScreenTest.latestPopup() != null && MainScreenTest.latestPopup().isShowing(), 1000));
		MainScreenTest.latestPopup().dismiss();
		Settings.coinNum = 5;
		// The ad is made ready with false rather than the true used later, and no click report
		// (1012) is expected from it.
		VunglePub.getInstance().makeAdReady(false);
		click(R.id.rosh_paper);
		assertTrue(waitFor(() -> reports().contains("\"adCode\":\"vungle\""), 2000));
		assertEquals(5, Settings.coinNum);
		// The reward is paid only when the screen comes back after the ad: a pause and resume add
		// the 20.
		opened.get(0).pause().resume();
		assertEquals(25, Settings.coinNum);
		assertTrue(waitFor(() -> MainScreenTest.latestPopup().isShowing(), 1000));
		assertFalse(reports().contains("1012"));
	}

	@Test
	public void coinButtonPlaysAReadyAdOrGivesTwentyAtZero() throws Exception {
		openGame();
		Settings.coinNum = 3;
		// With 3 coins and no ad ready, the button changes nothing; at 0 coins it gives 20.
		click(R.id.rosh_ADCoin);
		assertEquals(3, Settings.coinNum);
		Settings.coinNum = 0;
		click(R.id.rosh_ADCoin);
		assertEquals(20, Settings.coinNum);
		VunglePub.getInstance().makeAdReady(true);
		// A ready ad shows the coin animation over a lit button; a tap plays it, hides the
		// animation, greys the button, and reports both an open (1011) and a click (1012).
		assertEquals(View.VISIBLE, game.animationCoin.getVisibility());
		assertEquals(COIN, colour(game.rlCoinBg));
		click(R.id.rosh_ADCoin);
		assertEquals(View.GONE, game.animationCoin.getVisibility());
		assertEquals(COIN_GREY, colour(game.rlCoinBg));
		assertTrue(waitFor(() -> reports().contains("{\"code\":\"1012\",\"userId\":\"" + MyData.myUserID + "\",\"adCode\":\"vungle\"}")
				&& reports().contains("{\"code\":\"1011\",\"userId\":\"" + MyData.myUserID + "\",\"adCode\":\"vungle\"}"), 2000));
	}

	@Test
	public void anInterstitialIsRequestedAtStartAndAfterEachClose() throws Exception {
		openGame();
		assertEquals(1, game.mInterstitialAd.getRequestCount());
		// Closing the interstitial without a click requests the next one.
		game.mInterstitialAd.actAsNetwork(false);
		assertEquals(2, game.mInterstitialAd.getRequestCount());
	}

	@Test
	public void closeBackAndTheHomeKeyFinishTheScreen() throws Exception {
		// Opened directly with no intent, since these checks need no main screen.
		game = open(null);
		click(R.id.rosh_close);
		assertTrue(game.isFinishing());
		RoshamboActivity back = open(null);
		back.onBackPressed();
		assertTrue(back.isFinishing());
		RoshamboActivity home = open(null);
		// The recent-apps reason must leave the screen open; only the home key finishes it.
		home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		// A short wait lets the broadcast be handled before the test checks that nothing happened.
		waitFor(() -> false, 100);
		assertFalse(home.isFinishing());
		home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		assertTrue(waitFor(home::isFinishing, 1000));
	}

	@Test
	public void pausingStopsTheSoundAndTheFrames() throws Exception {
		openGame();
		// A tap at 100 coins starts a round. Once its sound plays, a pause must release the player
		// and drop the queued frames. The background must stay frozen, and the coins stay at 100
		// because the round never settles.
		click(R.id.rosh_rock);
		assertTrue(waitFor(() -> game.mp != null && shadowOf(game.mp).getState() == ShadowMediaPlayer.State.STARTED, 2000));
		MediaPlayer player = game.mp;
		opened.get(0).pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertTrue(game.picList.isEmpty());
		Object shown = game.findViewById(R.id.rosh_background).getBackground();
		waitFor(() -> false, 600);
		assertEquals(shown, game.findViewById(R.id.rosh_background).getBackground());
		assertEquals(100, Settings.coinNum);
	}

	@Test
	public void aPauseBeforeTheFirstFrameIsShownEndsTheRoundQuietly() throws Exception {
		openGame();
		// The private frame handler is read by reflection, to see when the first frame message has
		// been queued.
		Field field = RoshamboActivity.class.getDeclaredField("handler");
		field.setAccessible(true);
		Handler frames = (Handler) field.get(game);
		click(R.id.rosh_rock);
		long end = System.currentTimeMillis() + 2000;
		// Polls without idling the looper, so the first frame is queued but not yet shown when the
		// pause comes.
		while (!frames.hasMessages(Settings.ACTION_BTN) && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		opened.get(0).pause();
		waitFor(() -> false, 300);
		assertTrue(game.picList.isEmpty());
		// The round that was cut off pays nothing.
		assertEquals(100, Settings.coinNum);
	}

	@Test
	public void volumeKeysMoveTheMusicStream() throws Exception {
		openGame();
		AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Starts at 5 so there is room both up and down; onKeyDown must consume each key and move
		// the music volume by one step.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(volume + 1, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(volume, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
