/*
 * Checks the start order. The manifest's MyApplication exists first, is the registered app
 * context, and has computed a positive surface scale. Only then does the launcher start, and it
 * must be MainActivity with its game button shown.
 */
package com.dalvetro.smartjimmy;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvetro.smartjimmy.application.MyApplication;
import com.dalvetro.smartjimmy.utils.MyData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppHost {

	@Test
	public void startsTheApplicationThenTheLauncherFromTheManifest() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext());
		assertTrue(MyData.surfaceviewScale > 0);
		Activity main = launch().get();
		assertTrue(main instanceof MainActivity);
		assertTrue(main.findViewById(R.id.main_rosh).isShown());
	}
}
