/*
 * Exercises the helper classes on the host: the chat-log JSON file and its upload, and the timer
 * threads of mainThread that post frame messages to a main-looper handler. It also covers the
 * SD-card file and size helpers, the daily coin date and time formats, and the voice setting
 * store. Progress is read from got, which collects each handled message as a string.
 */
package com.dalvetro.smartjimmy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvetro.smartjimmy.bean.ChatMessage;
import com.dalvetro.smartjimmy.thread.mainThread;
import com.dalvetro.smartjimmy.utils.JsonFileManager;
import com.dalvetro.smartjimmy.utils.MyData;
import com.dalvetro.smartjimmy.utils.SDCardUtils;
import com.dalvetro.smartjimmy.utils.Settings;
import com.dalvetro.smartjimmy.utils.SharepreferenceUtils;
import com.dalvetro.smartjimmy.utils.TimeManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HelpersTest extends AppHost {

	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Each message is stored as "what:arg1", for example "902:5", so the tests can compare plain
	 * strings.
	 */
	List<String> got = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Messages posted here run when waitFor idles the main looper, which is when got grows.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			got.add(msg.what + ":" + msg.arg1);
		}
	};
	/**
	 * JUnit builds a new instance for each test, so every test gets its own mainThread, handler
	 * and list.
	 */
	mainThread threads = new mainThread(app, handler);

	/**
	 * True when no message arrives during a 300 ms window that starts after a 150 ms grace; a
	 * timer that stops within the grace still passes.
	 */
	boolean stopsSending() {
		waitFor(() -> false, 150);
		int sent = got.size();
		waitFor(() -> false, 300);
		return got.size() == sent;
	}

	@Test
	public void chatLogIsSavedReadAndUploadedFromThirtyEntries() throws Exception {
		JsonFileManager files = new JsonFileManager(app);
		List<ChatMessage> log = new ArrayList<ChatMessage>();
		// Twenty-nine entries are saved first; the thirtieth, added further down, is what makes
		// the save upload.
		for (int i = 0; i < 29; i++) {
			log.add(new ChatMessage("hello " + i, "10:" + (10 + i), i % 2 == 0 ? "me" : "Jimmy"));
		}
		String json = files.chatMessageToJson(log);
		// Keys come out in the order content, time, from; entry 1 is odd, so its sender is Jimmy
		// and its time is 10:11.
		assertEquals("{\"content\":\"hello 1\",\"time\":\"10:11\",\"from\":\"Jimmy\"}", new JSONArray(json).get(1).toString());
		// With null as the first argument, the file lands in JsonFileManager.dir, as the next
		// lines check.
		files.saveToSDCard(null, "chat.txt", json);
		File chat = new File(JsonFileManager.dir, "chat.txt");
		// Both readers must return the exact text: readTextFile finds the file by name within dir,
		// and standReadTextFile by its full path.
		assertEquals(json, JsonFileManager.readTextFile("chat.txt"));
		assertEquals(json, JsonFileManager.standReadTextFile(chat.getPath()));
		log.add(new ChatMessage("thirty", "11:00", "me"));
		// msgList gets the same 30 entries; the save below is expected to upload them, empty
		// msgList and delete the file.
		MainActivity.msgList.addAll(log);
		String full = files.chatMessageToJson(log);
		files.saveToSDCard(null, "chat.txt", full);
		// The test waits up to 3 s for the file to disappear, because the upload does not finish
		// within the save call.
		assertTrue(waitFor(() -> !chat.exists(), 3000));
		assertTrue(MainActivity.msgList.isEmpty());
		// Exactly one report is expected, with code 1006 and the full 30-entry JSON as its
		// message; the 29-entry save sent nothing.
		List<JSONObject> kept = server.reports(MyData.myUserID);
		assertEquals(1, kept.size());
		assertEquals("1006", kept.get(0).getString("code"));
		assertEquals(full, kept.get(0).getString("message"));
	}

	@Test
	public void coinTimerSendsAfterTwoSeconds() {
		// No 888 message may arrive in the first 1.5 s, but one must arrive in the next 1.5 s,
		// which brackets a two-second delay.
		threads.threadShowCoin();
		assertFalse(waitFor(() -> got.contains("888:0"), 1500));
		assertTrue(waitFor(() -> got.contains("888:0"), 1500));
	}

	@Test
	public void talkTimersSendTheThirteenFramesUntilStopped() {
		// false keeps the hint loop running; it is set to true further down to stop it.
		Settings.isHintSoundPlayComplet = false;
		threads.talkHintThread();
		// Fourteen messages check the wrap: arg1 runs from 0 to 12, and the 14th is 0 again, since
		// 13 % 13 is 0.
		assertTrue(waitFor(() -> got.size() >= 14, 2000));
		for (int i = 0; i <= 13; i++) {
			assertEquals("902:" + i % 13, got.get(i));
		}
		Settings.isHintSoundPlayComplet = true;
		assertTrue(stopsSending());
		got.clear();
		// With playbf true, threadTalk sends frames; 13 messages make one full cycle.
		Settings.playbf = true;
		threads.threadTalk();
		assertTrue(waitFor(() -> got.size() >= 13, 2000));
		Settings.playbf = false;
		assertTrue(stopsSending());
		// The talk thread never ends; left talking, it sleeps between messages instead of spinning.
		Settings.playbf = true;
	}

	@Test
	public void breathThreadsLoadTheFramesUntilStopped() throws Exception {
		// Cleared so that the width check below proves breathThread loaded the frame drawable
		// itself.
		Settings.Dbtest = null;
		Settings.playzb = true;
		threads.breathThread();
		// At least 28 messages of "903:0" must arrive within 3 s while playzb stays true.
		assertTrue(waitFor(() -> Collections.frequency(got, "903:0") >= 28, 3000));
		assertEquals(90, Settings.Dbtest.getIntrinsicWidth());
		Settings.playzb = false;
		assertTrue(stopsSending());
		got.clear();
		Settings.playzb = true;
		// breathTask is an inner class, so it is built from the mainThread instance with
		// threads.new.
		mainThread.breathTask task = threads.new breathTask();
		task.start();
		assertTrue(waitFor(() -> got.contains("903:0"), 1000));
		// stopTask must end the thread; join waits up to 6 s, and isAlive confirms that it ended.
		task.stopTask();
		task.join(6000);
		assertFalse(task.isAlive());
		// Set back to false, because the static flag outlives this test.
		Settings.playzb = false;
	}

	@Test
	public void sdCardFilesOnMountedStorage() throws Exception {
		// getRoot is not null here, because prepareDevice mounted the storage.
		String root = SDCardUtils.getRoot();
		File dir = new File(root, "box");
		dir.mkdirs();
		File a = new File(dir, "a.bin");
		File b = new File(dir, "b.bin");
		assertTrue(SDCardUtils.writeFile(new byte[]{1, 2, 3}, a));
		assertTrue(SDCardUtils.copyFile(a.getPath(), b.getPath()));
		assertArrayEquals(new byte[]{1, 2, 3}, SDCardUtils.readFile(b));
		assertEquals(3, SDCardUtils.getFileSize(b));
		assertTrue(SDCardUtils.FileIsExists(app, b.getPath()));
		// deleteFile removes the directory together with its files, after which getFileSize
		// reports 0 for the missing file.
		new SDCardUtils().deleteFile(dir);
		assertFalse(dir.exists());
		assertEquals(0, SDCardUtils.getFileSize(b));
		// Registers 100 total, 50 free and 40 available blocks for root; with 4096-byte blocks the
		// sizes must be 100 × 4096 and 40 × 4096.
		ShadowStatFs.registerStats(root, 100, 50, 40);
		assertEquals(100L * 4096, SDCardUtils.getTotalSize());
		assertEquals(40L * 4096, SDCardUtils.getAvailableSize());
		SDCardUtils utils = new SDCardUtils();
		// The asset's own bytes are the reference for both the size and the contents.
		byte[] asset = app.getAssets().open("animationJson/rspWin.json").readAllBytes();
		assertEquals(asset.length, utils.getFileSizeFromAssets("animationJson/rspWin.json", app));
		assertArrayEquals(asset, utils.getByteFromAssets("animationJson/rspWin.json", app));
		assertEquals(1, utils.getFileSizeFromAssets("no/such.file", app));
		assertNull(utils.getByteFromAssets("no/such.file", app));
	}

	@Test
	public void sdCardAnswersNothingWhenUnmounted() {
		// Overrides the mounted state that prepareDevice set; every helper must then refuse,
		// giving a null root, no write, a null read, no copy and zero sizes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		File file = new File(app.getFilesDir(), "x.bin");
		assertNull(SDCardUtils.getRoot());
		assertFalse(SDCardUtils.writeFile(new byte[]{1}, file));
		assertFalse(file.exists());
		assertNull(SDCardUtils.readFile(file));
		assertFalse(SDCardUtils.copyFile(file.getPath(), file.getPath() + "2"));
		assertEquals(0, SDCardUtils.getTotalSize());
		assertEquals(0, SDCardUtils.getAvailableSize());
	}

	@Test
	public void coinDayIsNewOnlyAfterAFirstSaveOnAnotherDay() {
		TimeManager time = new TimeManager();
		// With no date saved yet, the check is false, and it stays false when repeated.
		assertFalse(time.isAddCoin(app));
		assertFalse(time.isAddCoin(app));
		// A stored date in another day's form makes the next check true, but only once; the call
		// after it is false again.
		app.getSharedPreferences("yymmdd", 0).edit().putString("saveYmd", "2000011").commit();
		assertTrue(time.isAddCoin(app));
		assertFalse(time.isAddCoin(app));
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		day.setTimeInMillis(ShadowSystem.currentTimeMillis());
		// getYMD must equal the year, Calendar.MONTH and the day in GMT+8 from the shadow clock,
		// with month and day padded to two digits.
		assertEquals(String.format("%d%02d%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)), time.getYMD());
	}

	@Test
	public void timeFormats() {
		// NowTime separates the date from the time with four spaces.
		assertTrue(TimeManager.NowTime().matches("\\d{4}-\\d\\d-\\d\\d    \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(TimeManager.NowDateTime().matches("\\d{8}"));
		assertTrue(TimeManager.NowHHTime().matches("\\d\\d"));
		assertTrue(TimeManager.SimpleTime().matches("\\d\\d:\\d\\d"));
		// 5999 must give 5, not 6.
		assertEquals(5, TimeManager.U2UTime(5999));
		// A zero timestamp formats as an empty string in both overloads.
		assertEquals("", TimeManager.formatData("yyyy-MM-dd", 0));
		assertEquals("", TimeManager.formatData(0));
		// Input is in seconds: 1000000000 must format as the Date at 1000000000000 ms.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1000000000000L)), TimeManager.formatData("yyyy-MM-dd", 1000000000L));
		Calendar afternoon = Calendar.getInstance();
		afternoon.set(2001, Calendar.SEPTEMBER, 9, 15, 30, 0);
		// The one-argument form prints yyyy-MM-dd HH:mm:ss in 24-hour time, so 15:30 stays 15:30.
		assertEquals("2001-09-09 15:30:00", TimeManager.formatData(afternoon.getTimeInMillis() / 1000));
		// Hour strings map to greeting periods, tested at the edges: 0 gives 5, 1 and 8 give 1, 9
		// and 11 give 2, 12 gives 3, 13 and 18 give 4, 19 and 24 give 5, and 25 gives 0.
		int[] hours = {0, 1, 8, 9, 11, 12, 13, 18, 19, 24, 25};
		int[] periods = {5, 1, 1, 2, 2, 3, 4, 4, 5, 5, 0};
		for (int i = 0; i < hours.length; i++) {
			assertEquals("hour " + hours[i], periods[i], TimeManager.TransfromHelloTime("" + hours[i]));
		}
	}

	@Test
	public void voiceSettingIsKept() {
		// The text must be stored unchanged under the key Setting of the VoiceSetting preferences.
		new SharepreferenceUtils().saveSharepf(app, "henry:71");
		assertEquals("henry:71", app.getSharedPreferences("VoiceSetting", 0).getString("Setting", null));
	}
}
