/*
 * Builds the "me" tab: it inflates the profile layout, routes every tappable row to this
 * fragment's onClick, and fills the header from the "LoginUser" JSON kept in the "UserMes"
 * preferences. initData starts three asynchronous requests. Their success callbacks write the
 * gift, baoge and suggestion counts into their TextViews and also into the "404Data" preferences.
 * Once init has set isFirst, each onResume reads those cached counts back. onClickSetting may ask
 * for storage permission and then posts an update dialog; onRequestPermissionsResult only logs the
 * outcome.
 */
package news.dvlp.hostapp.platform.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.platform.fragment.base.BaseFragment2;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.BaoGeActivity;
import news.dvlp.hostapp.platform.activity.BugActivity;
import news.dvlp.hostapp.platform.activity.DvlpNewsActivity;
import news.dvlp.hostapp.platform.activity.GiftActivity;
import news.dvlp.hostapp.platform.activity.JianYIQuActivity;
import news.dvlp.hostapp.platform.activity.MainActivity;
import news.dvlp.hostapp.platform.activity.MiJianActivity;
import news.dvlp.hostapp.platform.activity.SettingActivity;
import news.dvlp.hostapp.platform.activity.SysMesActivity;
import news.dvlp.hostapp.platform.activity.XcxHomeActivity;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.dialogDownLoad.DialogNewVersionUpdate;
import news.dvlp.hostapp.platform.utils.ApkUtils;
import news.dvlp.hostapp.platform.utils.Glide2Utils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * The title bar is hidden, and the fragment itself is the listener for every row registered in
 * initView, so a single onClick dispatches by view id.
 */
@TitleBarStyle(show = false)
public class MeFragment3 extends BaseFragment2 implements View.OnClickListener {
    private LinearLayout mRootView, btn_weibo;
    private TextView mName, tv_gxq,tvGiftNum,tvBaogeNum,tvYijianNum;  //名字
    ArrayList<Map<String, String>> mData = new ArrayList<>();
    private ImageView mUserLogo, btn_xiaoxi; //头像、小信
    private RelativeLayout btn_acount;  //名字
    private LinearLayout btn_me_tab1,btn_me_tab2,btn_me_tab3;//中间模块
    private LinearLayout btn_setting;
    private LinearLayout btn_zishu, btn_naodong, btn_mizhan, btn_renwu;//功能模块

