package com.solletor.cloud;

/**
 * Keeps url as the URL of the web view registered under id and loads it if the view is already
 * shown; otherwise the first display loads it. A javascript: URL (eval_script's script) only runs
 * in the shown page and does not replace the page's URL. Meant to run on the UI thread.
 */
public class RequestRunnableEx implements Runnable {
	private int id = 0;
	private String url = "";
	public RequestRunnableEx(int id, String url) {
		this.id = id;
		this.url = url;
	}

	@Override
	public void run() {
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		// An unknown id does nothing.
		if (web != null) {
			if (!url.regionMatches(true, 0, "javascript:", 0, 11))
				web.setUrl(url);
			if (web.getWebView() != null)
				web.getWebView().loadUrl(url);
		}
	}
}
