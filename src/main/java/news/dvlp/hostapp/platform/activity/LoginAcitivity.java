/*
 * Runs a login screen with two paths. With the input empty, the button starts a login through an
 * injected module service; once any text is typed, the button sends a phone number on to a code
 * screen. A TextWatcher keeps isWxLogin and the button label in step with the input, and onClick
 * reads both, refusing to act until the agreement toggle iv_pro is selected. The service login's
 * result arrives as a "WXFINISH_USER" message through ObserversManager. onReciveMessage parses it
 * and hands it to selectUserVx, whose server lookup picks the next screen. The observer is
 * registered in onCreate and removed on every navigation away and in onDestroy.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import news.dvlp.DService.ModelService.DCallBack;
import news.dvlp.DService.ModelService.DModuleService;
import news.dvlp.DService.ModelService.MoudelCall2Service;
import news.dvlp.dlib.Observer.ObserverListenner;
import news.dvlp.dlib.Observer.ObserversManager;
import news.dvlp.dlib.RouterManger.DArouter;
import news.dvlp.dlib.log.DLog;
import news.dvlp.dlib.utils.ActivityUtils;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.bean.WXUserBean;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.utils.SoftKeyBoardListener;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * 登陆
 */

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/LoginAcitivitys")
public class LoginAcitivity extends ImBaseActivity implements View.OnClickListener, ObserverListenner {
    private TextView tv_agrees1;
    private TextView tv_agrees2;
    private TextView tv_agrees3;
    private ImageView iv_pro;
    private EditText et_input;
    private TextView btn_login_wx;
    private TextView hello_des;
    /**
     * True while the input is empty; onClick uses it to choose between the service login and the
     * phone-number path.
     */
    private boolean isWxLogin = true;
    /**
     * Set false when a lookup finds no bound phone number, so an emptied input then shows 未绑定手机号,
     * which onClick treats as a dead end.
     */
    private boolean isHasPhone = true;
    /**
     * Passed to the code screen as a string: "0" until a login result has been received, then "1".
     */
    private String isOnclickWx = "0";

    /**
     * Filled by the ARouter injection in onCreate; onClick calls getModuleData on it to start the
     * service login.
     */
    @Autowired(name = "/dlibwx/service/WxLoginService")
            DModuleService initMServicedlibwx;

    /**
     * onClick sends it a request on every accepted press, with an empty map and a callback that
     * ignores the reply.
     */
    @Autowired(name = "/app_imTasks/service/MobSdkService")//获取app的basedata数据
            MoudelCall2Service mobSdkService;

