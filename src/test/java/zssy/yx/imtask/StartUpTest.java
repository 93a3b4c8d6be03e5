package zssy.yx.imtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
}
