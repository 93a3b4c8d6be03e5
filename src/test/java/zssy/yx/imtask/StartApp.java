package zssy.yx.imtask;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import news.dvlp.backend.StubBackend;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.LoginAcitivity;
import news.dvlp.hostapp.testsupport.Await;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): the backend stand-in, DApplication and
 * the launcher under Robolectric; prints the start-up log and the texts of the screen it reaches. A new
 * user reaches the login screen, logs in with the test account and reaches the main screen's Home tab.
 * Its name doesn't end in Test, so the default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubBackend.start();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("初始化完成")) System.out.println(item.tag + ": " + item.msg);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = follow(Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
        show(screen);
        if (screen instanceof LoginAcitivity) {
            // A new user logs in as a user would, with LoginCodeActivity's test account.
            screen.findViewById(R.id.iv_pro).performClick();
            ((TextView) screen.findViewById(R.id.et_input)).setText("10000000000");
            screen.findViewById(R.id.btn_login_wx).performClick();
            screen = follow(screen);
            ((TextView) screen.findViewById(R.id.tv_input)).setText("999999");
            screen.findViewById(R.id.tv_btn_next).performClick();
            show(follow(screen));
        }
        ARouter.getInstance().destroy();
    }

    /** Opens each screen that the last one started; returns the last. */
    private static Activity follow(Activity screen) throws Exception {
        Intent next;
        while ((next = Await.started(screen)) != null) {
            System.out.println(screen.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        return screen;
    }

    private static void show(Activity screen) throws Exception {
        Await.until(() -> false);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
