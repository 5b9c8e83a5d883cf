/*
 * These tests drive SdkManager's static entry points and read the engine's answers through
 * after(), which returns only the calls added by one action. The BDGameSDK class used here has
 * hooks (failNextLogin, answerNextPay, lastOrder, changeAccount, expireSession, isDestroyed) that
 * set the SDK's next answer or expose what it received. Every test first installs and launches the
 * game, which sets the manager's listener; entriesWithoutListener clears it to check the refusal
 * path.
 */
package com.solletor.cloud;

import static org.junit.Assert.*;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.meldatra.faerie.cn.baidu.Game;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
	@Before
	public void start() {
		Game.install();
		Game.launch();
	}

	private static List<String> after(Runnable call) {
		// Counts the calls before running, idles after, and returns the calls from that count on.
		// A call the action posts for later still lands in the result.
		int before = Game.calls().size();
		call.run();
		Game.idle();
		List<String> calls = Game.calls();
		return calls.subList(before, calls.size());
	}

	private static String login(String uid, String token) {
		// For example, uid "u1" and token "t1" give nativeLoginresponse(0,u1,,t1,,,t1), with the
		// token sent twice.
		return "nativeLoginresponse(0," + uid + ",," + token + ",,," + token + ")";
	}

	@Test
	public void loginAnswersTheEngine() {
		List<String> calls = after(() -> assertTrue(SdkManager.login(false)));
		assertNotNull(BDGameSDK.getLoginUid());
		assertEquals(List.of(login(BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken())), calls);

		BDGameSDK.failNextLogin();
		// A failed login answers -1 with every other field empty.
		assertEquals(List.of("nativeLoginresponse(-1,,,,,,)"), after(() -> SdkManager.login(true)));
	}

	private static List<String> pay() {
		return after(() -> assertTrue(SdkManager.payment(6, "p1", "Gems", "user", "ext1", "acc", "tok", "o1", "s9", "c7", "a5")));
	}

	@Test
	public void payIsUnpaidUnlessTheSdkSaysPaid() {
		// The serial joins the 9th, 11th and 10th payment arguments (s9, a5, c7) and the current
		// year with underscores. Five to ten digits follow.
		String year = "s9_a5_c7_" + Calendar.getInstance().get(Calendar.YEAR);
		List<String> calls = pay();
		PayOrderInfo order = BDGameSDK.lastOrder();
		String serial = order.getCooperatorOrderSerial();
		assertTrue(serial, serial.matches(year + "\\d{5,10}"));
		// The price 6 is sent to the SDK as 600 cents.
		assertEquals(600, order.getTotalPriceCent());
		assertEquals("Gems", order.getProductName());
		assertEquals("ext1", order.getExtInfo());
		// Unless the SDK is told to answer paid, the engine hears -1 (unpaid) with this order's
		// serial.
		assertEquals(List.of("nativePayResponse(-1," + serial + ",0)"), calls);

		BDGameSDK.answerNextPay(0);
		calls = pay();
		assertEquals(List.of("nativePayResponse(0," + BDGameSDK.lastOrder().getCooperatorOrderSerial() + ",0)"), calls);
	}

	@Test
	public void logoutSwitchAndInvalidSession() {
		after(() -> SdkManager.login(false));
		// Logout itself sends the engine nothing and clears the SDK's uid.
		assertEquals(List.of(), after(() -> assertTrue(SdkManager.logout())));
		assertNull(BDGameSDK.getLoginUid());

		// A successful account change (0) tells the engine logout and then login with the new uid;
		// a failed one (-1) tells it logout only.
		List<String> calls = after(() -> BDGameSDK.changeAccount(0));
		assertNotNull(BDGameSDK.getLoginUid());
		assertEquals(List.of("nativeLogoutResponse()", login(BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken())), calls);
		assertEquals(List.of("nativeLogoutResponse()"), after(() -> BDGameSDK.changeAccount(-1)));

		after(() -> SdkManager.login(false));
		// An expired session logs the user out and tells the engine.
		assertEquals(List.of("nativeLogoutResponse()"), after(() -> BDGameSDK.expireSession()));
		assertNull(BDGameSDK.getLoginUid());
	}

	@Test
	public void otherCallsAnswerForBaidu() {
		// None of these calls answers the engine. Only open_user_center returns false.
		assertEquals(List.of(), after(() -> {
			assertFalse(SdkManager.open_user_center());
			SdkManager.submit_extend_info("{\"level\":3}");
			assertTrue(SdkManager.query_addiction("acc", "id"));
			assertTrue(SdkManager.real_name_register("name"));
			assertTrue(SdkManager.switch_account());
		}));
	}

	@Test
	public void entriesWithoutListener() {
		// With no listener, every entry returns false, the engine hears nothing, and no new order
		// reaches the SDK.
		SdkManager.getInstance().SetListener(null);
		PayOrderInfo last = BDGameSDK.lastOrder();
		assertEquals(List.of(), after(() -> {
			assertFalse(SdkManager.login(false));
			assertFalse(SdkManager.logout());
			assertFalse(SdkManager.open_user_center());
			SdkManager.submit_extend_info("x");
			assertFalse(SdkManager.payment(6, "p", "n", "u", "e", "a", "t", "o", "s", "c", "a"));
			assertFalse(SdkManager.query_addiction("a", "i"));
			assertFalse(SdkManager.real_name_register("n"));
			assertFalse(SdkManager.switch_account());
		}));
		assertSame(last, BDGameSDK.lastOrder());
	}

	@Test
	public void appExitTearsTheSdkDown() {
		assertFalse(BDGameSDK.isDestroyed());
		// app_exit tears the SDK down, and it returns false once the engine's listener is cleared.
		assertTrue(Engine.app_exit());
		assertTrue(BDGameSDK.isDestroyed());
		Engine.GetInstance().setListenter(null);
		assertFalse(Engine.app_exit());
	}
}
