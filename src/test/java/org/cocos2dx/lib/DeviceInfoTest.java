/*
 * Launches the game and queries Cocos2dxDeviceInfo's static getters, which read the device through
 * the instance the launched activity made. The shadow telephony manager, ShadowBuild and the
 * qualifiers then change what those getters see: orientation, cell network type, country codes and
 * the device identifier.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.meldatra.faerie.cn.baidu.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Device facts through the instance the game activity made. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
	@Test
	public void deviceFactsOfTheStartedGame() {
		Game.install();
		// get() yields the activity, which supplies the system services and the context for
		// getMacAddress.
		Activity game = Game.launch().get();
		assertTrue(Cocos2dxDeviceInfo.getMemorySize() > 0);
		assertTrue(Cocos2dxDeviceInfo.getMemoryFree() > 0);
		Point size = Cocos2dxDeviceInfo.getScreensize();
		assertTrue(size.x > 0 && size.y > 0);
		assertEquals(Cocos2dxDeviceInfo.SCREEN_ORIENTATION_HOME_RIGHT, Cocos2dxDeviceInfo.getScreenOrientation());
		// Switching to landscape qualifiers changes the reported orientation from HOME_RIGHT to
		// HOME_DOWN without relaunching.
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals(Cocos2dxDeviceInfo.SCREEN_ORIENTATION_HOME_DOWN, Cocos2dxDeviceInfo.getScreenOrientation());
		assertTrue(Cocos2dxDeviceInfo.getSystemVersion().endsWith("(35)"));

		ShadowTelephonyManager tm = shadowOf(game.getSystemService(TelephonyManager.class));
		tm.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals(Cocos2dxDeviceInfo.cellnetwork_type_lte, Cocos2dxDeviceInfo.getCellNetworkType());
		tm.setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
		// NR is reported as unknown rather than as a type of its own.
		assertEquals(Cocos2dxDeviceInfo.cellnetwork_type_unknown, Cocos2dxDeviceInfo.getCellNetworkType());
		tm.setSimCountryIso("cn");
		tm.setNetworkCountryIso("hk");
		assertEquals("cn", Cocos2dxDeviceInfo.getSimCountrycode());
		assertEquals("hk", Cocos2dxDeviceInfo.getNetCountrycode());

		tm.setDeviceId("8600");
		// With model MI 8 the identifier is the device id followed by DeviceUuidFactory's uuid,
		// and a relaunch returns the same value; with Pixel 8 it is the Wi-Fi MAC instead.
		ShadowBuild.setModel("MI 8");
		String mi = Cocos2dxDeviceInfo.getMacAddress(game);
		assertEquals("8600" + new DeviceUuidFactory(game).getDeviceUuid(), mi);
		Game.launch();
		assertEquals(mi, Cocos2dxDeviceInfo.getMacAddress(game));
		ShadowBuild.setModel("Pixel 8");
		WifiManager wifi = game.getSystemService(WifiManager.class);
		assertEquals(wifi.getConnectionInfo().getMacAddress(), Cocos2dxDeviceInfo.getMacAddress(game));
	}
}
