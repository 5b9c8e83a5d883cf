/*
 * Holds one engine web view's id, its WebView once created, whether it is shown, and the URL to
 * load. The runnables look it up by id and touch the WebView only when it is non-null.
 */
package com.solletor.cloud;

import android.app.Activity;
import android.webkit.WebView;

/**
 * One web view of the engine, known by its id. The WebView itself is made on first display.
 */
public class WebViewEx {
	private int id = 0;
	private WebView webView = null;
	private boolean show = false;
	private String url = "";

	/**
	 * active is not kept; only id is stored.
	 */
	public WebViewEx(Activity active, int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns false until the WebView exists, instead of failing before first display.
	 */
	public boolean isCanGoBack() {
		return webView != null && webView.canGoBack();
	}

	public boolean isCanGoForward() {
		return webView != null && webView.canGoForward();
	}

	/**
	 * Takes the WebView out of the manager before destroying it.
	 */
	public void Dispose() {
		WebViewManager.GetInstance().Remove(webView);
		if (webView != null)
			webView.destroy();
	}
}
