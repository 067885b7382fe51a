package com.vungle.publisher;

/**
 * Stand-in for Vungle's EventListener (see VunglePub): what a rewarded ad reports.
 */
public interface EventListener {

	void onAdStart();

	void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

	void onAdUnavailable(String reason);

	void onAdPlayableChanged(boolean isAdPlayable);
}