    public static MeFragment3 newInstance(MainActivity imMainActivity) {

        // The new fragment carries an empty argument Bundle; nothing is read from it elsewhere in
        // this class.
        Bundle args = new Bundle();
        MeFragment3 fragment = new MeFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // The layout is inflated without a parent and then handed to the base class through
        // addView; initView must run after this because it looks every view up inside mRootView.
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_activity_me2, null);
        addView(mRootView);
        initView();
        removeStatusBar();
        initData();
        // isFirst is set only after the views are bound, so onResume never writes to TextViews
        // that are still null; the requests above are asynchronous, so their counts can arrive
        // after this line.
        isFirst=true;
    }

    private void initView() {
        mUserLogo = (ImageView) mRootView.findViewById(R.id.tv_user_logo);
        btn_xiaoxi = (ImageView) mRootView.findViewById(R.id.btn_xiaoxi);
        btn_weibo = (LinearLayout) mRootView.findViewById(R.id.btn_weibo2);
        mName = (TextView) mRootView.findViewById(R.id.tv_user_name);
        tv_gxq=(TextView)mRootView.findViewById(R.id.tv_gxq);
        btn_acount = (RelativeLayout) mRootView.findViewById(R.id.btn_acount);
        btn_acount.setOnClickListener(this);
        btn_setting = (LinearLayout) mRootView.findViewById(R.id.btn_setting);
        btn_zishu = (LinearLayout) mRootView.findViewById(R.id.btn_zishu);
        btn_naodong = (LinearLayout) mRootView.findViewById(R.id.btn_naodong);
        btn_me_tab1=(LinearLayout) mRootView.findViewById(R.id.btn_me_tab1);
        btn_me_tab2=(LinearLayout) mRootView.findViewById(R.id.btn_me_tab2);
        btn_me_tab3=(LinearLayout) mRootView.findViewById(R.id.btn_me_tab3);
        btn_mizhan = (LinearLayout) mRootView.findViewById(R.id.btn_mizhan);
        btn_renwu = (LinearLayout) mRootView.findViewById(R.id.btn_renwu);
        //礼物包个2
        tvGiftNum = (TextView) mRootView.findViewById(R.id.tvGiftNum);
        tvBaogeNum = (TextView) mRootView.findViewById(R.id.tvBaogeNum);
        tvYijianNum = (TextView) mRootView.findViewById(R.id.tvYijianNum);

        btn_naodong.setOnClickListener(this);
        btn_zishu.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        btn_weibo.setOnClickListener(this);
        btn_me_tab1.setOnClickListener(this);
        btn_me_tab2.setOnClickListener(this);
        btn_me_tab3.setOnClickListener(this);
        btn_renwu.setOnClickListener(this);
        btn_mizhan.setOnClickListener(this);
        btn_xiaoxi.setOnClickListener(this);
    }


    public void onClickAcount() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    public void onClickSetting() {
        // The permission check runs only on API levels above LOLLIPOP, that is 22 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 没有写的权限，去申请写的权限，会弹出对话框
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Read and write storage are requested together under REQUEST_PERMISSION_CODE; the
                // call does not wait for the user's answer.
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);

            }
        }

        // A zero delay still queues the dialog on the calling thread's looper, so it shows after
        // the current event finishes, whether or not permission was granted.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The dialog is built entirely from fixed literal arguments, with no server data.
                DialogNewVersionUpdate newDialog = new DialogNewVersionUpdate(getActivity(), false, "11111", "这是模拟版本更新测试。", "http://p.gdown.baidu.com/50811e4f5127f1affc63936696e4909ab7bdc0aa7ace342c473d5209fae60c3022d06973a09bce17d67f4783da4a82b740d854d803d66017363940cc43ddc88c061f888ea2b2e9f5b8e9281441fdf2f09802c7faede6ef7b223a476bde3af2e2528c8f4cdd25889346deb8912bec5ce92f920c8095403cdd5464ecc7bd43f0fc7a6e08f2f9894e0ab1663e8c42b27d2c7f013ed1613092d84227825776c4c8edc1250aa4f4faf971429b3fb606f9f696394b265f1595783c426436e95ca257e89ca449f2dafc96c77b5657e676d5ab558e3dcb2dc953f958871f65bd27259dbaad265cdfd1d15837d1b1b833a6ed8981");
                newDialog.show();

            }
        }, 0);
    }

    /**
     * The header fills first from local preferences; the three requests are independent, and each
     * callback updates only its own counter and cache key, so they may finish in any order.
     */
    private void initData() {
        selectNewUser();
        getGiftList();
        requestSelectBaoge();
        requestSelectSuggest();

    }

    private void selectNewUser() {

        // A missing login is read as an empty string, which is still passed to
        // JsonUtil.parseJsonStr; the JSON is parsed again for each field read.
        DSharedPreferencesHelper mUserDataHelper = new DSharedPreferencesHelper(getContext(), "UserMes");
        String loginUser = (String) mUserDataHelper.getSharedPreference("LoginUser", "");

        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");

        String logoUrl = JsonUtil.parseJsonStr(loginUser).get("logoUrl");
        String name = JsonUtil.parseJsonStr(loginUser).get("name");
        String nickdes = JsonUtil.parseJsonStr(loginUser).get("nickdes");
        tv_gxq.setText(StringUtils.formatNull(nickdes,"签名是xiaoming送的.."));
        mName.setText(StringUtils.formatNull(name,"我是xiaoming"));
        // R.mipmap.im_icon_user is passed as the fallback image for the avatar load.
        Glide2Utils.loadCrop(getActivity(), mUserLogo, logoUrl, R.mipmap.im_icon_user);

    }

    private void getGiftList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("showType", "");
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.getGiftList, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        // A null error produces no toast, so the failure passes silently.
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {

                        DSharedPreferencesHelper mUserDataHelper = new DSharedPreferencesHelper(MeFragment3.this.getContext(), "404Data");
                        try {
                            // Concatenating with "" turns a missing "total" into the
                            // four-character string "null" rather than a Java null before it
                            // reaches formatNull and the cache.
                            String accRest = JsonUtil.parseJsonStr(result).get("total") + "";
                            tvGiftNum.setText(StringUtils.formatNull(accRest,"0"));
                            //设置缓存数据
                            mUserDataHelper.put("giftNum",accRest);
                        } catch (Exception e) {
                            // On any parse failure the previous count stays on screen and in the
                            // cache.
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }

                });
    }

    //查询包歌列表
    private void requestSelectBaoge() {
        DSharedPreferencesHelper mUserDataHelper = new DSharedPreferencesHelper(MeFragment3.this.getContext(), "UserMes");

        // The same "LoginUser" JSON as the header supplies uId, which is sent as the userId
        // parameter.
        String loginUser = (String) mUserDataHelper.getSharedPreference("LoginUser", "");

        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", uId);

        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.selectBaoge, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {

                        try {

                            // The count is the number of entries in the "records" array. For
                            // example, three records show "3" and store "3" as baogeNum.
                            String accRest = JsonUtil.parseJsonStr(result).get("records");
                            ArrayList<Map<String, String>> baogeData = JsonUtil.parseJsonStrToListmap(accRest);
                            // A null list leaves both the TextView and the cached value unchanged.
                            if (baogeData!=null){
                                tvBaogeNum.setText(baogeData.size()+"");
                                DSharedPreferencesHelper mUserDataHelper = new DSharedPreferencesHelper(MeFragment3.this.getContext(), "404Data");
                                mUserDataHelper.put("baogeNum", baogeData.size()+"");
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }

                });
    }

    //查询 建议曲
    private void requestSelectSuggest() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("size","10000");
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.selectSuggest, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                        try {
                            DSharedPreferencesHelper mUserDataHelper = new DSharedPreferencesHelper(MeFragment3.this.getContext(), "404Data");
                            // The count shown is the length of the top-level list in the response.
                            ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(result);
                            if (userMap != null&&userMap.size()>0) {
                                tvYijianNum.setText(userMap.size()+"");
                                mUserDataHelper.put("jianyiqu", userMap.size()+"");
                            }else {
                                tvYijianNum.setText("0");
                                mUserDataHelper.put("jianyiqu","0");
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }

                });


    }


    /**
     * Each id matches at most one branch. btn_acount and btn_setting both go through onClickAcount
     * to SettingActivity, and btn_weibo2 leaves through ApkUtils.goWeibo.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_acount) {
            onClickAcount();
        }
        if (v.getId() == R.id.btn_setting) {
            onClickAcount();
        }
        if (v.getId() == R.id.btn_zishu) {
            Intent intent = new Intent(getActivity(), DvlpNewsActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_naodong) {
            Intent intent = new Intent(getActivity(), BugActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_weibo2) {
            ApkUtils.goWeibo(getContext());
        }
        if (v.getId() == R.id.btn_me_tab1) {
            Intent intent = new Intent(getActivity(), GiftActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_me_tab2) {
            Intent intent = new Intent(getActivity(), BaoGeActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_me_tab3) {
            Intent intent = new Intent(getActivity(), JianYIQuActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_mizhan) {
            Intent intent = new Intent(getActivity(), MiJianActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_renwu) {
            Intent intent = new Intent(getActivity(), XcxHomeActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_xiaoxi) {
            Intent intent = new Intent(getActivity(), SysMesActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Both storage permissions are requested as one batch; REQUEST_PERMISSION_CODE below is the
     * code that onRequestPermissionsResult matches.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"//写入权限
    };
    /**
     * 权限请求码
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // grantResults is indexed at the same position as permissions, which relies on the two
            // arrays having equal length.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }



    /**
     * This is false until init has bound the views; it gates onResume.
     */
    private boolean  isFirst;

    @Override
    public void onResume() {
        super.onResume();

        // The values come from the "404Data" cache filled by the request callbacks. Each key
        // defaults to "0" when absent, and only the gift and baoge values also go through
        // formatNull.
        if (isFirst){
            DSharedPreferencesHelper mUserDataHelper = new DSharedPreferencesHelper(this.getContext(), "404Data");
            String jianyiNum = (String) mUserDataHelper.getSharedPreference("jianyiqu","0");
            String giftNum = (String) mUserDataHelper.getSharedPreference("giftNum","0");
            String baogeNum = (String) mUserDataHelper.getSharedPreference("baogeNum","0");
            tvYijianNum.setText(jianyiNum);
            tvGiftNum.setText(StringUtils.formatNull(giftNum,"0"));
            tvBaogeNum.setText(StringUtils.formatNull(baogeNum,"0"));
        }
    }





}
