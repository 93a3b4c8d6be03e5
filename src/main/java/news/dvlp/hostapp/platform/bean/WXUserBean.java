/*
 * Holds the profile fields of WeChat's user info reply as public fields, each with a plain getter;
 * a field the reply lacks stays null.
 */
package news.dvlp.hostapp.platform.bean;

/**
 * WeChat's sns/userinfo reply, as WXEntryActivity hands it to the login screens.
 */
public class WXUserBean {
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    /**
     * Every field, sex included, is kept as text; nothing here checks or converts it.
     */
    public String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
