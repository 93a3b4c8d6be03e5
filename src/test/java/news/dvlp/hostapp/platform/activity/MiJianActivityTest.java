/*
 * Opens MiJianActivity through the SignedInScreens helpers, taps its records button and follows
 * the started intent into MiJianDeatilsActivity. The records screen has two tabs that are
 * fragments tagged "A1" and "B1" in its fragment manager. Switching between them must hide one
 * fragment and show the other, swap which underline layout is visible, and show each tab's
 * empty-list view.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class MiJianActivityTest extends SignedInScreens {

    @Test
    public void pageOpensTheRecordsWhoseTwoTabsSwitchAndShowTheirEmptyLists() throws Exception {
        MiJianActivity page = open(MiJianActivity.class, screen(MiJianActivity.class));
        assertEquals("蜜饯", ((TextView) page.findViewById(R.id.back_title)).getText().toString());
        page.findViewById(R.id.btn_mizhanXQ).performClick();

        MiJianDeatilsActivity records = open(MiJianDeatilsActivity.class, next(page, MiJianDeatilsActivity.class));
        assertEquals("蜜饯记录", ((TextView) records.findViewById(R.id.back_title)).getText().toString());
        // The left tab is shown when the screen opens.
        Fragment left = records.getSupportFragmentManager().findFragmentByTag("A1");
        assertTrue(left.isVisible());
        assertEquals(View.VISIBLE, left.getView().findViewById(R.id.empview).getVisibility());

        records.findViewById(R.id.layout_active).performClick();
        // The right fragment appears only after the first switch, so its tag is awaited before the
        // lookup.
        Await.until(() -> records.getSupportFragmentManager().findFragmentByTag("B1") != null);
        Fragment right = records.getSupportFragmentManager().findFragmentByTag("B1");
        assertTrue(right.isVisible());
        // The left fragment is hidden rather than removed, so the same instance can be shown again
        // later.
        assertTrue(left.isHidden());
        assertEquals(View.VISIBLE, right.getView().findViewById(R.id.empview).getVisibility());
        assertEquals(View.INVISIBLE, records.findViewById(R.id.laout_left).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.laout_right).getVisibility());
        // The selected tab's label is drawn in opaque black.
        assertEquals(Color.parseColor("#ff000000"), ((TextView) records.findViewById(R.id.tv_right)).getCurrentTextColor());

        // Tapping the other tab switches back to the left fragment.
        records.findViewById(R.id.layout_good).performClick();
        Await.until(() -> left.isVisible());
        assertTrue(right.isHidden());
        assertEquals(View.VISIBLE, records.findViewById(R.id.laout_left).getVisibility());
    }
}
