package com.solletor.cloud;

/**
 * Reloads the web view registered under id. Meant to run on the UI thread.
 */
public class ReloadRunnable implements Runnable {
	private int id = 0;
	public ReloadRunnable(int id) {
		this.id = id;
	}

	@Override
	public void run() {
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		// An unknown id or a view never shown does nothing.
		if (web != null && web.getWebView() != null)
			web.getWebView().reload();
	}
}
