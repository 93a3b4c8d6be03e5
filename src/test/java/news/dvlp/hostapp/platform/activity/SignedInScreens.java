package news.dvlp.hostapp.platform.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import news.dvlp.backend.StubBackend;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.hostapp.testsupport.Await;

/**
 * Screens opened as the app opens them, by the test account that LoginCodeActivity stores
 * (10000000000 / 999999, uId 3679), against the backend stand-in.
 */
public abstract class SignedInScreens {
    static final String TEST_USER = "{\"city\":\"\",\"country\":\"CN\",\"logoUrl\":\"http://avatar.example/132\",\"msgCode\":\"000000\",\"name\":\"测试用户\",\"phoneNum\":\"10000000000\",\"province\":\"\",\"sex\":\"女\",\"uId\":3679,\"wxId\":\"WX_ID_PLACEHOLDER\"}";
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        StubBackend.start();
        new DSharedPreferencesHelper(RuntimeEnvironment.getApplication(), "UserMes").put("LoginUser", TEST_USER);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        ARouter.getInstance().destroy();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static Intent screen(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Every text shown under view, joined by "|". */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The row of a list that shows text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    static boolean toasted(String text) throws Exception {
        return Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The intent of the screen the app opened next. */
    static Intent next(Activity from, Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        Await.until(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** A view of the dialog the screen shows (BCDialog is a DialogFragment). */
    static View dialogView(FragmentActivity activity, int id) throws Exception {
        View[] found = new View[1];
        Await.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(id) != null) found[0] = f.getView().findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A finger drag on view from y to y. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** The data of the backend stand-in's reply. */
    static String server(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(System.getProperty("news.dvlp.api") + pathAndQuery).openStream()) {
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("data");
        }
    }
}
