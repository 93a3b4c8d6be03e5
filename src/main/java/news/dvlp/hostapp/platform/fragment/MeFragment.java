/*
 * Builds the profile tab: init inflates the layout into the base fragment, binds the header views
 * and row buttons, removes the status bar, then asks the server for the logged-in user's record.
 * The request takes uId from the login JSON stored in the "UserMes" preferences file. On success
 * it fills the signature, name and avatar from the first returned record. Every registered click
 * goes through one onClick that matches view ids and opens other activities. onClickSetting
 * requests storage permission when needed and posts an update dialog. The permission result is
 * only logged.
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
import news.dvlp.hostapp.platform.activity.DvlpNewsActivity;
import news.dvlp.hostapp.platform.activity.IdearActivity;
import news.dvlp.hostapp.platform.activity.SettingActivity;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.dialogDownLoad.DialogNewVersionUpdate;
import news.dvlp.hostapp.platform.utils.Glide2Utils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * 我的
 */
@TitleBarStyle(show = false)
public class MeFragment extends BaseFragment2 implements View.OnClickListener {
    private LinearLayout mRootView;
    private ImageView mUserLogo;
    private TextView mName;
    private RelativeLayout btn_acount;
    private TextView btn_setting;
    private TextView btn_zishu;
    private TextView btn_naodong;
    //个性签名
    private TextView tv_gxq;
    /**
     * Both storage permissions are requested as one pair, though onClickSetting checks only the
     * write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};  // 申请sd卡权限
    /**
     * onRequestPermissionsResult compares against this code, so it logs only results of this
     * request.
     */
    private static int REQUEST_PERMISSION_CODE = 1;       // 权限请求码

