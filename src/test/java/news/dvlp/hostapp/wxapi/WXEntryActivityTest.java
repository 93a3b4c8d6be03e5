/*
 * Registers one listener for both WXFINISH_USER and WXFINISH_USER_ERR, delivers a user cancel and
 * then an OK reply carrying a code through LoginFlow's wechatReplies, and checks that both end as
 * WXFINISH_USER_ERR. The listener is removed in finally, so a failing assertion does not leave it
 * registered.
 */
package news.dvlp.hostapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import news.dvlp.dlib.Observer.ObserverListenner;
import news.dvlp.dlib.Observer.ObserversManager;
import news.dvlp.hostapp.platform.activity.LoginFlow;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends LoginFlow {

    @Test
    public void refusedOrFailedLoginReportsAnError() throws Exception {
        List<String> heard = new ArrayList<>();
        ObserverListenner listener = (key, value) -> heard.add(key);
        ObserversManager.getInstance().addObserver("WXFINISH_USER", listener);
        ObserversManager.getInstance().addObserver("WXFINISH_USER_ERR", listener);
        try {
            wechatReplies(BaseResp.ErrCode.ERR_USER_CANCEL, null);
            // Although this reply reports ERR_OK, the assertion below expects its login to end in
            // the error key as well.
            wechatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-unknown");
            // Both notifications are awaited because the second one only arrives after a network
            // round trip.
            assertTrue(Await.until(() -> heard.size() == 2));
            assertEquals("[WXFINISH_USER_ERR, WXFINISH_USER_ERR]", heard.toString());
        } finally {
            ObserversManager.getInstance().removeObserverAnyWhere(listener);
        }
    }
}
