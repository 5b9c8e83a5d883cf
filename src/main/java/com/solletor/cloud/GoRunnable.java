package com.solletor.cloud;

import android.webkit.WebView;

/**
 * Moves the web view registered under id back (what 1) or forward (what 2) in its history.
 * Meant to run on the UI thread.
 */
public class GoRunnable implements Runnable {
	private int id = 0;
	private int what = 0;
	public GoRunnable(int id, int what) {
		this.id = id;
		this.what = what;
	}

	@Override
	public void run() {
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		// An unknown id or a view never shown does nothing.
		if (web == null || web.getWebView() == null)
			return;
		WebView w = web.getWebView();
		if (what == 1)
			w.goBack();
		else if (what == 2)
			w.goForward();
	}
}
