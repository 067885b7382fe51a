package com.dalvetro.smartjimmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dalvetro.smartjimmy.utils.JsonFileManager;
import com.dalvetro.smartjimmy.utils.MyData;
import com.dalvetro.smartjimmy.utils.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * The host's part around the app (what a device and the network give it here): the replacement
 * server as the HTTP proxy, mounted external storage, media, and the main looper. The start and
 * the tests run on it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

	public static AppServer server;

	/** Starts the replacement server once per sandbox and points the app's HTTP at it. */
	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = new AppServer();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/**
	 * Storage and media of the device; the app's static paths follow this run's storage. The
	 * first start's registration is let finish, so that it lands in this run.
	 */
	@Before
	public void prepareDevice() {
		Context app = RuntimeEnvironment.getApplication();
		waitFor(() -> app.getSharedPreferences("myLoginInfomation", 0).contains("userId"), 5000);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		String sd = Environment.getExternalStorageDirectory().toString();
		Settings.sdcardPath = sd;
		Settings.recordingPath = sd + "/SmartJimmy/";
		Settings.coinPath = sd + "/SmartJimmy/JimmyCat.gold";
		JsonFileManager.dir = new File(sd + "/Android/data/com.dalvetro.smartjimmy/json/");
		Settings.isShowDayPop = false;
		Settings.isbacetoAd = false;
		MyData.needLoging = false;
	}

	/** Runs the main looper until the condition holds, for at most the given time. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Whether the app has logged a line holding text under tag. */
	public static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	/** Starts the launcher activity of the manifest. */
	public static ActivityController<Activity> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File png) throws IOException {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
