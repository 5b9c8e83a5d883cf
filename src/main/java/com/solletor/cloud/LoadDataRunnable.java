package com.solletor.cloud;

import android.text.TextUtils;

/**
 * Loads data into the web view registered under id, with baseUrl (when given) for its relative
 * links. Meant to run on the UI thread.
 */
public class LoadDataRunnable implements Runnable {
	private int id = 0;
	private String data = "";
	private String baseUrl = null;
	private String mimeType = "";
	private String encoding = "";
	public LoadDataRunnable(int id, String data, String baseUrl, String mimeType, String encoding) {
		this.id = id;
		this.data = data;
		this.baseUrl = baseUrl;
		this.mimeType = mimeType;
		this.encoding = encoding;
	}

	@Override
	public void run() {
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		// An unknown id or a view never shown does nothing.
		if (web == null || web.getWebView() == null)
			return;
		if (TextUtils.isEmpty(baseUrl))
			web.getWebView().loadData(data, mimeType, encoding);
		else
			web.getWebView().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
	}
}
