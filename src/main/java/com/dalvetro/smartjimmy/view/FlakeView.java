/*
 * Each flake is an array of x and y, as fractions of the view, plus a fall speed in view heights
 * per second. onDraw moves every flake by the time since the last frame and keeps redrawing while
 * the view is shown.
 */
package com.dalvetro.smartjimmy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * Flakes that fall from the top of the view while it is shown (the effect of a won round).
 */
public class FlakeView extends View {

	private final ArrayList<float[]> flakes = new ArrayList<float[]>(); // x, y (0-1), speed (per second)
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private long lastTime;

	public FlakeView(Context context) {
		super(context);
		paint.setColor(Color.YELLOW);
	}

	public void addFlakes(int n) {
		for (int i = 0; i < n; i++) {
			// y starts between -1 and 0, so flakes enter from above at staggered times, falling at
			// 0.3 to 0.8 heights a second.
			flakes.add(new float[]{random.nextFloat(), -random.nextFloat(), 0.3f + random.nextFloat() * 0.5f});
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		// The first frame after creation or detaching moves nothing, because lastTime is 0.
		float seconds = lastTime == 0 ? 0 : (now - lastTime) / 1000f;
		lastTime = now;
		for (float[] f : flakes) {
			f[1] += f[2] * seconds;
			if (f[1] > 1) {
				// A flake that passes the bottom wraps to the top at the same x.
				f[1] = 0;
			}
			canvas.drawCircle(f[0] * getWidth(), f[1] * getHeight(), 8, paint);
		}
		// 显示期间一直下落
		if (isShown()) {
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Reset so that the first frame after reattaching does not jump by the whole time away.
		lastTime = 0;
		super.onDetachedFromWindow();
	}
}
