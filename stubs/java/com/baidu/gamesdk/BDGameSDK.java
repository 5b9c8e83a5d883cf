package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, the channel's sign-in and billing service. Each login makes a
 * new uid and access token; pay answers unpaid (-31, no order data) unless a test's own call has
 * set the next answer. Answers come synchronously on the caller's thread. The static calls after
 * "test side" stand for what the SDK's own screens and servers would do.
 */
public class BDGameSDK {
	private static int logins = 0;
	private static String loginUid = null;
	private static String loginAccessToken = null;
	private static boolean failNextLogin = false;
	private static Integer nextPayCode = null;
	private static PayOrderInfo lastOrder = null;
	private static IResponse<Void> changeAccountListener = null;
	private static IResponse<Void> sessionInvalidListener = null;
	private static boolean destroyed = false;

	public static void init(Activity activity, BDGameSDKSetting gameSetting, IResponse<Void> response) {
		destroyed = false;
		response.onResponse(0, "init success", null);
	}

	public static void login(IResponse<Void> response) {
		if (failNextLogin) {
			failNextLogin = false;
			response.onResponse(-20, "login failed", null);
			return;
		}
		newSession();
		response.onResponse(0, "login success", null);
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void logout() {
		loginUid = null;
		loginAccessToken = null;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		lastOrder = order;
		Integer code = nextPayCode;
		nextPayCode = null;
		if (code == null) {
			response.onResponse(-31, "pay cancelled", null);
		} else {
			response.onResponse(code, "pay answer", order);
		}
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void destroy() {
		logout();
		changeAccountListener = null;
		sessionInvalidListener = null;
		destroyed = true;
	}

	private static void newSession() {
		logins++;
		loginUid = "uid" + logins;
		loginAccessToken = UUID.randomUUID().toString();
	}

	/* test side */

	/** The next login answers a failure. */
	public static void failNextLogin() {
		failNextLogin = true;
	}

	/** The next pay answers this code with the order it was given (0: paid). */
	public static void answerNextPay(int resultCode) {
		nextPayCode = resultCode;
	}

	/** The order the last pay call received. */
	public static PayOrderInfo lastOrder() {
		return lastOrder;
	}

	/**
	 * The floating window's account change: the current account is signed out, and with code 0
	 * another is signed in.
	 */
	public static void changeAccount(int resultCode) {
		logout();
		if (resultCode == 0) {
			newSession();
		}
		if (changeAccountListener != null) {
			changeAccountListener.onResponse(resultCode, "change account", null);
		}
	}

	/** The session has expired: the account is signed out and the listener told. */
	public static void expireSession() {
		logout();
		if (sessionInvalidListener != null) {
			sessionInvalidListener.onResponse(0, "session invalid", null);
		}
	}

	public static boolean isDestroyed() {
		return destroyed;
	}
}
