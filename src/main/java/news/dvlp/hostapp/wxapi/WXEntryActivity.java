/*
 * handle passes each incoming intent to the WeChat API, which calls back onReq or onResp, and then
 * finishes the activity at once. The token and profile requests that onResp starts are
 * asynchronous and report through send after the screen has closed. Each failure along the chain
 * sends "WXFINISH_USER_ERR" with whatever message is available.
 */
package news.dvlp.hostapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import news.dvlp.dlib.Observer.ObserversManager;
import news.dvlp.dwx.WalletService;
import news.dvlp.dwx.retrofit.RetrofitClient;
import news.dvlp.dwx.wxlib.WXLoginBean;
import news.dvlp.dwx.wxlib.WxShareAndLoginUtils;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * WeChat's replies come here. A login reply's code is swapped for an access token and then the
 * user's profile, whose JSON goes out as "WXFINISH_USER"; a refused or failed login goes out as
 * "WXFINISH_USER_ERR". Share and subscribe replies only close the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance gets a new reply.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, WxShareAndLoginUtils.APP_ID, false).handleIntent(intent, this);
        // Finishes whether or not the reply needed work; any request it started goes on and
        // reports through send.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth replies lead to any action; all other reply types are ignored.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                accessToken(((SendAuth.Resp) resp).code);
            } else {
                send("WXFINISH_USER_ERR", resp.errStr);
            }
        }
    }

    private void accessToken(String code) {
        // The request carries the app id, the secret and the one-time code from the reply.
        String url = "sns/oauth2/access_token?appid=" + WxShareAndLoginUtils.APP_ID + "&secret="
                + WxShareAndLoginUtils.APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
        RetrofitClient.getInstance().create(WalletService.class).getLogin(url).enqueue(new Callback<WXLoginBean>() {
            @Override
            public void onResponse(Call<WXLoginBean> call, retrofit2.Response<WXLoginBean> response) {
                WXLoginBean token = response.body();
                // A body without access_token counts as a failure. It forwards the body's errmsg,
                // or "" when there is no body.
                if (token == null || token.access_token == null) {
                    send("WXFINISH_USER_ERR", token == null ? "" : token.errmsg);
                } else {
                    userInfo(token);
                }
            }

            @Override
            public void onFailure(Call<WXLoginBean> call, Throwable t) {
                send("WXFINISH_USER_ERR", t.getMessage());
            }
        });
    }

    private void userInfo(WXLoginBean token) {
        // Built by hand on the Retrofit client's base URL, with the access_token and openid from
        // the first step.
        Request request = new Request.Builder().url(RetrofitClient.getInstance().baseUrl()
                + "sns/userinfo?access_token=" + token.access_token + "&openid=" + token.openid).build();
        RetrofitClient.getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // Runs on an OkHttp thread. The body is read in full as text and forwarded
                // unchanged as the message.
                String user = response.body().string();
                // A profile without unionid is sent as an error, still carrying the raw JSON.
                send(JSON.parseObject(user).getString("unionid") == null ? "WXFINISH_USER_ERR" : "WXFINISH_USER", user);
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                send("WXFINISH_USER_ERR", e.getMessage());
            }
        });
    }

    /**
     * The login screens listen on the main thread; the replies may come on another.
     */
    private void send(final String key, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ObserversManager.getInstance().sendMessage(key, message);
            }
        });
    }
}
