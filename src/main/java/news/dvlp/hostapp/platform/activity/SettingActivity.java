/*
 * Builds the settings screen by inflating an outer layout that holds a pull-to-refresh scroll view
 * and placing the settings layout inside its inner scroll view. Every clickable row reports to one
 * onClick, which dispatches by view id to profile editing, bug report, role switch, logout, two
 * web pages or account management. On open, initData shows the installed versionName and calls
 * selectNewUser. selectNewUser reads the stored login JSON from the "UserMes" preferences,
 * extracts uId, queries selectUser, and fills the nickname, signature and avatar from the first
 * record returned. Logout clears that same preference store, which is where selectNewUser gets the
 * user id.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.PersionRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.AppManager;
import news.dvlp.hostapp.platform.utils.Glide2Utils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/SettingActivity")
public class SettingActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {
    private RelativeLayout btn_back;
    private TextView back_title;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;
    private View mRootView;
    private View mChildScrollView;
    private TextView btn_agrees1; //用户协议
    private TextView btn_agrees2; //隐私政策
    private TextView tv_version;

    private TextView btn_update_user;//用户资料
    private ImageView tv_user_logo;//用户头像

    private TextView tv_gxq; //个性签名
    private TextView btn_update_login;//切换角色
    private TextView btn_esc;//退出登录
    private TextView tv_name;//用户昵称
    private LinearLayout btn_bug;
    private LinearLayout btn_manageAcount;//账户管理

    @Override
    public void onClick(View v) {
        // Each branch tests a different id, so at most one action runs per click even though the
        // checks are not chained with else.
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        if (v.getId() == R.id.btn_update_user) {//用户资料
            Intent intent = new Intent(this, AcountActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_bug) {
            Intent intent = new Intent(this, BugActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_update_login) {
            Intent intent = new Intent(this, LoginAcitivity.class);
            startActivity(intent);
        }

        // Logout finishes this screen and every screen AppManager tracks, wipes the "UserMes"
        // preferences that hold the "LoginUser" entry read by selectNewUser, and then opens the
        // login screen. The login screen is started last, so it is the one left open.
        if (v.getId() == R.id.btn_esc) {
            finish();
            AppManager.getAppManager().finishAllActivity();
            DSharedPreferencesHelper sharedPreferencesHelper = new DSharedPreferencesHelper(this, "UserMes");
            sharedPreferencesHelper.clear();
            Intent intent = new Intent(this, LoginAcitivity.class);
            startActivity(intent);
        }
        // Both legal pages open in WebXcXActivity and differ only in the URL and title placed in
        // the extras "baseurl" and "mTitle".
        if (v.getId() == R.id.btn_agrees1) {//用户协议
            String userUrl = "http://docs.example/mybatisPlus/resource/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html";
            Intent intent = new Intent(getContext(), WebXcXActivity.class);
            intent.putExtra("baseurl", userUrl);
            intent.putExtra("mTitle", "用户协议");
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_agrees2) { //隐私政策
            String yinsiUrl = "http://docs.example/mybatisPlus/resource/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html";
            Intent intent = new Intent(getContext(), WebXcXActivity.class);
            intent.putExtra("baseurl", yinsiUrl);
            intent.putExtra("mTitle", "隐私政策");
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_manageAcount) { //账号管理
            Intent intent = new Intent(getContext(), UserDeleteActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_acount_parent, null);
        // The child layout has to be inflated before initView, because initView attaches it to the
        // inner scroll view and looks up most controls inside it.
        mChildScrollView = LayoutInflater.from(this.getContext()).inflate(R.layout.im_activity_children_setting, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }

    private void initView(View mRootView) {
        mRefreshScrollview = (TKPullToRefreshScrollView) mRootView.findViewById(R.id.scroll_refreshscrollview);
        // getRefreshableView returns the scroll view inside the pull-to-refresh wrapper; the
        // settings layout is added into it, and it is given the id nsv_common_page.
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        mRefreshScrollview.setPullLoadEnabled(false);
        // These controls are looked up in the child layout directly, because at this point the
        // child is reachable only through its own hierarchy or through mRootView.
        back_title = (TextView) mChildScrollView.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) mChildScrollView.findViewById(R.id.btn_back);
        tv_version = (TextView) mChildScrollView.findViewById(R.id.tv_version);
        btn_update_user = (TextView) mChildScrollView.findViewById(R.id.btn_update_user);
        tv_user_logo = (ImageView) mChildScrollView.findViewById(R.id.tv_user_logo);
        tv_name = (TextView) mChildScrollView.findViewById(R.id.tv_name);
        btn_bug = (LinearLayout) mChildScrollView.findViewById(R.id.btn_bug);

        btn_update_login = (TextView) mChildScrollView.findViewById(R.id.btn_update_login);
        btn_update_login.setOnClickListener(this);

        tv_gxq = (TextView) mChildScrollView.findViewById(R.id.tv_gxq);
        btn_esc = (TextView) mChildScrollView.findViewById(R.id.btn_esc);
        btn_esc.setOnClickListener(this);

        // The child layout was attached under mRootView a few lines earlier, so a lookup from
        // mRootView finds these ids whether they sit in the outer layout or in the child.
        btn_agrees1 = (TextView) mRootView.findViewById(R.id.btn_agrees1);
        btn_agrees2 = (TextView) mRootView.findViewById(R.id.btn_agrees2);
        btn_manageAcount = (LinearLayout) mRootView.findViewById(R.id.btn_manageAcount);
        btn_agrees1.setOnClickListener(this);
        btn_agrees2.setOnClickListener(this);
        btn_manageAcount.setOnClickListener(this);
        btn_back.setOnClickListener(SettingActivity.this);
        btn_update_user.setOnClickListener(this);
        btn_bug.setOnClickListener(this);
        back_title.setText("设置");
    }

    private void initData() {
        List<String> mData = new ArrayList<>();
        //获取版本

        try {
            // Reads the versionName of this app's own package. If the lookup throws, the exception
            // is printed and tv_version keeps whatever text the layout gave it.
            String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_version.setText("版本:" + appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The profile request starts only after the views are bound, because its success callback
        // writes to tv_gxq, tv_name and tv_user_logo.
        selectNewUser();

    }

    private void initLayoutItem(RecyclerView mRv, int mLayoutID, List<Map<String,String>> mData) {
        PersionRvApater rvAdapter = new PersionRvApater(getContext(), mLayoutID,this);
        rvAdapter.setDataList(mData);
        mRv.setAdapter(rvAdapter);

        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(linearLayout);
    }


    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }


    public void backOnclick(View view) {
        finish();
    }


    private void selectNewUser() {
        // Reads the same "UserMes" store that logout clears, and falls back to an empty string
        // when no "LoginUser" entry is stored.
        DSharedPreferencesHelper sharedPreferencesHelper = new DSharedPreferencesHelper(this.getContext(), "UserMes");
        String loginUser = (String) sharedPreferencesHelper.getSharedPreference("LoginUser", "");
        // The stored login value is parsed as JSON, and its "uId" field is sent as the only
        // request parameter.
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uId", uId);
        RetrofitManager.create(OpenApiService.class).selectUser(OpenNewApi.selectUser, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                        // The response's "records" field is expected to be a string holding a JSON
                        // array of user maps; only the first map is used.
                        String accRest = JsonUtil.parseJsonStr(result).get("records");
                        ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                        // With a null or empty list nothing is changed, so the nickname, signature
                        // and avatar keep their layout defaults.
                        if (userMap != null && userMap.size() > 0) {//有数据
                            String logoUrl = userMap.get(0).get("logoUrl");//用户头像
                            String nameStr = userMap.get(0).get("name");//用户昵称
                            String nickdes = userMap.get(0).get("nickdes"); //个性签名
                            String sex = userMap.get(0).get("sex");//性别
                            // Each text is passed through StringUtils.formatNull with a default
                            // text as the second argument, and the avatar loads with im_icon_user
                            // as its placeholder.
                            tv_gxq.setText(StringUtils.formatNull(nickdes, "lumi送的个性签名"));
                            tv_name.setText(StringUtils.formatNull(nameStr, "我是lumi"));
                            Glide2Utils.loadCrop(getContext(), tv_user_logo, logoUrl, R.mipmap.im_icon_user);//用户头像
                        }
                    }
                });
    }

}
