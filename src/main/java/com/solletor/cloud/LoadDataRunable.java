package com.solletor.cloud;

/**
 * Loads data into the web view registered under id. Meant to run on the UI thread.
 */
public class LoadDataRunable implements java.lang.Runnable {
	private int id = 0;
	private String data = "";
	private String mimeType = "";
	private String encoding = "";
	public LoadDataRunable(int id, String data, String mimeType, String encoding) {
		this.id = id;
		this.data = data;
		this.mimeType = mimeType;
		this.encoding = encoding;
	}

	@Override
	public void run() {
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		// An unknown id or a view never shown does nothing.
		if (web != null && web.getWebView() != null)
			web.getWebView().loadData(data, mimeType, encoding);
	}
}
