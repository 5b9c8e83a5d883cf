/*
 * Keeps WebViewEx objects in a table keyed by int id and drives them through static entry points.
 * Most operations need a current Activity and post a Runnable to that Activity's UI thread. A true
 * result only means the work was queued, not that it succeeded. Page events come back through
 * OnPageFinished, onPageStart, onScaleChange and onReceivedError, which pass them to native
 * methods. setCurrentActive has to run before create, and CreateLayout has to run before views can
 * be attached. The cache, the current Activity and the current layout are shared by all calls
 * through the single instance.
 */
package com.solletor.cloud;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class WebViewManager {
	/**
	 * Created eagerly when the class loads. The constructor is public, but every static method
	 * uses only this instance.
	 */
	static private WebViewManager instanceManager = new WebViewManager();
	public static WebViewManager GetInstance() {
		return instanceManager;
	}
	/**
	 * Holds at most one WebViewEx per id, because SparseArray.put replaces an existing entry.
	 */
	private SparseArray<WebViewEx> cache;
	private Activity currentActive;
	private LinearLayout currentLayout;
	public WebViewManager()
	{
		cache = new SparseArray<WebViewEx>();
		currentActive = null;
		currentLayout = null;
	}
	/**
	 * Returns true whenever a view exists for the id afterwards, including one that was already
	 * cached. It returns false only when none was cached and no Activity is set.
	 */
	public static boolean create(int id)
	{
		return instanceManager.Create(id) != null;
	}
	/**
	 * Calls Dispose on every cached view before clearing the table. The layout itself stays
	 * attached, emptied of its children.
	 */
	public void dispose()
	{
		for(int index=0;index<cache.size();++index)
		{
			cache.valueAt(index).Dispose();
		}
		cache.clear();
		if(currentLayout!=null)
			currentLayout.removeAllViews();
	}
	/**
	 * Shares HideRunnable with hide. The true flag marks this as a removal rather than a hide.
	 */
	public static boolean remove(int id)
	{
		return instanceManager.Hide(id, true);
	}
	public static boolean show(int id, float x, float y, float w, float h, boolean fit)
	{
		return instanceManager.Show(id, x, y, w, h, fit);
	}

	/**
	 * Unlike Hide, GoBack and the other posting methods, this one also checks that the id exists
	 * before it posts.
	 */
	private boolean Show(int id, float x, float y, float w, float h, boolean fit){
		WebViewEx web = Find(id);
		if (web == null || currentActive == null)
			return false;
		currentActive.runOnUiThread(new DisplayRunnable(id, x, y, w, h, fit));
		return true;
	}
	/**
	 * Returns true even when no layout could be made because no Activity is set. The new layout
	 * fills its parent and is added over the existing content.
	 */
	public boolean CreateLayout()
	{
		if(currentLayout==null && currentActive!=null)
		{
			currentLayout = new LinearLayout(currentActive);
			currentActive.addContentView(currentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return true;
	}
	public static boolean hide(int id){
		return instanceManager.Hide(id,false);
	}
	private boolean Hide(int id,boolean remove){
		Log.d("web", String.format("hide:%d",id));
		if (currentActive == null)
			return false;
		currentActive.runOnUiThread(new HideRunnable(id,remove));
		return true;
	}
	/**
	 * Reads state directly on the calling thread, not through the UI thread. An unknown id reads
	 * as not shown.
	 */
	public static boolean is_show(int id){
		WebViewEx web = instanceManager.Find(id);
		if (web == null)
			return false;
		return web.isShow();
	}
	public static boolean can_go_back(int id)
	{
		WebViewEx web = instanceManager.Find(id);
		if (web == null)
			return false;
		return web.isCanGoBack();
	}
	public static boolean can_go_forward(int id)
	{
		WebViewEx web = instanceManager.Find(id);
		if (web == null)
			return false;
		return web.isCanGoForward();
	}
	public static boolean go_back(int id)
	{
		return instanceManager.GoBack(id);
	}
	private boolean GoBack(int id)
	{
		if (currentActive == null)
			return false;
		// The GoRunnable code 1 means back. GoForward passes 2.
		currentActive.runOnUiThread(new GoRunnable(id,1));
		return true;
	}
	public static boolean go_forward(int id)
	{
		return instanceManager.GoForward(id);
	}
	private boolean GoForward(int id)
	{
		if (currentActive == null)
			return false;
		currentActive.runOnUiThread(new GoRunnable(id,2));
		return true;
	}
	public static boolean request(int id, String url)
	{
		return instanceManager.Request(id,url);
	}
	private boolean Request(int id, String url)
	{
		boolean result = true;
		Log.d("web", String.format("url path:%s", url));
		if (currentActive==null)
		{
			Log.d("web", "not find current active");
			result = false;
		}
		else
		{
			currentActive.runOnUiThread(new RequestRunnableEx(id, url));
		}
		return result;
	}
	public static boolean reload(int id)
	{
		return instanceManager.Reload(id);
	}
	private boolean Reload(int id)
	{
		if(currentActive!=null)
		{
			currentActive.runOnUiThread(new ReloadRunnable(id));
			return true;
		}
		return false;
	}
	public static boolean load_data(int id, String data, String url)
	{
		return instanceManager.LoadData(id, data, url);
	}
	private boolean LoadData(int id, String data, String url)
	{
		if(currentActive!=null)
		{

			// The MIME type and encoding are fixed here, so callers can only load HTML as UTF-8.
			currentActive.runOnUiThread(new LoadDataRunnable(id, data, url, "text/html", "utf-8"));
			return true;
		}
		return false;
	}
	public static boolean eval_script(int id,String script)
	{
		return instanceManager.EvalScript(id,script);
	}
	private boolean EvalScript(int id,String script)
	{
		if(currentActive!=null)
		{
			currentActive.runOnUiThread(new RequestRunnableEx(id, script));
			return true;
		}
		return false;
	}
	public WebViewEx Find(int id)
	{
		// SparseArray.get returns null for an id with no entry, and every caller checks for that.
		return cache.get(id);
	}
	/**
	 * Reuses a cached view when there is one. Without an Activity it creates nothing and returns
	 * null.
	 */
	private WebViewEx Create(int id) {
		Log.d("web:", String.format("create id:%d", id));
		WebViewEx web = Find(id);
		if (web == null) {
			if (currentActive != null) {
				web = new WebViewEx(currentActive, id);
				cache.put(id, web);
			}
		}
		return web;
	}
	public Activity getCurrentActive() {
		return currentActive;
	}
	/**
	 * All posting methods return false while this is null. A layout made in another activity is
	 * dropped, so CreateLayout makes one in this activity.
	 */
	public void setCurrentActive(Activity currentActive) {
		if(currentActive != null && currentLayout != null && currentLayout.getContext() != currentActive)
			currentLayout = null;
		this.currentActive = currentActive;
	}
	public void Remove(WebView wv)
	{
		if(wv==null || currentLayout==null)
			return;
		currentLayout.removeView(wv);
	}
	/**
	 * Only drops the view from the table by its id. Taking it out of the layout is the job of the
	 * WebView overload.
	 */
	public void Remove(WebViewEx web)
	{
		cache.remove(web.getId());
	}
	public void AddView(WebView w) {
		if(currentLayout==null)
			return;
		if(w==null)
			return;
		// Removing the view first moves an attached view to the end instead of adding it a second
		// time. A second add would throw IllegalStateException, because the view already has a
		// parent.
		currentLayout.removeView(w);
		currentLayout.addView(w);
	}
	public void OnPageFinished(int id,String url)
	{
		// These four callbacks forward their arguments unchanged to native code through JNI.
		nativeOnPageFinished(id, url);
	}
	public void onScaleChange(int Id, float oldScale, float newScale)
	{
		nativeOnScaleChange(Id, oldScale, newScale);
	}
	public void onReceivedError(int Id,int errorCode,String description,String failingUrl)
	{
		nativeOnReceivedError(Id, errorCode, description,failingUrl);
	}
	public void onPageStart(int id,String url)
	{
		nativeOnPageStart(id, url);
	}
	private native void nativeOnPageFinished(int WebViewId, String url);
	private native void nativeOnScaleChange(int Id, float oldScale, float newScale);
	private native void nativeOnPageStart(int WebViewId, String url);
	private native void nativeOnReceivedError(int Id,int errorCode,String description,String failingUrl);
}
