/*
 * Turns the system's close-dialogs broadcast into home-key callbacks. startWatch registers a
 * receiver on the given context, and each broadcast's "reason" extra chooses the callback:
 * "homekey" calls onHomePressed and "recentapps" calls onHomeLongPressed. The receiver reads
 * mListener on every broadcast, so the listener may be set before or after startWatch.
 */
package com.dalvetro.smartjimmy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the home key is pressed (or held for the recent apps), through the
 * system's close-dialogs broadcast.
 */
public class HomeWatcher {

	private Context mContext;
	private OnHomePressedListener mListener;

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String reason = intent.getStringExtra("reason");
				// Broadcasts with any other reason, or arriving while no listener is set, are
				// dropped.
				if (mListener == null || reason == null) {
					return;
				}
				if (reason.equals("homekey")) {
					mListener.onHomePressed();
				} else if (reason.equals("recentapps")) {
					mListener.onHomeLongPressed();
				}
			}
		}, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
