package com.dalvetro.smartjimmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * The app's start on its host (README: "Start"): Android starts the Application of the manifest,
 * then its launcher activity. The app's log goes to the console, and once the main screen shows,
 * a PNG of it is written; the main screen's button is then pressed, and a PNG of the game screen
 * is written too.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHost {

	@BeforeClass
	public static void printLog() {
		ShadowLog.stream = System.out;
	}

	@Test
	public void start() throws Exception {
		Activity main = launch().get();
		waitFor(() -> false, 1000);
		screenshot(main, new File("target/main-screen.png"));
		main.findViewById(R.id.main_rosh).performClick();
		Activity game = org.robolectric.Robolectric.buildActivity(RoshamboActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(() -> false, 1000);
		screenshot(game, new File("target/game-screen.png"));
		System.out.println("Screens written: target/main-screen.png, target/game-screen.png");
	}
}
