/*
 * Tests the login screen with the LoginFlow helpers. Agreeing is a click on the agreement toggle,
 * WeChat's answer is injected through wechatReplies, and reaching the app shows up as an ARouter
 * path in the logs. The cases cover the agreement page in WebXcXActivity and refusals before any
 * request. They also cover WeChat users with and without a bound phone, a cancelled WeChat login,
 * and the hand-over to LoginCodeActivity for phone and SMS codes.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class LoginAcitivityTest extends LoginFlow {

    private LoginAcitivity agreed() throws Exception {
        LoginAcitivity login = open(LoginAcitivity.class, null);
        // Login is refused until this toggle is selected, so agreed() clicks it once before
        // returning.
        click(login, R.id.iv_pro);
        return login;
    }

    @Test
    public void agreementLinkOpensTheBrowserWithItsTitle() throws Exception {
        LoginAcitivity login = open(LoginAcitivity.class, null);
        click(login, R.id.tv_agrees1);
        Intent web = next(login, WebXcXActivity.class);
        // The agreement file's name appears percent-encoded as UTF-8 in the URL, and only the
        // URL's ending is compared.
        assertTrue(web.getStringExtra("baseurl").endsWith("/resource/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html"));
        // Robolectric records a started intent without creating the screen, so the browser is
        // opened by hand with that intent.
        WebXcXActivity browser = open(WebXcXActivity.class, web);
        assertEquals("用户协议", text(browser, R.id.tv_title));
        assertEquals(web.getStringExtra("baseurl"), shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        // The web view must refuse mixed content. Its share button must build a text holding the
        // page title and the same link.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) browser.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        click(browser, R.id.btn_sharep);
        Intent share = shadowOf(browser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("【内 容】:用户协议\n【链 接】:" + web.getStringExtra("baseurl")));
        // The back area must finish the browser.
        click(browser, R.id.rl_back);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void refusesWithoutAgreementOrWithAShortPhone() throws Exception {
        LoginAcitivity login = open(LoginAcitivity.class, null);
        click(login, R.id.btn_login_wx);
        // Without agreement the WeChat button is refused with a toast.
        assertTrue(toasted("请同意相关协议和隐私政策"));
        click(login, R.id.iv_pro);
        assertTrue(login.findViewById(R.id.iv_pro).isSelected());
        // Ten digits is one short of a phone number. Once there is input the button reads "下一步",
        // and the click is refused without starting a screen.
        type(login, R.id.et_input, "1380000000");
        assertEquals("下一步", text(login, R.id.btn_login_wx));
        click(login, R.id.btn_login_wx);
        assertTrue(toasted("请正确输入手机号"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wechatUserWithAPhoneReachesTheMainScreen() throws Exception {
        LoginAcitivity login = agreed();
        click(login, R.id.btn_login_wx);
        wechatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-phone");
        assertTrue(navigatedTo("/app_im/activity/MainActivity"));
        assertEquals("13800000001", storedUser().getString("phoneNum"));
    }

    @Test
    public void wechatLoginStillAnswersAfterThePhoneCodeScreen() throws Exception {
        LoginAcitivity login = agreed();
        type(login, R.id.et_input, "13800000004");
        click(login, R.id.btn_login_wx);
        // Typing a phone turns the button into the path to the code screen. Clearing the field
        // turns it back into WeChat login, and the reply must still be handled after the code
        // screen was opened.
        next(login, LoginCodeActivity.class);
        type(login, R.id.et_input, "");
        click(login, R.id.btn_login_wx);
        wechatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-phone");
        assertTrue(navigatedTo("/app_im/activity/MainActivity"));
    }

    @Test
    public void cancelledWechatLoginClosesTheLoadingDialog() throws Exception {
        LoginAcitivity login = agreed();
        click(login, R.id.btn_login_wx);
        wechatReplies(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // The loading dialog stays the latest dialog but must no longer be showing once the cancel
        // is handled.
        assertTrue(Await.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void wechatUserWithoutAPhoneBindsOne() throws Exception {
        LoginAcitivity login = agreed();
        click(login, R.id.btn_login_wx);
        // This code's account has no phone, so the reply opens LoginCodeActivity titled as a bind
        // screen.
        wechatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-no-phone");
        LoginCodeActivity bind = open(LoginCodeActivity.class, next(login, LoginCodeActivity.class));
        assertEquals("绑定手机", text(bind, R.id.tv_titles));
        type(bind, R.id.tv_input_phone, "13900000002");
        click(bind, R.id.tv_btn_ma);
        dialogView(bind, R.id.tvWx).performClick();
        assertTrue(Await.until(() -> !bind.findViewById(R.id.tv_btn_ma).isEnabled()));
        type(bind, R.id.tv_input, server("userlbg/code?phoneNum=13900000002"));
        click(bind, R.id.tv_btn_next);
        assertTrue(navigatedTo("/app_im/activity/MainActivity"));
        assertTrue(server("userlbg/selectUser?uId=1002").contains("\"phoneNum\":\"13900000002\""));
    }

    @Test
    public void wechatUserWithoutAPhoneLogsInByPhoneAndSms() throws Exception {
        LoginAcitivity login = agreed();
        click(login, R.id.btn_login_wx);
        wechatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-no-phone");
        // The bind screen opened by the WeChat reply is left aside. The test goes back to the
        // login screen and enters a phone instead.
        next(login, LoginCodeActivity.class);
        type(login, R.id.et_input, "13800000004");
        click(login, R.id.btn_login_wx);
        LoginCodeActivity code = open(LoginCodeActivity.class, next(login, LoginCodeActivity.class));
        click(code, R.id.tv_btn_ma);
        dialogView(code, R.id.tvPhone).performClick();
        assertTrue(Await.until(() -> !ShadowLog.getLogsForTag("SMSSDK").isEmpty()));
        type(code, R.id.tv_input, ShadowLog.getLogsForTag("SMSSDK").get(0).msg.replaceAll(".*: ", ""));
        click(code, R.id.tv_btn_next);
        assertTrue(navigatedTo("/app_im/activity/MainActivity"));
    }
}