    private LinearLayout mRootView;//键盘弹出根布局

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any click reaches onClick, which dereferences both service
        // fields.
        ARouter.getInstance().inject(this);
        mRootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.im_activity_login1, null);
        // Both keyboard events rerun addLayoutListeners, which measures the visible frame at that
        // moment, so one method handles showing and hiding alike.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            //监听键盘的弹起收起
            @Override
            public void keyBoardShow(int height) {
                addLayoutListeners(mRootView, btn_login_wx);
            }

            @Override
            public void keyBoardHide(int height) {
                addLayoutListeners(mRootView, btn_login_wx);
            }
        });
        removeStatusBar();
        addView(mRootView);
        initView();
        DArouter.requestAutowired(this);
        // Registers for the login result; the same key is removed on each navigation path and in
        // onDestroy, so later messages don't reach a screen that has moved on.
        ObserversManager.getInstance().addObserver("WXFINISH_USER", this);
        // An absent or empty extra skips the removal below.
        String className = getIntent().getStringExtra("className");
        if (!TextUtils.isEmpty(className)) {
            //销毁指定界面
            ActivityUtils.getInstance().removeActivityKey(className);
        }
    }

    private void initView() {
        // All views are looked up in mRootView, the inflated layout that addView attached, rather
        // than through the activity.
        btn_login_wx = (TextView) mRootView.findViewById(R.id.btn_login_wx);
        iv_pro = (ImageView) mRootView.findViewById(R.id.iv_pro);
        tv_agrees1 = (TextView) mRootView.findViewById(R.id.tv_agrees1);
        tv_agrees2 = (TextView) mRootView.findViewById(R.id.tv_agrees2);
        tv_agrees3 = (TextView) mRootView.findViewById(R.id.tv_agrees3);
        hello_des = (TextView) mRootView.findViewById(R.id.hello_des);
        tv_agrees1.setOnClickListener(this);
        tv_agrees2.setOnClickListener(this);
        tv_agrees3.setOnClickListener(this);
        et_input = (EditText) mRootView.findViewById(R.id.et_input);
        btn_login_wx.setOnClickListener(this);
        iv_pro.setOnClickListener(this);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character switches to the phone path. Typing "1" sets isWxLogin false and
                // the label to 下一步. Deleting back to empty restores the login label, or 未绑定手机号 if
                // an earlier lookup set isHasPhone false.
                if (et_input.length() > 0) {
                    isWxLogin = false;
                    btn_login_wx.setText("下一步");
                } else {
                    isWxLogin = true;
                    if (!isHasPhone) {
                        btn_login_wx.setText("未绑定手机号");
                    } else {
                        btn_login_wx.setText("微信登陆");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable view; the id checks are separate ifs, and each view
        // matches exactly one of them.
        int id = v.getId();
        if (id == R.id.btn_login_wx) {
            // Without the agreement toggle selected, only a toast is shown and nothing else runs,
            // not even the data request below.
            if (!iv_pro.isSelected()) {
                ToastUtils.showLongToast("请同意相关协议和隐私政策");
                return;
            }
            Map<String, Object> map = new HashMap<String, Object>();
// 获取基础数据
            mobSdkService.getMoudleData(map, new DCallBack() {
                @Override
                public void serviceCall(String state, String data) {

                }
            });
            // The label serves as a state check: after a lookup with no phone and an empty input
            // it reads 未绑定手机号 and the press stops here, after the data request has already been
            // sent.
            String loginBtnStr = btn_login_wx.getText() + "";
            if ("未绑定手机号".equals(loginBtnStr)) {
                return;
            }
            if (isWxLogin) {
                // Shows the base dialog and starts the service login; its outcome comes back later
                // through onReciveMessage, registered again here because going to the code screen
                // removed it; a failed or cancelled login closes the dialog.
                ObserversManager.getInstance().addObserver("WXFINISH_USER", this);
                ObserversManager.getInstance().addObserver("WXFINISH_USER_ERR", this);
                showDialogBase();
                String moduleData = initMServicedlibwx.getModuleData() + "";
            } else {
                String phoneStr = et_input.getText() + "";
                // Only an exact length of 11 passes; a 10-character entry is rejected. The
                // characters themselves are not checked.
                if (StringUtils.isEmpty(phoneStr) || phoneStr.length() != 11) {
                    ToastUtils.showShortToast("请正确输入手机号");
                    return;
                }
                // Forwards the number and isOnclickWx, then unregisters the observer because this
                // screen leaves the login flow.
                DArouter.getInstance(LoginAcitivity.class).startAcitivity("/app_im/activity/LoginCodeActivity")
                        .withString("numberStr", phoneStr).withString("isOnclickWx", isOnclickWx).navigation();
                ObserversManager.getInstance().removeObserver("WXFINISH_USER", this);
            }
        }
        // Each agreement link opens WebXcXActivity with the page address under "baseurl" and the
        // title under "mTitle".
        if (id == R.id.tv_agrees1) {
            String userUrl = "http://app.example/mybatisPlus/resource/%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html";
            Intent intent = new Intent(getContext(), WebXcXActivity.class);
            intent.putExtra("baseurl", userUrl);
            intent.putExtra("mTitle", "用户协议");
            startActivity(intent);
        }
        if (id == R.id.tv_agrees2) {
            String yinsiUrl = "http://app.example/mybatisPlus/resource/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html";
            Intent intent = new Intent(getContext(), WebXcXActivity.class);
            intent.putExtra("baseurl", yinsiUrl);
            intent.putExtra("mTitle", "隐私政策");
            startActivity(intent);
        }
        if (id == R.id.tv_agrees3) {
            String yinsiUrl = "http://www.mob.com/about/policy";
            Intent intent = new Intent(getContext(), WebXcXActivity.class);
            intent.putExtra("baseurl", yinsiUrl);
            intent.putExtra("mTitle", "隐私政策");
            startActivity(intent);
        }
        // Flips the selected state that the login branch checks before doing anything.
        if (id == R.id.iv_pro) {
            if (iv_pro.isSelected()) {
                iv_pro.setSelected(false);
            } else {
                iv_pro.setSelected(true);
            }
        }
    }

    /**
     * 键盘弹起拖动整个布局的问题
     *
     * @param main
     * @param scroll
     */
    public void addLayoutListeners(View main, final View scroll) {
        // Treats the keyboard as up when more than a quarter of the root height lies below the
        // visible frame. Example: root 2000 px and rect.bottom 1200 give 800 hidden, which is over
        // 500. If the button's bottom edge is at 1400, main scrolls up by 200 so the button sits
        // at the visible bottom. Otherwise main scrolls back to 0.
        Rect rect = new Rect();
        main.getWindowVisibleDisplayFrame(rect);
        int screenHeight = main.getRootView().getHeight();
        int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
        if (mainInvisibleHeight > screenHeight / 4) {
            int[] location = new int[2];
            scroll.getLocationInWindow(location);
            int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
            main.scrollTo(0, srollHeight);
        } else {
            main.scrollTo(0, 0);
        }
    }

    @Override
    public void onReciveMessage(String key, Object value) {
        // A failure only closes the loading dialog. A result's payload is cast to String and
        // parsed into WXUserBean; a null parse result ends here. Otherwise isOnclickWx becomes "1"
        // before the lookup, so the code screen receives it.
        if ("WXFINISH_USER_ERR".equals(key)) {
            closeDialogBase();
        }
        if ("WXFINISH_USER".equals(key)) {
            String wxJson = (String) value;
            WXUserBean wxUserBean = JSON.parseObject(wxJson, WXUserBean.class);
            if (wxUserBean != null) {
                isOnclickWx = "1";
                selectUserVx(wxUserBean);
                DLog.e("aaaaaaaaaaaaa", wxUserBean.getHeadimgurl() + "------------------------------------");
            }
        }
    }

    // 根据unionId 查询用户，跳转页面
    private void selectUserVx(WXUserBean wxUserBean) {
        // Sends the unionid as "wxId"; the request is tagged with this activity's hashCode.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("wxId", wxUserBean.getUnionid());
        RetrofitManager.create(OpenApiService.class)
                .selectNewUser(OpenNewApi.selectUserVx, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(this) {

                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String str) {
                        // Expects a JSON object whose "records" field is a string that itself
                        // parses to a list of maps; only the first record is used.
                        String accRest = JsonUtil.parseJsonStr(str).get("records");
                        ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                        // For a found user, the first record is saved under "LoginUser" in the
                        // "UserMes" preferences before the next screen is chosen.
                        if (userMap.size() > 0) {
                            String loginUser = JSON.toJSONString(userMap.get(0));
                            new DSharedPreferencesHelper(LoginAcitivity.this, "UserMes").put("LoginUser", loginUser);
                            String phoneNum = userMap.get(0).get("phoneNum");
                            // An empty or missing phoneNum sends the user to the code screen in
                            // "wx" mode and marks this screen as lacking a phone; any other value
                            // goes to MainActivity with justFrom "login". Both branches unregister
                            // the observer.
                            if (StringUtils.isEmpty(phoneNum)) {
                                hello_des.setText("你好，请绑定手机号");
                                btn_login_wx.setText("未绑定手机号");
                                isHasPhone = false;
                                DArouter.getInstance(LoginAcitivity.class).startAcitivity("/app_im/activity/LoginCodeActivity")
                                        .withString("loginType", "wx").navigation();
                                ObserversManager.getInstance().removeObserver("WXFINISH_USER", LoginAcitivity.this);
                            } else {
                                isHasPhone = true;
                                DArouter.getInstance(LoginAcitivity.class).startAcitivity("/app_im/activity/MainActivity")
                                        .withString("justFrom", "login").navigation();
                                ObserversManager.getInstance().removeObserver("WXFINISH_USER", LoginAcitivity.this);
                            }
                        } else {
                            // With no matching user, the login profile itself is saved under
                            // "LoginUserWx", and the flow continues as for a user without a phone.
                            String loginUserWx = JSON.toJSONString(wxUserBean);
                            new DSharedPreferencesHelper(LoginAcitivity.this, "UserMes").put("LoginUserWx", loginUserWx);
                            hello_des.setText("你好，请绑定手机号");
                            btn_login_wx.setText("未绑定手机号");
                            isHasPhone = false;
                            DArouter.getInstance(LoginAcitivity.class).startAcitivity("/app_im/activity/LoginCodeActivity")
                                    .withString("loginType", "wx").navigation();
                            ObserversManager.getInstance().removeObserver("WXFINISH_USER", LoginAcitivity.this);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers a screen that closes without navigating, which the other removals never
        // reach.
        ObserversManager.getInstance().removeObserver("WXFINISH_USER", this);
        ObserversManager.getInstance().removeObserver("WXFINISH_USER_ERR", this);
    }

}
