package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import news.dvlp.dlib.utils.DSharedPreferencesHelper;

/**
 * Screens opened as the app opens them, by the test account that LoginCodeActivity stores
 * (10000000000 / 999999, uId 3679), against the backend stand-in.
 */
public abstract class SignedInScreens extends LoginFlow {
    static final String TEST_USER = "{\"city\":\"\",\"country\":\"CN\",\"logoUrl\":\"http://avatar.example/132\",\"msgCode\":\"000000\",\"name\":\"测试用户\",\"phoneNum\":\"10000000000\",\"province\":\"\",\"sex\":\"女\",\"uId\":3679,\"wxId\":\"WX_ID_PLACEHOLDER\"}";

    @Before
    public void signIn() {
        new DSharedPreferencesHelper(RuntimeEnvironment.getApplication(), "UserMes").put("LoginUser", TEST_USER);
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

    /** A finger drag on view from y to y. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, toY, 0));
    }
}
