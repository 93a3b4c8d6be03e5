/*
 * Runs the settings, account, feedback, suggestion, idea, system-message and related screens
 * through Robolectric, extending SignedInScreens, with each activity started through an explicit
 * intent. Results that arrive from the network are awaited with Await.until. The barrage on the
 * idea screen never lets the main looper go idle, so its waits go through runUntil, which runs one
 * task at a time. Paged lists are driven by pull, which feeds a synthetic drag to the shared
 * pull-to-refresh view. failedPullUp briefly points the static suggestion address at a failing
 * path to test how the lists recover. One test writes to the backend's data and undoes that in a
 * finally block, because that data outlives the test.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import news.dvlp.backend.StubBackend;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.HotFixActivity.HotFixActivity1;
import news.dvlp.hostapp.platform.HotFixActivity.HotFixActivity2;
import news.dvlp.hostapp.platform.HotFixActivity.HotFixActivity3;
import news.dvlp.hostapp.platform.HotFixActivity.HotFixActivity4;
import news.dvlp.hostapp.platform.HotFixActivity.HotFixActivity5;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.testsupport.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings, account, feedback, suggestion, idea and message screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest extends SignedInScreens {
    @Test
    public void settingsShowTheUserAndOpenTheirRows() throws Exception {
        SettingActivity a = start(SettingActivity.class);
        // The name comes from the user loaded asynchronously, so the other fields are checked only
        // after it appears.
        assertTrue(Await.until(() -> "测试用户".equals(text(a, R.id.tv_name))));
        assertEquals("每天进步一点点", text(a, R.id.tv_gxq));
        assertEquals("版本:1.0", text(a, R.id.tv_version));
        // Each row is checked by the class of the activity its tap starts.
        assertEquals(AcountActivity.class.getName(), clickAndNext(a, R.id.btn_update_user).getComponent().getClassName());
        assertEquals(BugActivity.class.getName(), clickAndNext(a, R.id.btn_bug).getComponent().getClassName());
        assertEquals(UserDeleteActivity.class.getName(), clickAndNext(a, R.id.btn_manageAcount).getComponent().getClassName());
        Intent web = clickAndNext(a, R.id.btn_agrees2);
        assertEquals(WebXcXActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("mTitle"));
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        SettingActivity a = start(SettingActivity.class);
        Intent next = clickAndNext(a, R.id.btn_esc);
        assertEquals(LoginAcitivity.class.getName(), next.getComponent().getClassName());
        // The default is "", so the stored login reads back as empty whether it was removed or
        // blanked.
        assertEquals("", new DSharedPreferencesHelper(app(), "UserMes").getSharedPreference("LoginUser", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void accountEditsAFieldThroughUpdateUserAndReloads() throws Exception {
        // The controller is kept so the activity can later be paused and resumed.
        ActivityController<AcountActivity> account = Robolectric.buildActivity(AcountActivity.class).setup();
        AcountActivity a = account.get();
        assertTrue(Await.until(() -> "10000000000".equals(text(a, R.id.tv_phone))));
        assertEquals("测试用户", text(a, R.id.tv_name));
        Intent edit = clickAndNext(a, R.id.btn_gxq);
        // The signature row passes "3" as the kind of field to edit.
        assertEquals("3", edit.getStringExtra("comeType"));

        UpdateUserActivity u = Robolectric.buildActivity(UpdateUserActivity.class, edit).setup().get();
        assertEquals("修改个性签名", text(u, R.id.back_title));
        ((EditText) u.findViewById(R.id.tv_input)).setText("新的签名");
        try {
            u.findViewById(R.id.btn_commit).performClick();
            // The edit screen closes itself once the backend has accepted the update.
            assertTrue(Await.until(u::isFinishing));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            // Pausing and resuming makes the account screen load the user again and show the new
            // signature.
            account.pause().resume();
            assertTrue(Await.until(() -> "新的签名".equals(text(a, R.id.tv_gxq))));
        } finally {
            // the stand-in's tables live as long as the JVM: give the next test the seed's signature back
            try (InputStream in = new URL(System.getProperty("news.dvlp.api") + "userlbg/updateUser?uId=3679&nickdes="
                    + URLEncoder.encode("每天进步一点点", "UTF-8")).openStream()) {
                // Reading one byte makes sure the request has gone through; the reply's content is
                // not checked.
                in.read();
            }
        }
    }

    @Test
    public void emptyEditIsRefused() throws Exception {
        // An edit screen with an empty input box.
        Intent intent = new Intent(app(), UpdateUserActivity.class).putExtra("comeType", "1");
        UpdateUserActivity u = Robolectric.buildActivity(UpdateUserActivity.class, intent).setup().get();
        u.findViewById(R.id.btn_commit).performClick();
        assertEquals("你干哈呢？啥也没有提交啥啊", ShadowToast.getTextOfLatestToast());
        // The refused edit leaves the screen open.
        assertFalse(u.isFinishing());
    }

    @Test
    public void accountDeletionShowsTheNotice() throws Exception {
        UserDeleteActivity a = start(UserDeleteActivity.class);
        a.findViewById(R.id.btn_user_del).performClick();
        DialogFragment dialog = dialog(a);
        // The notice shown in the dialog must mention "service-demo".
        assertTrue(((TextView) dialog.getView().findViewById(R.id.txt_dialog_tip)).getText().toString().contains("service-demo"));
        dialog.getView().findViewById(R.id.btn_selectPositive).performClick();
        // The positive button closes the dialog, so its tag disappears from the fragment manager.
        assertTrue(Await.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialogTag") == null));
    }

    @Test
    public void cleanDataButtonClearsTheLogin() throws Exception {
        CleanDataAcitivity a = start(CleanDataAcitivity.class);
        ArrayList<View> button = new ArrayList<>();
        // The button is found by its label; findViewsWithText matches any view whose text contains
        // the given string, and the first match is used.
        a.getWindow().getDecorView().findViewsWithText(button, "清除本地数据", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        assertEquals("", new DSharedPreferencesHelper(app(), "UserMes").getSharedPreference("LoginUser", ""));
    }

    @Test
    public void feedbackWithTagsIsSentAndShownInTheSuggestions() throws Exception {
        BugActivity a = start(BugActivity.class);
        RecyclerView tags = a.findViewById(R.id.rv);
        // Six tag chips make up the first layout, and the first one is the crash tag.
        assertTrue(Await.until(() -> tags.getChildCount() == 6));
        assertEquals("闪退", ((TextView) tags.getChildAt(0).findViewById(R.id.tag)).getText().toString());
        tags.getChildAt(0).findViewById(R.id.tag).performClick();
        // The first two tags are selected; the new row below must show both of them.
        tags.getChildAt(1).findViewById(R.id.tag).performClick();
        String text = "设置页的返回按钮有时候要点两下才有反应。";
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        ((EditText) a.findViewById(R.id.et_content_phone)).setText("10000000000");
        a.findViewById(R.id.btn_commit).performClick();
        assertTrue(Await.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialogTag") != null));
        // The dialog's buttons belong to the dialog's own view tree, so that tree is searched
        // instead of the activity's window.
        Intent next = clickAndNext(dialog(a).getView(), a, R.id.btn_selectPositive);
        assertEquals(JianYIQuActivity.class.getName(), next.getComponent().getClassName());

        JianYIQuActivity list = Robolectric.buildActivity(JianYIQuActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        assertTrue(Await.until(() -> rows.getChildCount() > 0));
        // The newest suggestion comes first.
        View newest = rows.getChildAt(0);
        assertEquals(text, ((TextView) newest.findViewById(R.id.shortText)).getText().toString());
        assertEquals("闪退", ((TextView) newest.findViewById(R.id.flag1)).getText().toString());
        assertEquals("卡顿", ((TextView) newest.findViewById(R.id.flag2)).getText().toString());
        assertEquals("审核中", ((TextView) newest.findViewById(R.id.tvState)).getText().toString());
    }

    @Test
    public void feedbackWithoutPhoneOrTooShortIsRefused() throws Exception {
        BugActivity a = start(BugActivity.class);
        EditText content = a.findViewById(R.id.et_content);
        // This text is 19 characters long, above the 15-character minimum, so only the missing
        // phone number can be refused here.
        content.setText("这个页面打不开了，怎么办呢，请帮忙看看");
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_content_phone)).setText("10000000000");
        // With the phone number now filled in, the length check is reached; this text is at most 8
        // characters even with its spaces.
        content.setText("  太短了  ");
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("输入内容至少15个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestionsPageOnPullUpUntilTheLastPage() throws Exception {
        JianYIQuActivity a = start(JianYIQuActivity.class);
        RecyclerView rows = a.findViewById(R.id.rv);
        // The first page holds ten rows.
        assertTrue(Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10));
        // The loaded row count is also stored in shared preferences.
        assertEquals("10", new DSharedPreferencesHelper(app(), "404Data").getSharedPreference("jianyiqu", ""));
        View row = rows.getChildAt(0);
        // The row's bottom button expands its long text.
        row.findViewById(R.id.btn_bottom).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_long).getVisibility());
        // a row of three flags, bound again to a suggestion with one
        RecyclerView.ViewHolder three = rows.getChildViewHolder(row(rows, "系统消息能不能加一个已读和未读的区分呢"));
        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(three, rows.getChildAdapterPosition(row(rows, "个人资料修改签名后")));
        // If binding did not hide unused flag views, the recycled holder would still show the
        // second and third flags of its earlier suggestion.
        assertEquals(View.GONE, three.itemView.findViewById(R.id.flag2).getVisibility());
        assertEquals(View.GONE, three.itemView.findViewById(R.id.flag3).getVisibility());

        failedPullUp(a); // a failed page is asked for again by the next pull-up
        // The pull-up after a failed one must still load the next page.
        pull(a, -1);
        assertTrue(Await.until(() -> rows.getAdapter().getItemCount() > 10));
        int all = rows.getAdapter().getItemCount();
        pull(a, -1); // the last page was short: pulling up loads nothing more
        // For 300 ms of real time the looper is idled every 5 ms, so a reply from any request this
        // pull might have sent would have arrived and been applied.
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(all, rows.getAdapter().getItemCount());

        // Pulling down drops the extra pages and keeps only the first ten rows.
        pull(a, 1); // pulling down starts again from the first page
        assertTrue(Await.until(() -> rows.getAdapter().getItemCount() == 10));
    }

    @Test
    public void hotFixCopiesListTheSuggestions() throws Exception {
        // The five activities are checked for the same behavior: a first page of ten, the same
        // title, and paging that recovers after a failed request.
        for (Class<? extends FragmentActivity> c : new Class[] {HotFixActivity1.class, HotFixActivity2.class,
                HotFixActivity3.class, HotFixActivity4.class, HotFixActivity5.class}) {
            FragmentActivity a = start(c);
            RecyclerView rows = a.findViewById(R.id.rv);
            assertTrue(c.getSimpleName(), Await.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10));
            assertEquals("脑洞", text(a, R.id.back_title));
            failedPullUp(a);
            pull(a, -1);
            assertTrue(c.getSimpleName(), Await.until(() -> rows.getAdapter().getItemCount() > 10));
        }
    }

    @Test
    public void ideasFlyAcrossTheBarrageAndANewOneIsPosted() throws Exception {
        IdearActivity a = start(IdearActivity.class);
        // The ideas are loaded only once the window gains focus, and that is not called by
        // Robolectric's setup here.
        a.onWindowFocusChanged(true);
        ViewGroup barrage = a.findViewById(R.id.barrage);
        assertTrue(runUntil(() -> barrage.getChildCount() > 0));
        View item = barrage.getChildAt(0);
        item.performClick();
        // Tapping a flying item shows its text as a toast.
        assertEquals(((TextView) item.findViewById(R.id.content)).getText().toString(), ShadowToast.getTextOfLatestToast());

        EditText box = a.findViewById(R.id.et_content);
        box.setText("加一个夜读的背景音乐");
        a.findViewById(R.id.btn_commit).performClick();
        assertTrue(runUntil(() -> "三Q，您的意见已经提交".equals(ShadowToast.getTextOfLatestToast())));
        // After a successful submit the input box is cleared.
        assertEquals("", box.getText().toString());
        a.onWindowFocusChanged(false);
        a.onWindowFocusChanged(true); // focus changes don't load the ideas a second time
        // For the full ten seconds of runUntil the new idea must never show up in the barrage,
        // which would need the ideas to be loaded again.
        assertFalse(runUntil(() -> {
            for (int i = 0; i < barrage.getChildCount(); i++) {
                if ("加一个夜读的背景音乐".equals(((TextView) barrage.getChildAt(i).findViewById(R.id.content)).getText().toString())) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void systemMessagesShowWithTheirDates() throws Exception {
        SysMesActivity a = start(SysMesActivity.class);
        RecyclerView rows = a.findViewById(R.id.rv);
        // The backend returns three system messages.
        assertTrue(Await.until(() -> rows.getChildCount() == 3));
        View row = rows.getChildAt(0);
        assertEquals("Tobin(通知)", ((TextView) row.findViewById(R.id.hot_name)).getText().toString());
        assertEquals("欢迎使用，祝你阅读愉快。", ((TextView) row.findViewById(R.id.hot_dec)).getText().toString());
        // The date is formatted with a four-digit year and two-digit month and day, each followed
        // by its Chinese unit.
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}年\\d{2}月\\d{2}日"));
        RecyclerView.Adapter before = rows.getAdapter();
        pull(a, 1);
        // A pull-down reloads the messages into a new adapter with the same three rows.
        assertTrue(Await.until(() -> rows.getAdapter() != before && rows.getChildCount() == 3));
    }

    @Test
    public void xinPageToastsOnTap() throws Exception {
        MyXinAcitivity a = start(MyXinAcitivity.class);
        a.findViewById(R.id.im_textview).performClick();
        assertEquals("资源图书馆", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper's messages one by one until the condition holds: the barrage's endless flights never let it idle. */
    private static boolean runUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time; on timeout the result is false rather than an exception,
        // so callers can assert either outcome.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (condition.call()) {
                return true;
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // When the looper is idle, replies from other threads may still be on the way, so
                // the loop sleeps briefly instead of spinning.
                Thread.sleep(5);
            } else {
                // Runs one task at a time, because the barrage keeps posting new work and a full
                // idle would never return.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        return false;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T start(Class<T> c) {
        // The explicit intent names the activity class, so the activity reads its extras from a
        // real starting intent.
        return Robolectric.buildActivity(c, new Intent(app(), c)).setup().get();
    }

    private static Intent clickAndNext(Activity a, int id) throws Exception {
        // For an activity the search starts at its window's decor view; the other overload lets a
        // dialog's view tree be searched instead.
        return clickAndNext(a.getWindow().getDecorView(), a, id);
    }

    private static Intent clickAndNext(View root, Activity a, int id) throws Exception {
        root.findViewById(id).performClick();
        return Await.started(a);
    }

    private static DialogFragment dialog(FragmentActivity a) throws Exception {
        // The dialog is added by a fragment transaction that may run later, so its tag is awaited
        // first.
        Await.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialogTag") != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialogTag");
        assertNotNull(dialog);
        return dialog;
    }

    /** A pull-up whose request fails: the suggestions' address answers 404 until it has replied. */
    private static void failedPullUp(Activity a) throws Exception {
        String page = OpenNewApi.selectSuggest;
        // The suggestion address is a static field, so the change applies to the next request any
        // of these screens sends.
        OpenNewApi.selectSuggest = page + "/gone";
        // Resetting the toasts makes any later non-null toast come from this pull.
        ShadowToast.reset();
        try {
            pull(a, -1);
            assertTrue(Await.until(() -> ShadowToast.getTextOfLatestToast() != null));
        } finally {
            // Restoring the address in finally keeps later pulls and tests from hitting the
            // failing path, even when the assertion fails.
            OpenNewApi.selectSuggest = page;
        }
    }

    /** Drags the screen's pull-to-refresh view down (direction 1) or, scrolled to its end, up (-1), far past its header. */
    private static void pull(Activity a, int direction) {
        View refresh = a.findViewById(R.id.scroll_refreshscrollview);
        View inner = a.findViewById(R.id.nsv_common_page);
        // One second of looper time lets the previous pull's header spring back, so this drag
        // starts from rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last pull's spring-back ends
        // A pull-up only starts once the inner scroll view is at its end, so it is scrolled to its
        // content's height; a pull-down starts from the top.
        inner.scrollTo(0, direction < 0 ? ((ViewGroup) inner).getChildAt(0).getHeight() : 0);
        long t = SystemClock.uptimeMillis();
        // The drag starts at mid-height of the refresh view.
        float y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Twenty moves of 40 px, 1 ms apart, add up to 800 px, e.g. from y = 400 to y = -400 for a
        // pull-up on an 800 px view.
        for (int i = 1; i <= 20; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y + direction * i * 40, 0));
        }
        // The finger is lifted at the last move's position, 800 px from the start.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 21, MotionEvent.ACTION_UP, 10, y + direction * 800, 0));
    }
}
