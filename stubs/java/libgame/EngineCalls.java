package libgame;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine (libgame.so): the record of every call the Java side made into
 * the engine, as "method(arg,arg,...)" in call order. stubs/libgame/game.c writes it.
 */
public final class EngineCalls {
	private static final List<String> calls = new ArrayList<String>();

	private EngineCalls() {
	}

	public static synchronized void record(String call) {
		calls.add(call);
	}

	public static synchronized List<String> all() {
		return new ArrayList<String>(calls);
	}

	public static synchronized void clear() {
		calls.clear();
	}
}
