/*
 * Shows and positions the web view registered under an id in WebViewManager. On the first display
 * it creates a WebView on the current active activity, attaches it, and installs a client that
 * reports page events back to WebViewManager tagged with the same id. Later runs reuse that view,
 * reattach it if it is hidden, and reload its URL. Both paths end by marking the entry shown.
 */
package com.solletor.cloud;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class DisplayRunnable implements Runnable {
	private int id = 0;
	private float x = 0.0f;
	private float y = 0.0f;
	private float width = 0.0f;
	private float height = 0.0f;
	private boolean fit = false;
	public DisplayRunnable(int id,float x, float y, float width, float height,
			boolean fit) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.fit = fit;
	}

	@Override
	public void run() {
		// Makes sure the container exists before any view is added; an unknown id leaves
		// everything unchanged.
		WebViewManager.GetInstance().CreateLayout();
		WebViewEx web = WebViewManager.GetInstance().Find(id);
		if (web != null) {
			WebView w = web.getWebView();
			if (w == null) {
				WebView w1 = new WebView(
						WebViewManager.GetInstance().getCurrentActive());
				web.setWebView(w1);
				if (!web.isShow()) {
					WebViewManager.GetInstance().AddView(w1);
				}
				// The cast requires LinearLayout layout parameters on the view; the float geometry
				// is truncated, so an x of 10.7 becomes a 10-pixel margin.
				LinearLayout.LayoutParams linerParams = (LinearLayout.LayoutParams) w1.getLayoutParams();
				linerParams.leftMargin = (int) x;
				linerParams.topMargin = (int) y;
				linerParams.width = (int) width;
				linerParams.height = (int) height;
				w1.setLayoutParams(linerParams);

				// An empty URL skips the first load here, while the reuse branch below loads
				// whatever URL is stored.
				if (web.getUrl().length() != 0)
					w1.loadUrl(web.getUrl());

				w1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				w1.getSettings().setAppCacheEnabled(false);
				w1.getSettings()
						.setJavaScriptCanOpenWindowsAutomatically(false);
				// Returning false keeps link navigation inside this WebView; each callback
				// forwards to WebViewManager with the id captured in this Runnable.
				w1.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						return false;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						WebViewManager.GetInstance().OnPageFinished(id, url);

					}

					@Override
					public void onScaleChanged(WebView view, float oldScale,
							float newScale) {
						WebViewManager.GetInstance().onScaleChange(id,
								oldScale, newScale);
					}

					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						WebViewManager.GetInstance().onReceivedError(id,
								errorCode, description, failingUrl);
					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						WebViewManager.GetInstance().onPageStart(id, url);
					}
				});
			} else {
				if (!web.isShow()) {
					WebViewManager.GetInstance().AddView(w);
				}

				LinearLayout.LayoutParams linerParams = (LinearLayout.LayoutParams) w.getLayoutParams();
				linerParams.leftMargin = (int) x;
				linerParams.topMargin = (int) y;
				linerParams.width = (int) width;
				linerParams.height = (int) height;
				w.setLayoutParams(linerParams);
				w.loadUrl(web.getUrl());
				// Only a reused view gets the transparent background.
				w.setBackgroundColor(Color.TRANSPARENT);
				
				w.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				w.getSettings().setAppCacheEnabled(false);
				w.getSettings()
						.setJavaScriptCanOpenWindowsAutomatically(false);
			}
			web.setShow(true);
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
