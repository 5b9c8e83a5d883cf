package com.solletor.cloud;

/**
 * Takes the web view registered under id out of the layout; with remove it is also disposed and
 * dropped from the cache. Meant to run on the UI thread.
 */
public class HideRunnable implements Runnable {
	private int id = 0;
	private boolean remove = false;
	public HideRunnable(int id, boolean remove) {
		this.id = id;
		this.remove = remove;
	}

	@Override
	public void run() {
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		// An unknown id does nothing.
		if (web != null) {
			WebViewManager.GetInstance().Remove(web.getWebView());
			web.setShow(false);
			if (remove) {
				web.Dispose();
				WebViewManager.GetInstance().Remove(web);
			}
		}
	}
}
