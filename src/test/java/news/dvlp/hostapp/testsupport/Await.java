/*
 * Polls a condition for up to ten seconds, idling the paused main looper on each round so posted
 * callbacks and replies get delivered, and sleeping 5 ms between rounds; started builds on it to
 * wait for an activity start.
 */
package news.dvlp.hostapp.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

/** Idles the paused main looper until network replies and ARouter's posted starts have arrived. */
public final class Await {
    private Await() {
    }

    public static boolean until(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, since replies arrive on real background threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Boolean.TRUE.equals treats a null result as not yet met instead of throwing.
            if (Boolean.TRUE.equals(condition.call())) return true;
            Thread.sleep(5);
        }
        // A timeout returns false rather than throwing, so callers wrap the call in assertTrue.
        return false;
    }

    public static Intent started(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda; after a timeout it stays null.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
