/*
 * Checks that BaseFragment2 runs init only once across a detach and attach, which destroys and
 * re-creates the fragment's view. Afterwards the view is a root with no title bar, a zero-height
 * spacer first and the first init's content last, and it is the rootLayout the host activity
 * finds.
 */
package news.dvlp.dlib_ui.platform.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import news.dvlp.dlib_ui.R;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseFragment2Test {

    @TitleBarStyle(show = false)
    public static class Page extends BaseFragment2 {
        int inits;
        TextView content;

        @Override
        protected void init() {
            inits++;
            content = new TextView(getContext());
            addView(content);
            // After this call the spacer is expected to have height 0.
            removeStatusBar();
        }
    }

    /** init builds the content once; a re-created view (detach, attach) shows the same content. */
    @Test
    public void initRunsOnceAndContentFollowsTheSpacer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        Page page = new Page();
        fm.beginTransaction().add(android.R.id.content, page).commitNow();
        // Detach and attach make the FragmentManager tear down and rebuild the fragment's view,
        // which would re-run init if the view build called it every time.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();

        assertEquals(1, page.inits);
        LinearLayout root = (LinearLayout) page.getView();
        assertNull(root.findViewById(R.id.titleBar));
        assertEquals(0, root.getChildAt(0).getLayoutParams().height);
        assertSame(page.content, root.getChildAt(root.getChildCount() - 1));
        // The fragment's root carries the rootLayout id and is attached inside the host's content
        // frame.
        assertSame(root, host.findViewById(R.id.rootLayout));
    }
}
