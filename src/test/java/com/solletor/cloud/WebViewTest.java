/*
 * These tests cover WebViewManager, which keeps web views by integer id and answers the engine's
 * calls for them. Each call returns whether it was accepted, but its effect on the view is checked
 * only after Game.idle(). shown() shows a view at 0,0 at 300x200, idles, and returns the id's
 * WebView, so tests get the same instance the manager holds. Every test installs and launches the
 * game first, which gives the manager an activity to attach views to.
 */
package com.solletor.cloud;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.meldatra.faerie.cn.baidu.Game;
import com.meldatra.faerie.cn.baidu.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
	@Before
	public void start() {
		Game.install();
		Game.launch();
	}

	/**
	 * Fails the test if show is refused.
	 */
	private static WebView shown(int id) {
		assertTrue(WebViewManager.show(id, 0, 0, 300, 200, false));
		Game.idle();
		return WebViewManager.GetInstance().Find(id).getWebView();
	}

	@Test
	public void requestShowAndPageEventsReachTheEngine() {
		assertTrue(WebViewManager.create(3));
		assertTrue(WebViewManager.request(3, "http://localhost/a"));
		Game.idle();
		// Create and request don't show the view; only show attaches it.
		assertFalse(WebViewManager.is_show(3));
		WebView view = shown(3);
		assertTrue(WebViewManager.is_show(3));
		assertNotNull(view.getParent());
		ShadowWebView web = shadowOf(view);
		assertEquals("http://localhost/a", web.getLastLoadedUrl());
		// The shadow runs the page-load client callbacks.
		web.performSuccessfulPageLoadClientCallbacks();
		assertTrue(WebViewManager.request(3, "http://localhost/b"));
		Game.idle();
		// Page start and finish reach the engine with the view's id and the last requested URL,
		// and the entry keeps that URL.
		assertTrue(Game.calls().contains("nativeOnPageStart(3,http://localhost/b)"));
		assertTrue(Game.calls().contains("nativeOnPageFinished(3,http://localhost/b)"));
		assertEquals("http://localhost/b", WebViewManager.GetInstance().Find(3).getUrl());
	}

	@Test
	public void hideKeepsTheViewAndRemoveDisposesIt() {
		WebViewManager.create(3);
		WebView view = shown(3);
		// Hide detaches the view but keeps it, so showing again reattaches the very same instance.
		assertTrue(WebViewManager.hide(3));
		Game.idle();
		assertFalse(WebViewManager.is_show(3));
		assertNull(view.getParent());
		assertSame(view, shown(3));
		assertNotNull(view.getParent());
		// Remove drops the id, detaches the view and destroys it.
		assertTrue(WebViewManager.remove(3));
		Game.idle();
		assertNull(WebViewManager.GetInstance().Find(3));
		assertNull(view.getParent());
		assertTrue(shadowOf(view).wasDestroyCalled());
	}

	@Test
	public void historyReloadLoadDataAndScript() {
		WebViewManager.create(3);
		WebViewManager.request(3, "http://localhost/a");
		ShadowWebView web = shadowOf(shown(3));
		// Two history entries put a back step before b, which go_back and go_forward then move
		// across.
		web.pushEntryToHistory("http://localhost/a");
		web.pushEntryToHistory("http://localhost/b");
		assertTrue(WebViewManager.can_go_back(3));
		assertFalse(WebViewManager.can_go_forward(3));
		assertTrue(WebViewManager.go_back(3));
		Game.idle();
		assertFalse(WebViewManager.can_go_back(3));
		assertTrue(WebViewManager.can_go_forward(3));
		assertTrue(WebViewManager.go_forward(3));
		Game.idle();
		assertEquals(1, web.getGoForwardInvocations());
		assertTrue(WebViewManager.can_go_back(3));
		assertTrue(WebViewManager.reload(3));
		// Without a base URL the data is loaded as text/html; with one it goes through
		// loadDataWithBaseURL.
		assertTrue(WebViewManager.load_data(3, "<p>hi</p>", null));
		assertTrue(WebViewManager.load_data(3, "<img src=a.png>", "http://localhost/b/"));
		assertTrue(WebViewManager.eval_script(3, "javascript:f()"));
		Game.idle();
		assertEquals(1, web.getReloadInvocations());
		assertEquals("<p>hi</p>", web.getLastLoadData().data);
		assertEquals("text/html", web.getLastLoadData().mimeType);
		assertEquals("http://localhost/b/", web.getLastLoadDataWithBaseURL().baseUrl);
		assertEquals("<img src=a.png>", web.getLastLoadDataWithBaseURL().data);
		assertEquals("javascript:f()", web.getLastLoadedUrl());
		WebViewManager.hide(3);
		Game.idle();
		shown(3);
		// Showing again after a hide loads the entry's stored URL, which is still the last
		// requested one, a, not the data or script loaded since.
		assertEquals("http://localhost/a", web.getLastLoadedUrl());
	}

	@Test
	public void aNewGameActivityShowsViewsInItsOwnWindow() {
		WebViewManager.create(3);
		shown(3);
		// After dispose, views for new ids go into the newly built activity's window, whose decor
		// view becomes their root.
		WebViewManager.GetInstance().dispose();
		WXEntryActivity next = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		WebViewManager.create(4);
		assertSame(next.getWindow().getDecorView(), shown(4).getRootView());
	}

	@Test
	public void unknownOrUnshownIdsAndNoActivity() {
		WebViewManager.create(4);
		// Id 4 exists but is not shown, and 9 was never created. Calls on either change no view,
		// and every query returns false.
		for (int id : new int[] { 4, 9 }) {
			WebViewManager.go_back(id);
			WebViewManager.reload(id);
			WebViewManager.load_data(id, "x", null);
			WebViewManager.request(id, "http://localhost/c");
			WebViewManager.hide(id);
			Game.idle();
			assertFalse(WebViewManager.is_show(id));
			assertFalse(WebViewManager.can_go_back(id));
			assertFalse(WebViewManager.can_go_forward(id));
		}
		// A request on a created but hidden view still updates its stored URL, and unknown ids are
		// never added.
		assertEquals("http://localhost/c", WebViewManager.GetInstance().Find(4).getUrl());
		assertNull(WebViewManager.GetInstance().Find(9));
		assertFalse(WebViewManager.show(9, 0, 0, 1, 1, false));
		// With no current activity, every call is refused, even on the existing id 4.
		WebViewManager.GetInstance().setCurrentActive(null);
		assertFalse(WebViewManager.create(5));
		assertFalse(WebViewManager.show(4, 0, 0, 1, 1, false));
		assertFalse(WebViewManager.request(4, "http://localhost/d"));
		assertFalse(WebViewManager.hide(4));
		assertFalse(WebViewManager.remove(4));
		assertFalse(WebViewManager.reload(4));
		assertFalse(WebViewManager.load_data(4, "x", null));
		assertFalse(WebViewManager.eval_script(4, "javascript:f()"));
	}
}
