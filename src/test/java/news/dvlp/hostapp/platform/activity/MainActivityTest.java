/*
 * Drives MainActivity, the launcher, through Robolectric against a stub backend started before
 * each test. A test first stores a signed-in user in shared preferences and only then builds the
 * activity, because without that user MainActivity hands over to the login screen. Helpers find
 * the five tab pages by their fragment tags "tab0" to "tab4" in the fragment manager of whichever
 * MainActivity the field holds. Values loaded over the network are awaited with Await.until rather
 * than read right away. Each test checks the data or navigation one tab shows, the login gate, or
 * the second floor hiding the tab bar.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

import java.time.Duration;

import news.dvlp.backend.StubBackend;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The launcher: its login gate and each tab filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The activity that tab, view, text and rows act on; a test can reassign it to steer those
     * helpers to another MainActivity instance.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        // ARouter keeps process-wide singleton state; destroying it after each test keeps one
        // test's router setup from carrying into the next.
        ARouter.getInstance().destroy();
    }

    /** Stores the test account the way LoginCodeActivity does. */
    private void storeUser() {
        // The stored uId 3679 is the same account the other screen tests send to the backend, and
        // the name here is what the me tab and settings screens are expected to show.
        new DSharedPreferencesHelper(RuntimeEnvironment.getApplication(), "UserMes").put("LoginUser",
                "{\"country\":\"CN\",\"name\":\"测试用户\",\"phoneNum\":\"10000000000\",\"sex\":\"女\",\"uId\":3679,\"wxId\":\"WX_ID_PLACEHOLDER\"}");
    }

    private void startLoggedIn() {
        // The user has to be stored before the activity is built, since MainActivity checks for it
        // while starting up.
        storeUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
        // Idling runs the fragment transaction the click posted, so the tab's page exists before
        // the caller looks it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the tab's page (the pages share ids such as rv and title). */
    private View view(int tab, int id) {
        // Tags are "tab" plus the tab's index, e.g. index 4 gives "tab4", the me tab.
        View page = main.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView();
        return page == null ? null : page.findViewById(id);
    }

    private String text(int tab, int id) {
        return ((TextView) view(tab, id)).getText().toString();
    }

    private int rows(int tab, int id) {
        RecyclerView rv = (RecyclerView) view(tab, id);
        // -1 tells "list or adapter not there yet" apart from a list that has loaded with zero
        // rows.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void withoutUserOpensLoginAndAfterLoginFinishesIt() throws Exception {
        // No user is stored in this test, so this instance acts as the login gate.
        MainActivity gate = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(LoginAcitivity.class.getName(), next.getComponent().getClassName());
        // The extra names the screen the login flow came from.
        assertEquals("MainActivity", next.getStringExtra("className"));
        LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class, next).setup().get();
        // The gate finishes itself once it has handed over to the login screen.
        assertTrue(gate.isFinishing());
        // After a login the new MainActivity finishes the login screen left below it.
        storeUser();
        // The "justFrom" extra set to "login" is what makes this new instance close the login
        // activity built above.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("justFrom", "login")).setup();
        assertTrue(login.isFinishing());
    }

    @Test
    public void homeTabShowsUserCountCardAndArticles() throws Exception {
        startLoggedIn();
        // All three must hold together: eight article rows, a non-empty user count and a visible
        // home layout, each filled in asynchronously.
        assertTrue(Await.until(() -> rows(0, R.id.rv) == 8 && !text(0, R.id.userNum).isEmpty()
                && view(0, R.id.layout_home).getVisibility() == View.VISIBLE));
        assertEquals("20005", text(0, R.id.userNum));
        assertEquals(View.GONE, view(0, R.id.btn_dvlpnews).getVisibility());
    }

    /** On a screen taller than what stands above the list, the list is still measured to all its rows. */
    @Test
    @Config(qualifiers = "h800dp")
    public void homeArticlesAreAllLaidOutAndTheLastIsReachedByDraggingThePage() throws Exception {
        startLoggedIn();
        assertTrue(Await.until(() -> rows(0, R.id.rv) == 8));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) view(0, R.id.rv);
        // With an 800dp screen, all eight rows must exist as child views, meaning the list was
        // measured to its full height instead of recycling rows.
        assertEquals(8, rv.getChildCount());
        View last = rv.getChildAt(7);
        Rect shown = new Rect();
        // Up to ten drags are allowed; the loop stops once the last row is both on screen and
        // shown at its full height.
        for (int i = 0; i < 10 && !(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight()); i++) {
            // Dragging from 400 down to 100 moves the page content up, towards the end of the
            // list.
            SignedInScreens.drag(view(0, R.id.scroll_fund_shop_fragment), 400, 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(last.getHeight(), shown.height());
    }

    @Test
    public void allTabShowsTabNamesAndCards() throws Exception {
        startLoggedIn();
        tab(R.id.tab_all);
        // The head is null until the page's view exists, so the null check comes before the
        // visibility check.
        assertTrue(Await.until(() -> view(1, R.id.layoutHead) != null
                && view(1, R.id.layoutHead).getVisibility() == View.VISIBLE && rows(1, R.id.tableRv) > 0));
        assertEquals("精选", text(1, R.id.tv_left));
        assertEquals(View.VISIBLE, view(1, R.id.layoit_two).getVisibility());
        // a pull-down on the right tab opens the left one and marks it
        view(1, R.id.layout_active).performClick();
        // A long downward drag (20 to 600) on the page's scroll view, with the right tab selected.
        SignedInScreens.drag(view(1, R.id.scroll_fund_shop_fragment), 20, 600);
        assertTrue(Await.until(() -> view(1, R.id.laout_left).getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, view(1, R.id.laout_right).getVisibility());
    }

    @Test
    public void getTabShowsDeveloperRanking() throws Exception {
        startLoggedIn();
        tab(R.id.tab_get);
        // The ranking list on the get tab holds four rows.
        assertTrue(Await.until(() -> rows(2, R.id.rvb) == 4));
        assertEquals("关注", text(2, R.id.title));
        assertEquals("林间笔记", text(2, R.id.tv_top1Name));
        // the first page offers the other two
        assertEquals(View.VISIBLE, view(2, R.id.btn_store).getVisibility());
        assertEquals(View.VISIBLE, view(2, R.id.btn_read).getVisibility());
        // Tapping one of the other two pages changes the title and offers the follow page in its
        // place.
        view(2, R.id.btn_store).performClick();
        assertEquals("收藏", text(2, R.id.title));
        assertEquals(View.VISIBLE, view(2, R.id.btn_follow).getVisibility());
    }

    /** A new login over the old main screen (切换登录) opens a second one: each keeps its own tabs. */
    @Test
    public void secondMainScreenHasItsOwnAllTabAndTabBar() throws Exception {
        startLoggedIn();
        MainActivity first = main;
        tab(R.id.tab_all);
        assertTrue(Await.until(() -> view(1, R.id.layoutHead) != null));
        // A second MainActivity is built while the first is still alive, and the field now points
        // at it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(R.id.tab_all);
        assertTrue(Await.until(() -> view(1, R.id.layoutHead) != null && view(1, R.id.layoutHead).getVisibility() == View.VISIBLE));

        MainActivity second = main;
        // Pointing the field back at the first instance makes tab and view act on its pages again.
        main = first;
        tab(R.id.tab_me);
        ((TwoLevelHeader) view(4, R.id.header)).openTwoLevel(true);
        // One second of looper time lets the two-level header's open animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the first instance hides its tab bar; the second one's stays visible, so the tab
        // bars are not shared.
        assertEquals(View.GONE, first.findViewById(R.id.main_tab_bar).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.main_tab_bar).getVisibility());
    }

    @Test
    public void xinTabOpensMyXin() throws Exception {
        startLoggedIn();
        tab(R.id.tab_xin);
        view(3, R.id.btn_xin).performClick();
        // Reads the intent the tap started from this activity.
        Intent next = Await.started(main);
        assertEquals(MyXinAcitivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void meTabShowsUserCountersAndMiniPrograms() throws Exception {
        startLoggedIn();
        tab(R.id.tab_me);
        // The counters start out at "0" and change once the user's data arrives, so the wait also
        // requires non-zero values before checking the exact numbers below.
        assertTrue(Await.until(() -> "测试用户".equals(text(4, R.id.tv_user_name)) && rows(4, R.id.rv) > 1
                && !"0".equals(text(4, R.id.tvYijianNum)) && !"0".equals(text(4, R.id.tvGiftNum))));
        assertEquals("12", text(4, R.id.tvYijianNum));
        assertEquals("5", text(4, R.id.tvGiftNum));
    }

    @Test
    public void addTileResultReachesMeTabWhichReloadsGrid() throws Exception {
        startLoggedIn();
        tab(R.id.tab_me);
        assertTrue(Await.until(() -> rows(4, R.id.rv) > 0));
        RecyclerView grid = (RecyclerView) view(4, R.id.rv);
        // The current adapter is kept so a later reload can be detected by identity.
        RecyclerView.Adapter<?> shown = grid.getAdapter();
        // The last cell of the grid is the one whose logo starts the add activity for a result.
        grid.findViewHolderForAdapterPosition(shown.getItemCount() - 1).itemView.findViewById(R.id.imgLogo).performClick();
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddXiaoChengXuActivity.class.getName(), add.intent.getComponent().getClassName());
        // Result code 1 with no data is delivered back to MainActivity, which passes it on to the
        // me tab.
        shadowOf(main).receiveResult(add.intent, 1, null);
        // The grid is built anew from a fresh reply.
        assertTrue(Await.until(() -> grid.getAdapter() != shown));
    }

    @Test
    public void secondFloorFillsLayoutAndHidesTabBarUntilClosed() throws Exception {
        startLoggedIn();
        tab(R.id.tab_me);
        View bar = main.findViewById(R.id.main_tab_bar);
        ((TwoLevelHeader) view(4, R.id.header)).openTwoLevel(true);
        // One second of looper time lets the open animation finish before the tab bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());
        View layout = view(4, R.id.refreshLayout);
        assertEquals("the open floor fills the layout", 0f, view(4, R.id.header).getTranslationY(), 0f);

        // A swipe from near the bottom to near the top over 150 ms; on a layout 800 px high it
        // moves through y = 790, 400 and 10, which closes the second floor.
        int h = layout.getHeight();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, h - 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, h / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once the floor is closed, the tab bar shows again.
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
