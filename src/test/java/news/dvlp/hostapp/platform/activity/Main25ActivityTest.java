/*
 * Exercises Main25Activity's pull-to-refresh layout with a short drag and then a long one, using
 * drag, open, screen and next inherited from SignedInScreens. The main looper's clock is advanced
 * by hand so the delayed end of the refresh and the second floor's fade actually run. The shallow
 * drag must leave the second floor transparent, the deep one must fade it in fully, and a button
 * on that floor then starts the add activity.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import news.dvlp.hostapp.R;

@RunWith(RobolectricTestRunner.class)
public class Main25ActivityTest extends SignedInScreens {

    /**
     * Moves the paused main looper's clock forward, so messages posted with delays of up to that
     * many seconds run before the method returns.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void pullRefreshesAndADeeperPullOpensTheSecondFloor() throws Exception {
        Main25Activity demo = open(Main25Activity.class, screen(Main25Activity.class));
        View layout = demo.findViewById(R.id.refreshLayout);
        View content = ((android.view.ViewGroup) layout).getChildAt(1);
        View floor = demo.findViewById(R.id.second_floor_content);

        drag(layout, 20, 140);
        // One second in, the refresh is still running, so the list stays pushed down.
        wait(1);
        assertEquals("下拉刷新", ShadowToast.getTextOfLatestToast());
        assertTrue("held open while refreshing", content.getTranslationY() > 0);
        // Together with the earlier second this makes four, past the point where the refresh is
        // expected to end.
        wait(3);
        assertEquals("the refresh ends after 2 s", 0f, content.getTranslationY(), 0.5f);
        assertEquals(0f, floor.getAlpha(), 0.01f);

        // This drag reaches farther than the first one (400 against 140), far enough to open the
        // second floor instead of a plain refresh.
        drag(layout, 20, 400);
        wait(3);
        assertEquals("the second floor fades in", 1f, floor.getAlpha(), 0.01f);

        demo.findViewById(R.id.btn_add_xcx).performClick();
        assertNotNull(next(demo, AddXiaoChengXuActivity.class));
    }
}
