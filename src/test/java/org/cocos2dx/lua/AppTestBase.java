package org.cocos2dx.lua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the game as AppStart does and closes it after each test, since the app's static state
 * outlives a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ActivityController<AppActivity> game;

	protected AppActivity launch() {
		game = AppStart.launch();
		return game.get();
	}

	@After
	public void closeGame() {
		// A test that never launched has nothing to close.
		if (game != null) {
			game.pause().stop().destroy();
		}
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	protected static void await(String what, BooleanSupplier done) {
		// 500 rounds with a 20 ms sleep make the ten seconds.
		for (int i = 0; i < 500; i++) {
			// Idling first runs whatever the worker threads have posted.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** How often Lua was called with this function and value, as the engine stand-in logs it. */
	protected static long luaCalls(String function, String value) {
		// The whole message must match, so the value is compared exactly.
		String call = "callLuaGlobalFunctionWithString " + function + " " + value;
		return ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").stream()
				.filter(log -> log.msg.equals(call)).count();
	}

	/** How many messages of this tag start so. */
	protected static long logs(String tag, String start) {
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
	}
}
