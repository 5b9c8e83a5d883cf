package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Cocos2d-x's activity: it shows the GL surface view that the game supplies, and
 * runOnGLThread queues on the main thread, since no GL thread runs here.
 */
public abstract class Cocos2dxActivity extends Activity {
	private final Handler glThread = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateGLSurfaceView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateGLSurfaceView();

	public void runOnGLThread(Runnable runnable) {
		glThread.post(runnable);
	}
}
