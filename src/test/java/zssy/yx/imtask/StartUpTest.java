package zssy.yx.imtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import news.dvlp.DService.ErroAcitvity;
import news.dvlp.DService.InitModleService.InitMService;
import news.dvlp.dlib.RouterManger.DArouter;
import news.dvlp.hostapp.platform.activity.MyXinAcitivity;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @After
    public void resetARouter() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void applicationInitialisesEveryModuleThroughDService() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DApplication);
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) log.append(item.msg).append('\n');
        for (String module : new String[] {"dvlpNews 模块初始化完成", "app_imTask 模块初始化完成",
                "hostapp 模块初始化完成", "dlib_ui", "dlibwx"}) {
            assertTrue(module + " in\n" + log, log.indexOf(module) >= 0);
        }
        Object provider = ARouter.getInstance().build("/hostapp123/service/InitMService").navigation();
        assertTrue(provider instanceof InitMService);
        assertSame(provider, ARouter.getInstance().build("/hostapp123/service/InitMService").navigation());
    }

    @Test
    public void lostRouteOpensErrorScreen() throws Exception {
        Activity from = Robolectric.buildActivity(ErroAcitvity.class).setup().get();
        ARouter.getInstance().build("/nowhere/activity/Lost").navigation(from);
        Intent next = Await.started(from);
        assertNotNull(next);
        assertEquals(ErroAcitvity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void navigationWithoutTheAuthorExtraIsRefused() throws Exception {
        Activity from = Robolectric.buildActivity(ErroAcitvity.class).setup().get();
        boolean[] refused = new boolean[1];
        ARouter.getInstance().build("/app_im/activity/MyXinAcitivity").navigation(from, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                refused[0] = true;
            }
        });
        assertTrue(Await.until(() -> refused[0]));
        assertNull(shadowOf(from).getNextStartedActivity());
        DArouter.getInstance(StartUpTest.class).startAcitivity("/app_im/activity/MyXinAcitivity").navigation(from);
        assertEquals(MyXinAcitivity.class.getName(), Await.started(from).getComponent().getClassName());
    }
}
