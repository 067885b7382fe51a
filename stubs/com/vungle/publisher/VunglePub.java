package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Vungle's rewarded-ad service, which is not rebuilt here. No ad is playable until
 * a test's own call to makeAdReady; playAd then reports a start and a completed view.
 */
public class VunglePub {

	private static final VunglePub instance = new VunglePub();
	private final List<EventListener> listeners = new ArrayList<EventListener>();
	private boolean adPlayable;
	private boolean viewerClicks;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
	}

	public void setEventListeners(EventListener... eventListeners) {
		listeners.clear();
		listeners.addAll(Arrays.asList(eventListeners));
	}

	public void removeEventListeners(EventListener... eventListeners) {
		listeners.removeAll(Arrays.asList(eventListeners));
	}

	public boolean isAdPlayable() {
		return adPlayable;
	}

	/** A test's own call: one ad becomes playable; viewerClicks says whether its viewer will click it. */
	public void makeAdReady(boolean viewerClicks) {
		this.viewerClicks = viewerClicks;
		setPlayable(true);
	}

	public void playAd() {
		if (!adPlayable) {
			for (EventListener l : new ArrayList<EventListener>(listeners)) {
				l.onAdUnavailable("no ad is playable");
			}
			return;
		}
		for (EventListener l : new ArrayList<EventListener>(listeners)) {
			l.onAdStart();
		}
		setPlayable(false);
		for (EventListener l : new ArrayList<EventListener>(listeners)) {
			l.onAdEnd(true, viewerClicks);
		}
	}

	private void setPlayable(boolean playable) {
		adPlayable = playable;
		for (EventListener l : new ArrayList<EventListener>(listeners)) {
			l.onAdPlayableChanged(playable);
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
