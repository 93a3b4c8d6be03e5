/*
 * Tests LoginCodeActivity for phone logins with a code sent by SMS, a code sent by WeChat, and a
 * test account whose code needs no server. Each wrong code is picked so it cannot equal the real
 * one. Success shows up as the ARouter path to the main screen plus the user stored in
 * preferences.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class LoginCodeActivityTest extends LoginFlow {

    private LoginCodeActivity codeScreen(String phone) {
        // Starts the code screen directly, without the login screen, carrying the phone in
        // numberStr and the isOnclickWx flag as "0".
        return open(LoginCodeActivity.class, new Intent().putExtra("numberStr", phone).putExtra("isOnclickWx", "0"));
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        LoginAcitivity login = open(LoginAcitivity.class, null);
        click(login, R.id.iv_pro);
        type(login, R.id.et_input, "13900000001");
        click(login, R.id.btn_login_wx);
        LoginCodeActivity code = open(LoginCodeActivity.class, next(login, LoginCodeActivity.class));
        assertEquals("13900000001", text(code, R.id.tv_userId));
        click(code, R.id.tv_btn_ma);
        dialogView(code, R.id.tvPhone).performClick();
        assertTrue(Await.until(() -> text(code, R.id.tv_mes).startsWith("验证码会发送到您的手机上")));
        // Right after sending, the button shows the seconds left as a two-digit number from 50 to
        // 69, and it stays disabled.
        assertTrue(text(code, R.id.tv_btn_ma).matches("[56][0-9]") && !code.findViewById(R.id.tv_btn_ma).isEnabled());
        String sms = ShadowLog.getLogsForTag("SMSSDK").get(0).msg.replaceAll(".*: ", "");
        // The wrong code is 000000, or 111111 when the real code is 000000, so the first try
        // always fails.
        type(code, R.id.tv_input, sms.equals("000000") ? "111111" : "000000");
        click(code, R.id.tv_btn_next);
        assertTrue(toasted("输入验证有误"));
        type(code, R.id.tv_input, sms);
        click(code, R.id.tv_btn_next);
        assertTrue(navigatedTo("/app_im/activity/MainActivity"));
        assertEquals("13900000001", storedUser().getString("phoneNum"));
    }

    @Test
    public void phoneAndWechatCodeLogIn() throws Exception {
        LoginCodeActivity code = codeScreen("13800000003");
        click(code, R.id.tv_btn_ma);
        dialogView(code, R.id.tvWx).performClick();
        assertTrue(Await.until(() -> text(code, R.id.tv_mes).contains("微信『服务通知』")));
        String sent = server("userlbg/code?phoneNum=13800000003");
        type(code, R.id.tv_input, sent.equals("000000") ? "111111" : "000000");
        click(code, R.id.tv_btn_next);
        // The WeChat path reports a wrong code with its own message text.
        assertTrue(toasted("验证码输入有误"));
        type(code, R.id.tv_input, sent);
        click(code, R.id.tv_btn_next);
        assertTrue(navigatedTo("/app_im/activity/MainActivity"));
        assertEquals("1003", storedUser().getString("uId"));
    }

    @Test
    public void testAccountLogsInWithoutTheServer() throws Exception {
        LoginCodeActivity code = codeScreen("10000000000");
        click(code, R.id.tv_btn_ma);
        // Phone 10000000000 is a test account: asking for a code only shows a toast naming 999999,
        // and that code signs in as user 3679.
        assertTrue(toasted("这是测试账户，请直接输入测试验证码999999"));
        type(code, R.id.tv_input, "999999");
        click(code, R.id.tv_btn_next);
        assertEquals("3679", storedUser().getString("uId"));
        assertTrue(navigatedTo("/app_im/activity/MainActivity"));
    }
}
