package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK's settings: the app id and key, the server domain and the screen
 * orientation handed to BDGameSDK.init;
 * the stand-in needs none of them.
 */
public class BDGameSDKSetting {
	public enum Domain {
		RELEASE
	}

	public enum Orientation {
		LANDSCAPE
	}

	public void setAppID(int appId) {
	}

	public void setAppKey(String appKey) {
	}

	public void setDomain(Domain domain) {
	}

	public void setOrientation(Orientation orientation) {
	}
}
