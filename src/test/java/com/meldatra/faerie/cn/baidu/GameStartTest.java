/*
 * Robolectric tests that launch the game through the Game harness. They check the native calls
 * that EngineCalls records, along with files, broadcasts and static state. @Before gives each test
 * a fresh install, and each Game.launch replaces the process singletons and clears the call
 * record, so indexes and counts refer to the latest launch only. NetworkChangeReceiver's statics
 * and the application's broadcast record are not reset between launches within one test.
 */
package com.meldatra.faerie.cn.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meldatra.faerie.cn.baidu.wxapi.WXEntryActivity;
import com.solletor.cloud.Engine;
import com.solletor.cloud.NetworkChangeReceiver;
import com.solletor.cloud.WeiXi;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Start, first launch, version change, lifecycle, network state, browser. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	private static final String ACTIVITY = WXEntryActivity.class.getName();
	/**
	 * Written by the first launch; its presence is what the first-launch test checks.
	 */
	private final File marker = new File(Game.DATA, "version");
	/**
	 * Its path is the first argument of nativeInit, and the version-change test watches whether it
	 * survives.
	 */
	private final File data = new File(Game.DATA, "files/version.dat");
	private final File init = new File(Game.DATA, "files/platform/init");

	@Before
	public void install() {
		Game.install();
	}

	@Test
	public void startHandsTheEngineItsPathsScriptsAndAssets() {
		WXEntryActivity game = Game.launch().get();
		List<String> calls = Game.calls();
		// These indexes pin the exact startup order, from the scripts first to nativeOnStart last;
		// any new native call during startup shifts them.
		assertEquals("nativeInitScript(init.lua,main.lua)", calls.get(0));
		assertEquals("nativeInitSound(" + game + ")", calls.get(1));
		assertEquals("nativeInit(" + data + "," + Game.DATA + "/files/rom/," + ACTIVITY + ")", calls.get(2));
		// 2 matches the two nativeAddAssetFile calls that follow.
		assertEquals("nativeSetAssetSize(2)", calls.get(3));
		assertEquals("nativeAddAssetFile(data/script.pak)", calls.get(4));
		assertEquals("nativeAddAssetFile(data/image.pak)", calls.get(5));
		assertEquals("nativeOnStart()", calls.get(6));
		assertEquals(R.layout.menu, Engine.GetInstance().getMenResourceId());
		assertEquals(R.id.buttonChoose, Engine.GetInstance().getBunChooseId());
		assertEquals(R.id.buttonReturn, Engine.GetInstance().getBunReturnId());
		assertNotNull(WeiXi.GetInstance().getApi());
		assertTrue(Engine.GetInstance().getIsrun());
	}

	@Test
	public void firstLaunchMakesMarkerShortcutAndInitFileOnce() throws Exception {
		Game.launch();
		assertTrue(marker.exists());
		assertEquals("platform=baidu\n", new String(Files.readAllBytes(init.toPath())));
		assertEquals(1, shortcuts());
		// Overwrites init so the second launch can show it leaves an existing file alone.
		try (FileWriter out = new FileWriter(init)) {
			out.write("kept");
		}
		Game.launch();
		// Still 1 because the broadcast record spans the whole test; a second shortcut would make
		// it 2.
		assertEquals(1, shortcuts());
		assertEquals("kept", new String(Files.readAllBytes(init.toPath())));
	}

	@Test
	public void versionChangeDeletesDataAndRegistersAssetsAgain() throws Exception {
		Game.launch();
		assertEquals(1, GameBaseActivity.zipAllAssetFile());
		assertTrue(GameBaseActivity.saveDataToRom());
		// Created by hand to show that it survives a launch at the same version code and is
		// deleted when the code changes.
		data.getParentFile().mkdirs();
		data.createNewFile();
		Game.launch();
		assertEquals(0, GameBaseActivity.zipAllAssetFile());
		assertTrue(data.exists());
		// At the same version, this launch registers no assets; the record was cleared at launch,
		// so an earlier registration cannot show here.
		assertFalse(Game.calls().contains("nativeAddAssetFile(data/script.pak)"));
		Application app = RuntimeEnvironment.getApplication();
		// Raising versionCode to 2 is what makes the next launch count as an upgrade.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		Game.launch();
		assertEquals(1, GameBaseActivity.zipAllAssetFile());
		assertFalse(data.exists());
		assertTrue(Game.calls().contains("nativeAddAssetFile(data/script.pak)"));
	}

	@Test
	public void screenAndPauseReplayStartAndStopOnce() {
		ActivityController<WXEntryActivity> game = Game.launch();
		Application app = RuntimeEnvironment.getApplication();
		game.pause();
		// Pausing alone does not stop the engine; the screen-off broadcast does.
		assertEquals(0, count("nativeOnStop()"));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Game.idle();
		assertEquals(1, count("nativeOnStop()"));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Game.idle();
		// Still 1, the launch's own start: screen-on while paused does not restart the engine, and
		// resume is what brings the count to 2.
		assertEquals(1, count("nativeOnStart()"));
		game.resume();
		assertEquals(2, count("nativeOnStart()"));
		game.pause().stop().destroy();
		Game.idle();
		assertEquals(2, count("nativeOnStop()"));
		// After destroy only alarmreceiver may remain registered, so the screen and network
		// receivers must both be unregistered.
		for (ShadowApplication.Wrapper left : shadowOf(app).getRegisteredReceivers()) {
			assertTrue(left.broadcastReceiver instanceof alarmreceiver);
		}
	}

	@Test
	public void connectivityChangeUpdatesNetworkType() {
		Game.launch();
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Feeds a connected mobile LTE network, then none. The receiver's statics and
		// GameBaseActivity.get_network must follow both changes, with -1 for no network.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Game.idle();
		assertEquals(ConnectivityManager.TYPE_MOBILE, NetworkChangeReceiver.get_type());
		assertEquals(TelephonyManager.NETWORK_TYPE_LTE, NetworkChangeReceiver.get_sub_type());
		assertEquals(ConnectivityManager.TYPE_MOBILE, GameBaseActivity.get_network());
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Game.idle();
		assertEquals(-1, NetworkChangeReceiver.get_type());
		assertEquals(-1, NetworkChangeReceiver.get_sub_type());
		assertEquals(-1, GameBaseActivity.get_network());
	}

	@Test
	public void openBrowserStartsAViewIntent() {
		WXEntryActivity game = Game.launch().get();
		// The Engine and GameBaseActivity entries must each start an ACTION_VIEW intent from the
		// running activity, with the URL as its data.
		Engine.openBrowser("http://localhost/news");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/news", view.getDataString());
		GameBaseActivity.openBrowser("http://localhost/help");
		assertEquals("http://localhost/help", shadowOf(game).getNextStartedActivity().getDataString());
	}

	private static int shortcuts() {
		int n = 0;
		// Counts install-shortcut broadcasts across the application's whole broadcast record for
		// the test.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				n++;
			}
		}
		return n;
	}

	private static int count(String call) {
		return Collections.frequency(Game.calls(), call);
	}
}
