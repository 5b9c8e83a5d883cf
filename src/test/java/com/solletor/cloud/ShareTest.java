/*
 * These tests check the WeChat (WeiXi) and Weibo (WeiBoManager) bridges. The phone's installed
 * apps are set through phoneHas, and each message is read back from the intent the game activity
 * started. Replies arriving through onNewIntent must reach only the matching engine callback.
 * Weibo sign-in stores its token in shared preferences and reuses it on the next authorize. Before
 * each test, install() writes an 8x8 PNG to the cache directory, and the tests use it as image and
 * thumbnail.
 */
package com.solletor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.meldatra.faerie.cn.baidu.Game;
import com.meldatra.faerie.cn.baidu.wxapi.WXEntryActivity;
import com.solletor.cloud.WeiBo.AuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** WeChat share and answer, Weibo share and answer, Weibo sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Path of the 8x8 PNG written in install(); tests append ".gone" or swap its name to get a
	 * missing or larger file.
	 */
	private String pic;

	@Before
	public void install() throws Exception {
		Game.install();
		pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png").getPath();
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void weChatSendsEachMessageToTheInstalledApp() {
		// WeChat is installed with version code 640, which check_target reports back.
		phoneHas("com.tencent.mm", 640);
		WXEntryActivity game = Game.launch().get();
		assertTrue(WeiXi.check_install());
		assertEquals(640, WeiXi.check_target());
		assertTrue(WeiXi.send_text("t1", "hi", 1));
		Intent sent = shadowOf(game).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("t1", sent.getStringExtra("transaction"));
		assertEquals(1, sent.getIntExtra("scene", -1));
		// media() reads the mediaObject bundle inside the named extra.
		assertEquals("hi", media(sent, "message").getString("text"));
		assertTrue(WeiXi.send_img("t2", pic, "T", "D", 4, 4, 0));
		sent = shadowOf(game).getNextStartedActivity();
		assertNotNull(sent.getBundleExtra("message").getByteArray("thumbData"));
		assertNotNull(media(sent, "message").getByteArray("imageData"));
		assertTrue(WeiXi.send_vedio("t3", "http://localhost/v", "http://localhost/lv", "T", "D", pic, 0));
		sent = shadowOf(game).getNextStartedActivity();
		assertEquals("http://localhost/v", media(sent, "message").getString("videoUrl"));
		assertNotNull(sent.getBundleExtra("message").getByteArray("thumbData"));
		// This thumbnail path does not exist. The music share still goes out, with no thumbData.
		assertTrue(WeiXi.send_music("t4", "http://localhost/m", "http://localhost/m/song.mp3", "ld", "lu", "T", "D", "/no/thumb", 0));
		sent = shadowOf(game).getNextStartedActivity();
		assertEquals("http://localhost/m", media(sent, "message").getString("musicUrl"));
		assertEquals("http://localhost/m/song.mp3", media(sent, "message").getString("musicDataUrl"));
		assertNull(sent.getBundleExtra("message").getByteArray("thumbData"));
		assertTrue(WeiXi.send_web("t5", "http://localhost/w", "T", "D", pic, 0));
		sent = shadowOf(game).getNextStartedActivity();
		assertEquals("http://localhost/w", media(sent, "message").getString("webpageUrl"));
		assertNotNull(sent.getBundleExtra("message").getByteArray("thumbData"));
		// A missing image makes send_img fail, and no activity is started.
		assertFalse(WeiXi.send_img("t6", pic + ".gone", "T", "D", 4, 4, 0));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void weChatMissingSendsNothing() {
		WXEntryActivity game = Game.launch().get();
		// Without the package, install is false, the target is 0 and nothing is sent.
		assertFalse(WeiXi.check_install());
		assertEquals(0, WeiXi.check_target());
		assertFalse(WeiXi.send_text("t1", "hi", 0));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void weChatAnswerToTheRunningGameReachesTheEngine() {
		ActivityController<WXEntryActivity> game = Game.launch();
		// A reply with errCode, errStr and transaction goes to WeiXi's native callback only, not
		// to Weibo's.
		game.newIntent(new Intent().putExtra("errCode", 0).putExtra("errStr", "ok").putExtra("transaction", "tx-1"));
		assertTrue(Game.calls().contains("WeiXi.nativeOnResponse(0,ok,tx-1)"));
		assertFalse(Game.calls().toString().contains("WeiBoManager.nativeOnResponse"));
		// An intent with no reply extras adds no callback, so the count stays at one.
		game.newIntent(new Intent());
		assertEquals(1, Game.calls().stream().filter(c -> c.contains("nativeOnResponse")).count());
	}

	@Test
	public void weiboSendsEachMessageAsMultiOrSingle() throws Exception {
		// Weibo version 10351 is reported by get_api as the string "10351".
		phoneHas("com.sina.weibo", 10351);
		WXEntryActivity game = Game.launch().get();
		assertTrue(WeiBoManager.is_install());
		assertEquals("10351", WeiBoManager.get_api());
		assertTrue(WeiBoManager.send_text("w1", "hi", "D", "T"));
		Intent sent = shadowOf(game).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		assertEquals("w1", sent.getStringExtra("transaction"));
		// At this version, text goes inside multiMessage as a textObject.
		assertEquals("hi", sent.getBundleExtra("multiMessage").getBundle("textObject").getString("text"));
		assertTrue(WeiBoManager.send_image("w2", "T", "D", pic));
		Bundle multi = shadowOf(game).getNextStartedActivity().getBundleExtra("multiMessage");
		assertNotNull(multi.getBundle("imageObject").getByteArray("imageData"));
		// An image share also carries the description D as its text.
		assertEquals("D", multi.getBundle("textObject").getString("text"));
		// Random opaque pixels (alpha forced to 0xff) hardly compress, so a 400x300 PNG is bigger
		// than 32 KB. The fixed seed 7 makes the file the same on every run.
		int[] photo = new int[400 * 300];
		Random noise = new Random(7);
		for (int i = 0; i < photo.length; i++) {
			photo[i] = noise.nextInt() | 0xff000000;
		}
		String shot = pic.replace("pic.png", "shot.png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(photo, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(WeiBoManager.send_image("w2", "T", "D", shot));
		Bundle image = shadowOf(game).getNextStartedActivity().getBundleExtra("multiMessage").getBundle("imageObject");
		// The full image is sent as it is, over 32 KB, while its thumbnail stays at or under 32
		// KB.
		assertTrue(image.getByteArray("imageData").length > 32 * 1024);
		assertTrue(image.getByteArray("thumbData").length <= 32 * 1024);
		assertTrue(WeiBoManager.send_web("w3", "T", "D", "http://localhost/w", "x", pic));
		assertTrue(WeiBoManager.send_music("w4", "T", "D", "http://localhost/m", "d", "h", "x", pic));
		assertTrue(WeiBoManager.send_video("w5", "T", "D", "http://localhost/v", "d", "h", "x", pic));
		assertTrue(WeiBoManager.send_voice("w6", "T", "D", "http://localhost/s", "d", "h", "x", pic));
		// Intents are read back newest first, so s, v, m, w is the reverse of the send order.
		for (String url : new String[] { "s", "v", "m", "w" }) {
			Bundle media = media(shadowOf(game).getNextStartedActivity(), "multiMessage");
			assertEquals("http://localhost/" + url, media.getString("actionUrl"));
			assertNotNull(media.getByteArray("thumbData"));
		}
		// Lowering the installed version to 10000 makes text go out as a single message, with no
		// multiMessage extra.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo("com.sina.weibo").versionCode = 10000;
		assertTrue(WeiBoManager.send_text("w7", "hi", "D", "T"));
		sent = shadowOf(game).getNextStartedActivity();
		assertNull(sent.getBundleExtra("multiMessage"));
		assertEquals("hi", media(sent, "message").getString("text"));
	}

	@Test
	public void weiboAnswerOnNewIntentReachesTheEngine() {
		ActivityController<WXEntryActivity> game = Game.launch();
		// Weibo replies use errMsg and reqPackageName, which WeChat's do not; they reach
		// WeiBoManager's callback with all four values.
		game.newIntent(new Intent().putExtra("errCode", 1).putExtra("errMsg", "fail")
				.putExtra("transaction", "w1").putExtra("reqPackageName", "com.meldatra.faerie.cn.baidu"));
		assertTrue(Game.calls().contains("WeiBoManager.nativeOnResponse(1,fail,w1,com.meldatra.faerie.cn.baidu)"));
	}

	@Test
	public void authorizeSignsInOnceAndKeepsTheToken() {
		WXEntryActivity game = Game.launch().get();
		// The first authorize signs in. The token and an expiry more than 86000 seconds ahead are
		// saved in com_solletor_cloud_weibo, and the engine hears native_complete with the token
		// and 86400.
		assertTrue(WeiBoManager.authorize("key", "http://localhost/cb", "all"));
		SharedPreferences saved = game.getSharedPreferences("com_solletor_cloud_weibo", 0);
		String token = saved.getString("token", "");
		assertFalse(token.isEmpty());
		assertTrue(saved.getLong("expiresTime", 0) > System.currentTimeMillis() + 86000 * 1000L);
		assertTrue(Game.calls().contains("native_complete(true,," + token + ",86400)"));
		// After this second launch, the first native_complete is no longer in Game.calls().
		// Authorize then reuses the saved token and the engine hears no new native_complete.
		Game.launch();
		assertTrue(WeiBoManager.authorize("key", "http://localhost/cb", "all"));
		assertEquals(token, WeiBoManager.readAccessToken(game).getToken());
		assertFalse(Game.calls().toString().contains("native_complete"));
	}

	@Test
	public void authorizeCancelledOrFailedTellsTheEngine() {
		Game.launch();
		// The next sign-in is set to be cancelled, then the one after to fail with "denied".
		// authorize still returns true, and each outcome reaches its own native callback.
		SsoHandler.cancelNext();
		assertTrue(WeiBoManager.authorize("key", "http://localhost/cb", "all"));
		SsoHandler.failNext("denied");
		assertTrue(WeiBoManager.authorize("key", "http://localhost/cb", "all"));
		assertTrue(Game.calls().contains("native_cancel()"));
		assertTrue(Game.calls().contains("native_exception(denied)"));
		assertFalse(Game.calls().toString().contains("native_complete"));
	}

	@Test
	public void signInWithoutCodeOrExpiryStillAnswersTheEngine() {
		WXEntryActivity game = Game.launch().get();
		Bundle token = new Bundle();
		token.putString("access_token", "tk");
		token.putString("expires_in", "600");
		// Built directly, the listener turns access_token and expires_in into
		// native_complete(true,,tk,600).
		new AuthListener(game).onComplete(token);
		assertTrue(Game.calls().contains("native_complete(true,,tk,600)"));
		Bundle code = new Bundle();
		code.putString("code", "c1");
		// A bundle with only a code gives a null token and expiry 0, yet the engine is still told.
		new AuthListener(game).onComplete(code);
		assertTrue(Game.calls().contains("native_complete(true,,null,0)"));
	}

	private static void phoneHas(String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	private static Bundle media(Intent sent, String message) {
		return sent.getBundleExtra(message).getBundle("mediaObject");
	}
}
