/*
 * Drives the app's network calls against the test server from AppHost and checks three things: the
 * user id saved in shared preferences, the reports the server keeps for each user, and the app's
 * log lines. Each test reads the saved id first, then makes WebUtils calls. Because results show
 * up later, it polls with waitFor under a time limit instead of asserting at once.
 */
package com.dalvetro.smartjimmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dalvetro.smartjimmy.application.MyApplication;
import com.dalvetro.smartjimmy.utils.MyData;
import com.dalvetro.smartjimmy.utils.WebUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Set;
import java.util.TreeSet;

public class ServerTest extends AppHost {

	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Mode 0 is Context.MODE_PRIVATE. This gives null until something has saved a "userId".
	 */
	String savedUserId() {
		return app.getSharedPreferences("myLoginInfomation", 0).getString("userId", null);
	}

	@Test
	public void firstStartRegistersSavesTheNewIdAndLogsIn() {
		String id = savedUserId();
		// The id in preferences and the id in MyData must agree after the first start.
		assertEquals(id, MyData.myUserID);
		assertTrue(waitFor(() -> logged("UUU", "注册后登陆,成功"), 3000));
		// Registering again with a different device id must replace the saved id, so the old one
		// no longer matches.
		new WebUtils().wRegister(app, "another-device");
		assertTrue(waitFor(() -> !id.equals(savedUserId()), 3000));
	}

	@Test
	public void laterStartReportsTheVersionAndLoginSetsSinging() throws Exception {
		String id = savedUserId();
		// The server's sing switch is set to "0" and canSing starts as true, so canSing can only
		// turn false through the login response.
		server.setFeature(id, "sing", "0");
		MyData.canSing = true;
		((MyApplication) app).onCreate();
		assertTrue(MyData.needLoging);
		assertTrue(waitFor(() -> server.reports(id).toString().contains("\"version\":\"1.0\""), 3000));
		launch();
		assertTrue(waitFor(() -> !MyData.canSing, 3000));
	}

	@Test
	public void eachReportIsKeptForItsUser() {
		String id = savedUserId();
		WebUtils web = new WebUtils();
		web.wLanguageSelect("en");
		web.wNickNameSelect("Tom");
		web.wComment("nice #1 cat");
		web.wWatchAD("dance");
		web.wClickAD("sing");
		web.wUploadRSP("1", "2");
		web.wShareAPP("facebook");
		// This waits for exactly seven reports, one for each call above.
		assertTrue(waitFor(() -> server.reports(id).size() == 7, 5000));
		// The reports go into a TreeSet with userId removed, so the comparison ignores arrival
		// order and the per-run id. Each string starts with its code, so the set sorts them 1002,
		// 1003 and so on up to 1015.
		Set<String> kept = new TreeSet<String>();
		for (JSONObject report : server.reports(id)) {
			report.remove("userId");
			kept.add(report.toString());
		}
		assertEquals("[{\"code\":\"1002\",\"language\":\"en\"}, {\"code\":\"1003\",\"nickName\":\"Tom\"}, "
				+ "{\"code\":\"1008\",\"comment\":\"nice #1 cat\"}, {\"code\":\"1011\",\"adCode\":\"dance\"}, "
				+ "{\"code\":\"1012\",\"adCode\":\"sing\"}, {\"code\":\"1014\",\"userRsp\":\"1\",\"jimmyRsp\":\"2\"}, "
				+ "{\"code\":\"1015\",\"shareType\":\"facebook\"}]", kept.toString());
	}

	@Test
	public void chatRobotRepliesToTheWordsSent() {
		new WebUtils().Send2Tuling("Good hello & bye");
		// The reply must quote the sent words, so the check is on the quoted phrase rather than on
		// the whole reply.
		assertTrue(waitFor(() -> MyData.speechWords.contains("\"Good hello & bye\""), 3000));
		assertEquals(MyData.speechWords, WebUtils.TulingWords);
	}

	@Test
	public void unknownUserIsRefused() throws Exception {
		Activity main = launch().get();
		// With canSing true and an unregistered id, a refused login must leave canSing unchanged
		// and keep no comment.
		MyData.canSing = true;
		MyData.myUserID = "nobody";
		new WebUtils().wComment("hi");
		new WebUtils().Login(main, "nobody", MyData.myUUID);
		assertTrue(waitFor(() -> logged("ADGN", "登录.....xutils..成功{\"code\":\"1005\",\"result\":\"0\""), 3000));
		assertTrue(waitFor(() -> logged("UUU", "用户评论的昵称.....xutils..成功{\"code\":\"1008\",\"result\":\"0\""), 3000));
		assertTrue(MyData.canSing);
		assertTrue(server.reports("nobody").isEmpty());
	}

	@Test
	public void withNoServerEachCallFailsAndTheAppGoesOn() throws Exception {
		String id = savedUserId();
		int closedPort;
		// Binding to port 0 takes a free port, and try-with-resources closes it again. Nothing
		// then listens on closedPort, so each request through that proxy port fails to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		try {
			new WebUtils().wRegister(app, "device-without-network");
			new WebUtils().wWatchAD("dance");
			assertTrue(waitFor(() -> logged("UUU", "注册.....xutils...获取失败") && logged("UUU", "查看广告..xutils...失败"), 5000));
		} finally {
			// This runs in finally so the checks below and later tests still have a working server
			// even if an assertion above fails.
			startServer();
		}
		// A failed registration must keep the id that was saved before.
		assertEquals(id, savedUserId());
		assertFalse(server.reports(id).toString().contains("1011"));
		assertNotEquals(null, launch().get());
	}
}
