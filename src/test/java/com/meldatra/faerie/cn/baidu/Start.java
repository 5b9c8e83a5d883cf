package com.meldatra.faerie.cn.baidu;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches the game under Robolectric as Android's launcher would, through
 * create, start and resume, then pause, stop and destroy, and prints what the engine received.
 */
public class Start {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void run() {
			Game.DATA.mkdirs();
			Game.launch().pause().stop().destroy();
			Game.idle();
			for (String call : Game.calls()) {
				System.out.println(call);
			}
		}
	}
}
