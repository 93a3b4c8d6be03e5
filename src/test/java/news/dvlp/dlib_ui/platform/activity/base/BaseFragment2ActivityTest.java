/*
 * Checks, under Robolectric, the layout that BaseFragment2Activity builds and its guide overlay.
 * The first test follows the title-bar choice made by @TitleBarStyle. TestActivity gets a spacer,
 * a white QianyiTitleBar and its content, while BareScreen with show = false gets no bar and
 * appends added views at the end. The same test checks that screens register with ActivityUtils
 * under their simple name. The second test lays a guide over the content frame and confirms that
 * one click runs the callback and removes the guide.
 */
package news.dvlp.dlib_ui.platform.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import news.dvlp.dlib.utils.ActivityUtils;
import news.dvlp.dlib_ui.R;
import news.dvlp.dlib_ui.platform.TestActivity;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.views.QianyiTitleBar;

@RunWith(RobolectricTestRunner.class)
public class BaseFragment2ActivityTest {

    /**
     * The smallest screen without a title bar; it is public and static so Robolectric can create
     * it.
     */
    @TitleBarStyle(show = false)
    public static class BareScreen extends BaseFragment2Activity {
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /** Spacer, the white title bar TestActivity asks for, then its content; none with show = false. */
    @Test
    public void titleBarFromAnnotationAndContentBelowIt() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        LinearLayout root = screen.findViewById(R.id.rootLayout);
        assertEquals(3, root.getChildCount());
        View bar = root.getChildAt(1);
        assertTrue(bar instanceof QianyiTitleBar);
        assertEquals(R.id.titleBar, bar.getId());
        // 0xFFFFFFFF is opaque white in ARGB.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) bar.getBackground()).getColor());
        TextView content = root.getChildAt(2).findViewById(R.id.tv);
        assertEquals("账户", content.getText().toString());

        BareScreen bare = Robolectric.buildActivity(BareScreen.class).setup().get();
        // addView called after setup still appends to the root layout, as the last-child check
        // shows.
        bare.addView(new TextView(bare));
        LinearLayout bareRoot = bare.findViewById(R.id.rootLayout);
        assertNull(bareRoot.findViewById(R.id.titleBar));
        assertTrue(bareRoot.getChildAt(bareRoot.getChildCount() - 1) instanceof TextView);

        // The screens register themselves, so the login screen can finish one by its simple name.
        ActivityUtils.getInstance().removeActivityKey("TestActivity");
        // Removing the key "TestActivity" finishes only that screen; BareScreen, registered under
        // its own name, stays open.
        assertTrue(screen.isFinishing());
        assertFalse(bare.isFinishing());
    }

    /** A guide lies over content that takes the whole height, and confirming it removes it. */
    @Test
    public void guideOverlaysTheContentUntilConfirmed() {
        BareScreen bare = Robolectric.buildActivity(BareScreen.class).setup().get();
        TextView content = new TextView(bare);
        bare.addView(content);
        final boolean[] confirmed = {false};
        // Uses dlib_ui_act_base as the guide layout, and the callback records the confirmation.
        bare.addGuide(R.layout.dlib_ui_act_base, false, 0, () -> confirmed[0] = true);
        // Runs the posted layout passes so the heights read below are measured values.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup frame = bare.findViewById(android.R.id.content);
        View guide = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(content.getHeight() > 0);
        // The guide spans the whole content frame from its top, lying over content that has a
        // height of its own.
        assertEquals(frame.getHeight(), guide.getHeight());
        assertEquals(0, guide.getTop());

        // A click on the guide itself counts as the confirmation.
        guide.performClick();
        assertTrue(confirmed[0]);
        assertFalse(bare.isGuide());
        assertNull(guide.getParent());
    }
}
