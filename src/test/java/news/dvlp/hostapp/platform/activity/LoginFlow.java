package news.dvlp.hostapp.platform.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;
import news.dvlp.backend.StubBackend;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dwx.wxlib.WxShareAndLoginUtils;
import news.dvlp.hostapp.testsupport.Await;
import news.dvlp.hostapp.wxapi.WXEntryActivity;

/**
 * What the screens' tests share: the backend stand-in, the screens they open (destroyed after each
 * test, so no listener outlives it), WeChat's reply, the server's view and the navigation the app
 * asked ARouter for.
 */
public abstract class LoginFlow {
    /**
     * Holds every controller from open(), so closeScreens can take each one down the lifecycle
     * after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() {
        StubBackend.start();
    }

    @After
    public void closeScreens() throws Exception {
        // Each screen goes through pause, then stop, then destroy, the order Robolectric's
        // controller expects.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        // each test's SendCodeService registers anew once ARouter is reset; the SMS stand-in keeps them all
        Field handlers = SMSSDK.class.getDeclaredField("sHandlers");
        // sHandlers is a private static list, so it is made accessible, and get(null) reads the
        // static field.
        handlers.setAccessible(true);
        ((List<?>) handlers.get(null)).clear();
        ARouter.getInstance().destroy();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned screen is
        // already laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // The wait's condition already holds, so the call gives Await a single pass after the
        // click before the test goes on.
        Await.until(() -> true);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean toasted(String text) throws Exception {
        // True only once the latest toast has exactly this text. An earlier toast with the text
        // does not count if another toast followed it.
        return Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A view of the dialog the screen shows (BCDialog is a DialogFragment). */
    static View dialogView(FragmentActivity activity, int id) throws Exception {
        View[] found = new View[1];
        Await.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Every fragment's view is searched. If several hold the id the last match wins,
                // and if none does within the wait the method returns null.
                if (f.getView() != null && f.getView().findViewById(id) != null) found[0] = f.getView().findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The intent of the screen the app opened next, ARouter's included. */
    static Intent next(Activity from, Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        boolean opened = Await.until(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns, so intents for other screens
            // or without a component are discarded while waiting.
            if (i != null && i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        // Failing here names the missing screen, instead of returning null to the caller.
        if (!opened) throw new AssertionError(screen.getSimpleName() + " was not opened");
        return next[0];
    }

    /** The app asked ARouter for this path. */
    static boolean navigatedTo(String path) throws Exception {
        return Await.until(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PathReplaceServiceImpl")) {
                // Matched by ending against the log lines ARouter's path service writes under the
                // PathReplaceServiceImpl tag.
                if (item.msg.endsWith(path)) return true;
            }
            return false;
        });
    }

    static JSONObject storedUser() {
        // The user is read from the LoginUser entry of the UserMes preferences as a JSON string,
        // with an empty string as the default.
        String json = (String) new DSharedPreferencesHelper(RuntimeEnvironment.getApplication(), "UserMes")
                .getSharedPreference("LoginUser", "");
        return JSON.parseObject(json);
    }

    /** The data of the backend stand-in's reply. */
    static String server(String pathAndQuery) throws Exception {
        // The address is the news.dvlp.api property followed directly by pathAndQuery, with
        // nothing put between them.
        try (InputStream in = new URL(System.getProperty("news.dvlp.api") + pathAndQuery).openStream()) {
            // The \\A delimiter makes next() read the whole body as one token. Only the reply's
            // data field is returned, as a string.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("data");
        }
    }

    /** WeChat answers the login request: its reply reaches WXEntryActivity as WeChat sends it. */
    public static void wechatReplies(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle carries a wx_token_key entry next to the reply fields that toBundle wrote.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The content is a sendresp URI carrying the app id from WxShareAndLoginUtils.
        args.content = "weixin://sendresp?appid=" + WxShareAndLoginUtils.APP_ID;
        args.bundle = bundle;
        args.launchMode = 1;
        Intent[] sent = new Intent[1];
        // The wrapper's startActivity keeps the intent MMessageActV2 builds instead of starting
        // it, so that intent can be handed to WXEntryActivity.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        // Only create() runs on WXEntryActivity, and this controller is not added to opened, so
        // closeScreens never takes it down.
        Robolectric.buildActivity(WXEntryActivity.class, sent[0]).create();
    }
}
