package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK's answer callback: a result code (0 is success), its text and
 * the call's data.
 */
public interface IResponse<T> {
	void onResponse(int resultCode, String resultDesc, T extraData);
}
