/*
 * Receives an analytics event id with its parameters as a string map.
 */
package com.solletor.cloud;

import java.util.Map;

public interface ISanalyzeListener {
	public void onEventSwrap(String event_id,Map<String, String> param);
}