    /**
     * Attaches an empty arguments bundle; the fragment takes no input values.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Inflated without a parent, so the XML root's layout params are not applied at inflation;
        // addView from the base class then hosts the view.
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.im_activity_me, null);
        addView(mRootView);
        // initView must run before initData because the network callback writes into the views
        // bound here.
        initView();
        removeStatusBar();
        initData();
    }


    //初始化控件
    private void initView() {
        mUserLogo = (ImageView) mRootView.findViewById(R.id.tv_user_logo);
        mName = (TextView) mRootView.findViewById(R.id.tv_user_name);
        tv_gxq = (TextView) mRootView.findViewById(R.id.tv_gxq);

        btn_acount = (RelativeLayout) mRootView.findViewById(R.id.btn_acount);
        btn_acount.setOnClickListener(this);

        btn_setting = (TextView) mRootView.findViewById(R.id.btn_setting);

        btn_zishu = (TextView) mRootView.findViewById(R.id.btn_zishu);

        btn_naodong = (TextView) mRootView.findViewById(R.id.btn_naodong);
        btn_naodong.setOnClickListener(this);
        btn_zishu.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
    }

    //进入设置界面
    public void onClickAcount() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    //申请存储权限并弹出模拟的版本更新对话框
    public void onClickSetting() {
        // 验证是否许可权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The runtime check runs only above Lollipop. requestPermissions returns at once
            // without waiting for the user's answer, so the dialog below is posted whether or not
            // permission is granted.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                //进行授权申请
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE);

            }
        }

        // A zero delay still defers the dialog to a later pass of the current thread's message
        // queue, after this method returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Version, message and download address are fixed literals, so every call shows
                // the same simulated update.
                DialogNewVersionUpdate newDialog = new DialogNewVersionUpdate(getActivity(), false,
                        "11111", "这是模拟版本更新测试。",
                        "http://p.gdown.baidu.com/50811e4f5127f1affc63936696e4909ab7bdc0aa7ace342c473d5209fae60c3022d06973a09bce17d67f4783da4a82b740d854d803d66017363940cc43ddc88c061f888ea2b2e9f5b8e9281441fdf2f09802c7faede6ef7b223a476bde3af2e2528c8f4cdd25889346deb8912bec5ce92f920c8095403cdd5464ecc7bd43f0fc7a6e08f2f9894e0ab1663e8c42b27d2c7f013ed1613092d84227825776c4c8edc1250aa4f4faf971429b3fb606f9f696394b265f1595783c426436e95ca257e89ca449f2dafc96c77b5657e676d5ab558e3dcb2dc953f958871f65bd27259dbaad265cdfd1d15837d1b1b833a6ed8981");
                newDialog.show();
            }
        }, 0);

    }

    //初始化数据
    private void initData() {
        //用户接口调用
        selectNewUser();

    }

    /**
     * 查询用户资料更新
     */
    private void selectNewUser() {
        // Reads the JSON saved under LoginUser, falling back to an empty string. The uId sent is
        // whatever JsonUtil yields for that key.
        DSharedPreferencesHelper dSharedPreferencesHelper = new DSharedPreferencesHelper(getContext(), "UserMes");
        String loginUser = (String) dSharedPreferencesHelper.getSharedPreference("LoginUser", "");
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");
        Map<String, String> paramMap = new HashMap<String, String>();
        // This map is the request's whole parameter set. Below, the call is enqueued with this
        // fragment's hashCode as its tag.
        paramMap.put("uId", uId);

        //服务器通用的请求方法
        RetrofitManager.create(OpenApiService.class).selectUser(OpenNewApi.selectUser, paramMap).enqueue(hashCode(),
                new CallbackAnim<String>(null) {

                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        // A null error is ignored silently; otherwise its message is shown in a
                        // short toast.
                        if (error != null) {
                            //获取失败提示
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {

                        // The response is an object whose records field holds a JSON array string.
                        // That string is parsed again into a list of string maps.
                        String accRest = JsonUtil.parseJsonStr(result).get("records");

                        //个人用户信息
                        ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);

                        // Only the first record is used; an empty "records" list leaves the
                        // header as it is.
                        if (userMap == null || userMap.isEmpty()) return;
                        String logoUrl = userMap.get(0).get("logoUrl");
                        String nameStr = userMap.get(0).get("name");
                        String nickdes = userMap.get(0).get("nickdes");

                        String sex = userMap.get(0).get("sex");

                        // sex may arrive as text or as a code. "女" or "2" picks one default
                        // signature, "男" or "1" another, and anything else, null included, the
                        // third. In each branch formatNull gets nickdes together with that
                        // branch's default.
                        if ("女".equals(sex) || "2".equals(sex)) {
                            tv_gxq.setText(StringUtils.formatNull(nickdes, "我爱nilo，我要给他生猴子.."));
                        } else if ("男".equals(sex) || "1".equals(sex)) {
                            tv_gxq.setText(StringUtils.formatNull(nickdes, "nilo是App里面最帅的仔.."));
                        } else {
                            tv_gxq.setText(StringUtils.formatNull(nickdes, "nilo送的个性签名"));
                        }


                        // formatNull gets the record's name together with a fixed default name.
                        mName.setText(StringUtils.formatNull(nameStr, "我是nilo"));

                        // getActivity is read when the response arrives, so the image loader
                        // receives whatever activity the fragment holds at that moment.
                        Glide2Utils.loadCrop(getActivity(),
                                mUserLogo, logoUrl, R.mipmap.im_icon_user);


                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each id is tested in a separate if rather than else-if; a view has one id, so one branch
        // runs. btn_setting also calls onClickAcount, so both rows open SettingActivity.
        if (v.getId() == R.id.btn_acount) {
            onClickAcount();
        }
        if (v.getId() == R.id.btn_setting) {
            onClickAcount();
        }
        if (v.getId() == R.id.btn_zishu) {
            //自述
            Intent intent = new Intent(getActivity(), DvlpNewsActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_naodong) {
            //脑洞
            Intent intent = new Intent(getActivity(), IdearActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 动态申请权限的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are read by the same index. Each result is logged as its
        // raw int: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }


}
