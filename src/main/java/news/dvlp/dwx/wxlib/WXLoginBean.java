package news.dvlp.dwx.wxlib;

/**
 * WeChat's sns/oauth2/access_token reply. On an error WeChat sends errcode and errmsg instead, and
 * access_token stays null.
 */
public class WXLoginBean {
    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public int errcode;
    public String errmsg;
}
