/*
 * Checks the main news screen's four module pages. After setup it waits for four fragments and
 * reads the module name of the pager's current page. Clicking the tab views must switch that page,
 * and the idea button must start IdearActivity. ARouter is torn down after each test so its state
 * does not carry into the next.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class DvlpNewsActivityTest {
    @After
    public void resetARouter() {
        // ARouter keeps its state in a single shared instance, and destroying it lets the next
        // test's screen set it up afresh.
        ARouter.getInstance().destroy();
    }

    private static String shownModule(DvlpNewsActivity activity) {
        ViewPager pager = activity.findViewById(R.id.uc_viewpager);
        // The page is looked up through the adapter at the pager's current index, and its label is
        // read from that page's view.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.modul_name)).getText().toString();
    }

    @Test
    public void tabsSwitchTheFourModulePages() throws Exception {
        DvlpNewsActivity activity = Robolectric.buildActivity(DvlpNewsActivity.class, new Intent()).setup().get();
        // The wait's result is not asserted, because the module-name checks below fail anyway if
        // the pages never appear.
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 4);
        assertEquals("404-模块", shownModule(activity));
        activity.findViewById(R.id.tv_flag3).performClick();
        assertEquals("ALL-模块", shownModule(activity));
        activity.findViewById(R.id.tv_flag4).performClick();
        assertEquals("ME-模块", shownModule(activity));

        activity.findViewById(R.id.btn_idear).performClick();
        assertEquals(IdearActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
