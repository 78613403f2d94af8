/*
 * Test helpers. launch creates, starts and resumes a GameEngineActivity, then drains the main
 * looper so any posted work has run. logs returns one tag's messages in order, and awaitKeyChain
 * waits for a value that is written off the main thread.
 */
package klb.android.GameEngine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public abstract class EngineTest {

	protected static GameEngineActivity launch() {
		GameEngineActivity activity = Robolectric.buildActivity(GameEngineActivity.class).setup().get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	protected static String awaitKeyChain(String service, String key) throws InterruptedException {
		// Polls at most 500 times, 10 ms apart, which is about five seconds. It then returns
		// whatever is there, or null if the value is still unset.
		for (int i = 0; i < 500 && PFInterface.getKeyChain(service, key) == null; i++) {
			Thread.sleep(10);
		}
		return PFInterface.getKeyChain(service, key);
	}
}
