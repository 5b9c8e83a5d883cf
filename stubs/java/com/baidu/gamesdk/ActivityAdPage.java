package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Stand-in for the Baidu game SDK's ad page: it follows the activity's lifecycle and shows no ad,
 * so its listener is never told of a close.
 */
public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity activity, Listener listener) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
