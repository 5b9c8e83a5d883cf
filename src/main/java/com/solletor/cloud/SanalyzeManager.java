/*
 * Lazily created singleton that turns an analytics event with JSON parameters into a string map
 * and passes it to the single registered ISanalyzeListener.
 */
package com.solletor.cloud;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SanalyzeManager {
	private static SanalyzeManager instance = null;
	private ISanalyzeListener listener = null;

	public static SanalyzeManager GetInstance() {
		if (instance == null) {
			instance = new SanalyzeManager();
		}
		return instance;
	}

	private SanalyzeManager() {

	}
	/**
	 * Replaces any earlier listener; passing null stops event delivery.
	 */
	public void SetListener(ISanalyzeListener lin)
	{
		this.listener = lin;
	}
	/**
     * Forwards an analytics event.
     * [event_id] event ID
     * [params] custom parameters as a JSON object
     */
	public static void on_event(String event_id,String params)
	{
		GetInstance().onEvent(event_id, params);
	}
	/**
	 * The event is dropped silently when no listener is set, either argument is null, or the JSON
	 * fails to parse; e.g. params {"level":"3"} arrive as a map with level mapped to 3.
	 */
	public void onEvent(String eventId, String params) {
		if (listener == null)
			return;
		if(eventId == null)
			return;
		if(params == null)
			return;
		Log.e("onEvent", "onEvent");
		Map<String, String> paramsMap = new HashMap<String, String>();
		try {
			JSONObject js = new JSONObject(params);
			Iterator<?> it = js.keys();
			while (it.hasNext()) {
				String key = it.next().toString();
				String value = js.getString(key);
				paramsMap.put(key, value);
			}
		} catch (Exception e) {
			return;
		}
		listener.onEventSwrap(eventId, paramsMap);
	}
}
