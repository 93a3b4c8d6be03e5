package news.dvlp.dwx.wxlib;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import news.dvlp.dlib.Observer.ObserversManager;

/**
 * The app's requests to WeChat through its OpenSDK: login, the one-time subscribe message and text
 * share. WeChat answers in news.dvlp.hostapp.wxapi.WXEntryActivity. The id, secret and template id
 * are placeholders for the app's own on WeChat's open platform.
 */
public class WxShareAndLoginUtils {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * Template of the one-time subscribe message that brings the verification code.
     */
    public static final String WEDING_YUE = "YOUR_WX_TEMPLATE_ID";
    private static final int SUBSCRIBE_SCENE = 1000;

    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public static void WXLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "dvlp_login";
        if (!api(context).sendReq(req)) {
            // WeChat is missing or can't be reached: the login screens take their error path
            ObserversManager.getInstance().sendMessage("WXFINISH_USER_ERR", "sendReq failed");
        }
    }

    public static void WXDyue(Context context, String templateID, String reserved) {
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = SUBSCRIBE_SCENE;
        req.templateID = templateID;
        req.reserved = reserved;
        api(context).sendReq(req);
    }

    /**
     * type 0 sends to a chat, 1 to the timeline.
     */
    public static void WxTextShare(Context context, String text, int type) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage message = new WXMediaMessage(textObject);
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis();
        req.message = message;
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api(context).sendReq(req);
    }
}
