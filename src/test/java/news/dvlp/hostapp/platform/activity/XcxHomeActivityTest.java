/*
 * Opens XcxHomeActivity as the signed-in test account through the open and screen helpers and
 * checks the mini-program grid: three entries from the reply followed by a 创建 tile, what each kind
 * of tap starts, and that pulling to refresh as an account with no entries empties the grid.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class XcxHomeActivityTest extends SignedInScreens {

    @Test
    public void gridShowsMiniProgramsWithTheAddTileLast() throws Exception {
        XcxHomeActivity home = open(XcxHomeActivity.class, screen(XcxHomeActivity.class));
        RecyclerView rv = home.findViewById(R.id.rv);
        // Four children are the three fetched mini programs plus the trailing add tile.
        assertTrue(Await.until(() -> rv.getChildCount() == 4));
        // The message argument dumps every text in the grid, so a failure shows what was actually
        // listed.
        assertTrue(texts(rv), texts(rv.getChildAt(0)).contains("每日一词") && texts(rv.getChildAt(2)).contains("书单"));
        assertEquals("创建", ((TextView) rv.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());

        rv.getChildAt(0).findViewById(R.id.imgLogo).performClick();
        // Tapping an entry's logo opens its page in WebXcXActivity, titled with the entry's name.
        Intent web = next(home, WebXcXActivity.class);
        assertEquals("每日一词", web.getStringExtra("mTitle"));
        assertTrue(web.getStringExtra("baseurl").endsWith("/page/word-xcx.html"));

        home.findViewById(R.id.btn_add_xcx).performClick();
        // The header button starts AddXiaoChengXuActivity with no comeType, while the add tile
        // below starts it for a result with comeType "1" and request code 1.
        assertEquals(null, next(home, AddXiaoChengXuActivity.class).getStringExtra("comeType"));

        rv.getChildAt(3).findViewById(R.id.imgLogo).performClick();
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddXiaoChengXuActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals("1", add.intent.getStringExtra("comeType"));
        assertEquals(1, add.requestCode);
    }

    @Test
    public void refreshWithNoMiniProgramsEmptiesTheGrid() throws Exception {
        XcxHomeActivity home = open(XcxHomeActivity.class, screen(XcxHomeActivity.class));
        RecyclerView rv = home.findViewById(R.id.rv);
        assertTrue(Await.until(() -> rv.getChildCount() == 4));
        // Replacing the stored user with uId 1004 makes the refresh ask for another account's
        // list, which here is empty.
        new DSharedPreferencesHelper(home, "UserMes").put("LoginUser", "{\"uId\":1004}");
        // Dragging from y 20 to 600 in ten moves pulls the scroll view down far enough to start
        // its refresh.
        drag(home.findViewById(R.id.scroll_refreshscrollview), 20, 600);
        // One second of main-looper time lets delayed refresh callbacks run before polling for the
        // emptied grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Await.until(() -> rv.getChildCount() == 0));
    }
}
