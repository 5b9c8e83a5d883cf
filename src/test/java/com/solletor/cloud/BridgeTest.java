/*
 * These tests check that the bridge managers pass the engine's calls to a listener handed in from
 * outside, and pass that listener's answers back to the engine. Each test first installs and
 * launches the game, so the managers are wired before any call. The heard list collects what each
 * listener received, in order, so one equality check covers both which calls arrived and their
 * order.
 */
package com.solletor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldatra.faerie.cn.baidu.Game;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bridges whose listeners the library's caller hands in. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	private final List<Object> heard = new ArrayList<>();

	@Before
	public void start() {
		Game.install();
		Game.launch();
	}

	@Test
	public void msdkCallsReachTheListenerAndItsAnswersTheEngine() {
		// With no listener set yet, the login record comes back empty and switch_user reports
		// false.
		assertEquals("", TXMsdkJPManager.get_login_record());
		assertFalse(TXMsdkJPManager.switch_user(true));
		// The proxy logs each method name with its arguments. It answers "rec" where the method
		// returns String, true where it returns boolean, and null otherwise.
		TXMsdkJPManager.GetInstance().SetListener((ITXMsdkJPListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ITXMsdkJPListener.class }, (proxy, m, args) -> {
					heard.add(m.getName() + Arrays.toString(args));
					return m.getReturnType() == String.class ? "rec" : m.getReturnType() == boolean.class ? true : null;
				}));
		TXMsdkJPManager.login(2);
		assertEquals("rec", TXMsdkJPManager.get_login_record());
		assertTrue(TXMsdkJPManager.switch_user(true));
		// getLoginRecord takes no arguments, so the proxy gets a null array, and
		// Arrays.toString(null) gives "null" with no brackets.
		assertEquals(Arrays.asList("login[2]", "getLoginRecordnull", "switchUser[true]"), heard);
		// The JSON is handed on unchanged, so the recorded native call carries it verbatim.
		TXMsdkJPManager.GetInstance().OnLoginNotifyResponse("{\"flag\":0}");
		assertTrue(Game.calls().contains("nativeOnLoginNotifyResponse({\"flag\":0})"));
	}

	@Test
	public void analyticsEventJsonBecomesTheListenersMap() {
		SanalyzeManager.GetInstance().SetListener((id, map) -> heard.add(id + map));
		SanalyzeManager.on_event("level", "{\"lv\":5}");
		// This JSON is cut short, so the listener gets nothing; only the first event is heard.
		SanalyzeManager.on_event("level", "{\"lv\":");
		assertEquals(Arrays.asList("level{lv=5}"), heard);
	}

	@Test
	public void customFunctionsCalledByIdAndByName() {
		CustomFunctionManager.GetInstance().SetListener(7, () -> heard.add(7));
		CustomFunctionManager.GetInstance().SetListenerEx("share", v -> heard.add(v));
		// Id 8 and the name "rate" have no listener and add nothing. The listener found by name
		// receives the whole JSON string, not just the function name.
		Engine.call_custom_function(7);
		Engine.call_custom_function(8);
		Engine.call_custom_function("{\"function_name\":\"share\"}");
		Engine.call_custom_function("{\"function_name\":\"rate\"}");
		assertEquals(Arrays.asList(7, "{\"function_name\":\"share\"}"), heard);
	}
}
