/*
 * Endpoint addresses for the backend, kept as public static strings that callers pass as the @Url
 * argument of OpenApiService methods. Most are built by joining BASE_API with a resource path. A
 * few are bare relative paths instead.
 */
package news.dvlp.hostapp.platform.api;

public class OpenNewApi {
    /**
     * Read once, when the class is initialised, from the JVM system property news.dvlp.api. The
     * built-in address is used only when that property is absent.
     */
    public static String BASE_API = System.getProperty("news.dvlp.api", "http://backend.example/mybatisPlus/");
    /**
     * Static fields initialise in textual order, so BASE_API must stay above every field that uses
     * it. Assigning BASE_API a new value later does not rebuild the strings already joined here.
     */
    public static String sendCodes = BASE_API + "userlbg/sendCode";
    public static String getCode = BASE_API + "userlbg/code";
    public static String selectNewUser = BASE_API + "userlbg/selectNewUser";
    public static String selectNewUserOrWxOrPhone = BASE_API + "userlbg/selectNewUserOrWxOrPhone";
    public static String selectUserVx = BASE_API + "userlbg/selectUserVx";
    public static String selectUserPhone = BASE_API + "userlbg/selectUserPhone";
    public static String selectUser = BASE_API + "userlbg/selectUser";
    public static String selectUserAll = BASE_API + "userlbg/selectUserAll";
    public static String selectUserByPage = BASE_API + "userlbg/selectUserByPage";
    public static String updateUser = BASE_API + "userlbg/updateUser";
    public static String wxArticle = BASE_API + "wxArticle/openApi/home/list";
    public static String dvlpList = BASE_API + "authorinfo/selectAuth";
    public static String wxDvlpList = BASE_API + "wxArticle/openApi/list";
    public static String search = BASE_API + "wxArticle/openApi/search";
    public static String selectIdear = BASE_API + "idearinfo/select";
    public static String addIdearMsg = BASE_API + "idearinfo/addIdearMsg";
    public static String downloadApk = "apkzipinfo/appdownload";
    public static String getbook = "taobao/getbook";
    public static String getTaobaoQuan = "taobao/getTaobaoQuan";
    public static String getTaobaoKl = "taobao/getTaobaoKl";
    public static String getSysMesList = BASE_API + "v3sysmsginfo/getSysMesList";
    public static String getGiftList = BASE_API + "v3giftinfo/getGiftList";
    public static String addBaoge = BASE_API + "v3taoshopinfo/insert";
    public static String selectBaoge = BASE_API + "v3taoshopinfo/selectWhere";
    public static String selectTabName = BASE_API + "V3alltabinfo/selectWhere";
    public static String updateBaoge = BASE_API + "v3taoshopinfo/update";
    public static String selectFlag = BASE_API + "v3flag/selectWhere";
    public static String addSuggest = BASE_API + "v3suggestinfo/insert";
    public static String selectSuggest = BASE_API + "v3suggestinfo/getList";
    public static String selectXcxList = BASE_API + "v3scxuinfo/selectWhere";
    public static String selectSystemXcx = BASE_API + "v3scxuinfo/selectSystemXcx";
    public static String insertSystemXcx = BASE_API + "v3scxuinfo/insert";
    public static String selectWhereAll = BASE_API + "V3alljxinfoController/selectWhere";
    public static String selectWhereFromType = BASE_API + "V3alljxinfoController/selectFromType";
    public static String selectAlihotfi = BASE_API + "V3alihotfixin/selectAlihotfi";



}
