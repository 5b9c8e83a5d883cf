package com.meldatra.faerie.cn.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.meldatra.faerie.cn.baidu.wxapi.WXEntryActivity;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import libgame.EngineCalls;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test harness: installs and launches the game as Android would. */
public final class Game {
	public static final File DATA = new File("/data/data/com.meldatra.faerie.cn.baidu");
	/** The singletons that live as long as the process; onDestroy ends the process. */
	private static final String[] SINGLETONS = { "com.solletor.cloud.Engine", "com.solletor.cloud.WebViewManager",
			"com.solletor.cloud.WeiXi", "com.solletor.cloud.WeiBoManager", "com.solletor.cloud.xianyuan.NotifyManager",
			"com.solletor.cloud.SdkManager", "com.solletor.cloud.VideoViewManager",
			"com.solletor.cloud.SystemUtilManager", "com.solletor.cloud.TXMsdkJPManager",
			"com.solletor.cloud.SanalyzeManager", "com.solletor.cloud.CustomFunctionManager" };

	private Game() {
	}

	/** A fresh install: the app's data folder, empty, as the installer makes it. */
	public static void install() {
		delete(DATA);
		DATA.mkdirs();
	}

	/** A new process, then the launcher's intent: FlashActivity opens WXEntryActivity, resumed. */
	public static ActivityController<WXEntryActivity> launch() {
		newProcess();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.meldatra.faerie.cn.baidu", FlashActivity.class.getName());
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, main).setup().get();
		Intent next = shadowOf(flash).getNextStartedActivity();
		ActivityController<WXEntryActivity> game = Robolectric.buildActivity(WXEntryActivity.class, next).setup();
		idle();
		return game;
	}

	/** Runs what is queued on the main thread (and so on the stand-in's GL thread). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<String> calls() {
		return EngineCalls.all();
	}

	private static void newProcess() {
		EngineCalls.clear();
		try {
			for (String name : SINGLETONS) {
				Class<?> type = Class.forName(name);
				for (Field field : type.getDeclaredFields()) {
					if (field.getType() == type && Modifier.isStatic(field.getModifiers())) {
						Constructor<?> made = type.getDeclaredConstructor();
						made.setAccessible(true);
						field.setAccessible(true);
						field.set(null, made.newInstance());
					}
				}
			}
			Field zip = GameBaseActivity.class.getDeclaredField("mZipAssetFile");
			zip.setAccessible(true);
			zip.setInt(null, 1);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
