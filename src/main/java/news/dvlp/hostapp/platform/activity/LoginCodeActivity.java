/*
 * Runs the verification-code login screen in one of two modes. In account login it shows a fixed
 * phone number; when loginType is "wx" it shows a phone input for binding. A dialog lets the user
 * request a code by SMS through the injected sendCode service or by WeChat through the sendCodes
 * endpoint, and the next button checks the typed code. onCreate calls userOrHttp, which sets
 * isHasWxLogin and uId from prefs or a server lookup; getCodeNum later reads them to choose
 * between updating the user and WeChat authorization. Service callbacks go through handler, and
 * WeChat authorization results arrive as WXFINISH_USER observer messages.
 */
package news.dvlp.hostapp.platform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import news.dvlp.DService.ModelService.DCallBack;
import news.dvlp.DService.ModelService.DModuleService;
import news.dvlp.DService.ModelService.ModleTestService;
import news.dvlp.DService.ModelService.MoudelCall2Service;
import news.dvlp.dlib.Observer.ObserverListenner;
import news.dvlp.dlib.Observer.ObserversManager;
import news.dvlp.dlib.RouterManger.DArouter;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.bean.WXUserBean;
import news.dvlp.hostapp.platform.utils.AppManager;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.openapidialog.BCDialog;
import news.dvlp.hostapp.platform.view.openapidialog.base.BindViewHolder;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.OnBindViewListener;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.OnViewClickListener;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@Route(path = "/app_im/activity/LoginCodeActivity")
@TitleBarStyle(show = false)
public class LoginCodeActivity extends ImBaseActivity implements View.OnClickListener, ObserverListenner {

    /**
     * Countdown length in seconds; sendMsgCodeSuccess multiplies it by 1000, so the timer runs
     * 60000 ms in 1000 ms ticks.
     */
    private final int time = 60;
    /**
     * Get-code button; MyCount disables it and shows the seconds left on each tick, then
     * re-enables it when the countdown ends.
     */
    TextView btn_get_code;
    private TextView tv_btn_next;
    private TextView tv_mes;
    private TextView tv_titles;
    private TextView tv_userId;
    /**
     * Phone input, read only when loginType is "wx"; in the other mode the number comes from
     * numberStr.
     */
    EditText tv_input_phone;
    EditText et_open_code;
    private boolean isCodeSuccess;

    private LinearLayout tv_userId_parent2;

    private LinearLayout app_btn_back;

    /**
     * Set from the "loginType" Intent extra by the generated injector, which writes the field
     * directly. "wx" switches the screen to phone binding; any other value, null included, means
     * account login.
     */
    @Autowired
    public String loginType;

    /**
     * Phone number for account-login mode; copied into phoneNum by initData and again on each
     * get-code click.
     */
    @Autowired
    public String numberStr;

    /**
     * "1" makes handler case 3 send the WeChat profile stored under "LoginUserWx" along with the
     * phone.
     */
    @Autowired
    public String isOnclickWx;

    /**
     * These three services are injected by route path, and the injector casts each navigation
     * result to the declared type.
     */
    @Autowired(name = "/dlibwx/service/WxService")
    ModleTestService initMServicedlibwx;

    @Autowired(name = "/dlibwx/service/WxLoginService")
    DModuleService initMServicedlibwxLogin;

    /**
     * Sends and checks SMS codes; the state passed to serviceCall is parsed to an int and
     * dispatched through handler.
     */
    @Autowired(name = "/app_imTasks/service/SendCodeService")
    MoudelCall2Service sendCode;

    /**
     * Channel picked in the dialog: "0" for SMS, "1" for WeChat. It stays null before any choice,
     * and then the next button does nothing except for the test account.
     */
    private String sendCodeWay;

    /**
     * Created with the no-arg constructor while the activity is constructed, so it uses the main
     * thread's Looper. Service callbacks post here, and their view updates run on that thread
     * whichever thread serviceCall ran on. msg.what is the parsed state; values other than 1, 2
     * and 3 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //验证码错误
                    ToastUtils.showShortToast("输入验证有误");
                    break;
                // State 2 after an SMS send starts the 60 s countdown and swaps in the SMS hint in
                // grey.
                case 2:
                    //验证码发送成功
                    sendMsgCodeSuccess();
                    tv_mes.setText("验证码会发送到您的手机上，请查看接收噢～");
                    tv_mes.setTextColor(Color.parseColor("#999999"));
                    break;
                // State 3 after SMS verification continues the login; the branch depends only on
                // isOnclickWx and the stored WeChat profile.
                case 3:

                    String body = (String) msg.obj;
                    // Defaults to an empty string, so a missing key takes the phone-only branch.
                    String wxJson = (String) new DSharedPreferencesHelper(LoginCodeActivity.this, "UserMes").getSharedPreference("LoginUserWx", "");
                    // the WeChat profile is stored only for a WeChat user the server didn't know
                    if ("1".equals(isOnclickWx) && !StringUtils.isEmpty(wxJson)) {
                        WXUserBean wxUserBean = JSON.parseObject(wxJson, WXUserBean.class);

                        selectNewUserOrWxOrPhone(wxUserBean);

                    } else {
                        // With no WeChat profile the server is asked by phone alone; an account
                        // with no wxId then goes to WeChat authorization.
                        selectNewUserOrWxOrPhone();
                    }
                    break;
            }
        }
    };

    /**
     * The running countdown, kept so onDestroy can cancel it; each successful send creates a new
     * one.
     */
    private MyCount mc;

    private LinearLayout mRootView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and initData, since initData reads the loginType and numberStr
        // that the injector sets.
        ARouter.getInstance().inject(this);
        // Inflated with no parent and passed to addView from the base class; all later view
        // lookups go through mRootView.
        mRootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.im_activity_login_code, null);
        addView(mRootView);
        initView();
        removeStatusBar();
        initData();
        // Registers for WeChat authorization results. Each path that opens MainActivity removes
        // these registrations, and onDestroy removes them again.
        ObserversManager.getInstance().addObserver("WXFINISH_USER", this);
        ObserversManager.getInstance().addObserver("WXFINISH_USER_ERR", this);
    }

    private void initView() {
        tv_input_phone = (EditText) mRootView.findViewById(R.id.tv_input_phone);
        // The code field has id tv_input, while tv_input_phone is the phone field.
        et_open_code = (EditText) mRootView.findViewById(R.id.tv_input);
        btn_get_code = (TextView) mRootView.findViewById(R.id.tv_btn_ma);

        tv_userId = (TextView) mRootView.findViewById(R.id.tv_userId);
        tv_userId_parent = (LinearLayout) mRootView.findViewById(R.id.tv_userId_parent);
        tv_userId_parent2 = (LinearLayout) mRootView.findViewById(R.id.tv_userId_parent2);

        tv_mes = (TextView) mRootView.findViewById(R.id.tv_mes);
        tv_titles = (TextView) mRootView.findViewById(R.id.tv_titles);

        tv_btn_next = (TextView) mRootView.findViewById(R.id.tv_btn_next);

        app_btn_back = (LinearLayout) mRootView.findViewById(R.id.app_btn_back);

        // The activity handles all three clicks itself, dispatched by view id in onClick.
        btn_get_code.setOnClickListener(this);
        tv_btn_next.setOnClickListener(this);
        app_btn_back.setOnClickListener(this);
    }

    /**
     * Row with the fixed phone number; visible in account-login mode and hidden in "wx" mode,
     * where tv_userId_parent2 is shown instead.
     */
    private LinearLayout tv_userId_parent;

    /**
     * Phone number used in every request. In account login it comes from numberStr; in "wx" mode
     * it is set only when the get-code button is pressed, so it is null until then.
     */
    private String phoneNum;

    private void initData() {
        // In "wx" mode phoneNum stays null, so userOrHttp skips its server lookup.
        if ("wx".equals(loginType)) {
            tv_titles.setText("绑定手机");
            tv_userId.setText("");
            tv_userId_parent.setVisibility(View.GONE);
            tv_userId_parent2.setVisibility(View.VISIBLE);
        } else {
            tv_titles.setText("账号登录");

            tv_userId.setText(numberStr);
            phoneNum = numberStr;
            tv_userId_parent.setVisibility(View.VISIBLE);
            tv_userId_parent2.setVisibility(View.GONE);
        }

        // Runs once at start to set isHasWxLogin and uId before any code is checked. Its lookup is
        // asynchronous, so the result can arrive after the user has acted.
        userOrHttp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_btn_back) {
            finish();
        } else if (id == R.id.tv_btn_ma) {
            // Read again on each click so an edited phone field is picked up; appending "" turns
            // the Editable into a String.
            if ("wx".equals(loginType)) {
                phoneNum = tv_input_phone.getText() + "";
            } else {
                phoneNum = numberStr;
            }
            if (StringUtils.isEmpty(phoneNum)) {
                ToastUtils.showShortToast("请输入手机号");
            } else if ("10000000000".equals(phoneNum)) {
                ToastUtils.showShortToast("这是测试账户，请直接输入测试验证码999999");
            } else {
                shouDilog();//获取验证码
            }
        } else if (id == R.id.tv_btn_next) {
            // Test login needs both the fixed number and the fixed code. It writes a fixed user
            // JSON as "LoginUser" and opens MainActivity without any server call.
            if ("999999".equals(et_open_code.getText() + "") && "10000000000".equals(phoneNum)) {
                String testJson = "{\"city\":\"\",\"country\":\"CN\",\"logoUrl\":\"http://avatar.example/132\",\"msgCode\":\"000000\",\"name\":\"测试用户\",\"phoneNum\":\"10000000000\",\"province\":\"\",\"sex\":\"女\",\"uId\":3679,\"wxId\":\"WX_ID_PLACEHOLDER\"}";
                new DSharedPreferencesHelper(this, "UserMes").put("LoginUser", testJson);
                DArouter.getInstance(LoginCodeActivity.class).startAcitivity("/app_im/activity/MainActivity")
                        .withString("justFrom", "loginCode").navigation();
                ObserversManager.getInstance().removeObserver("WXFINISH_USER", this);
                ObserversManager.getInstance().removeObserver("WXFINISH_USER_ERR", this);
            } else {
                // WeChat channel: getCodeNum compares the input with the code fetched from the
                // server, and empty input sends nothing.
                if ("1".equals(sendCodeWay)) {
                    if (!StringUtils.isEmpty(et_open_code.getText() + "")) {
                        getCodeNum();
                    }
                } else if ("0".equals(sendCodeWay)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", "3");
                    map.put("country", "86");
                    map.put("phone", phoneNum + "");
                    map.put("code", et_open_code.getText() + "");
                    sendCode.getMoudleData(map, new DCallBack() {
                        @Override
                        public void serviceCall(String state, String data) {
                            Message message = new Message();
                            // Integer.parseInt throws NumberFormatException if state is not an
                            // integer string.
                            message.what = Integer.parseInt(state);
                            message.obj = data;
                            handler.sendMessage(message);
                        }
                    });
                }
            }
        }
    }


    /**
     * Shows a bottom dialog with the two channels. It is reached only after phoneNum was checked
     * non-empty, and each choice records sendCodeWay before its request so the next button knows
     * which check to run.
     */
    private void shouDilog() {
        new BCDialog.Builder(this, getSupportFragmentManager())
                .setDialogView(R.layout.im_dialog_dial)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setText(R.id.tvWx, "微信验证码");
                        viewHolder.setText(R.id.tvPhone, "短信验证码");
                    }
                })
                .addOnClickListener(R.id.tvCancel, R.id.tvPhone, R.id.tvWx)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, BCDialog tDialog) {
                        int id = view.getId();
                        if (id == R.id.tvCancel) {//取消
                            tDialog.dismiss();
                        } else if (id == R.id.tvPhone) { //短信验证码
                            // SMS: a type "2" request; a returned state of 2 starts the countdown
                            // through handler.
                            sendCodeWay = "0";
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", "2");
                            map.put("country", "86");
                            map.put("phone", phoneNum + "");
                            sendCode.getMoudleData(map, new DCallBack() {
                                @Override
                                public void serviceCall(String state, String data) {
                                    Message message = new Message();
                                    message.what = Integer.parseInt(state);
                                    message.obj = data;
                                    handler.sendMessage(message);
                                }
                            });

                            tDialog.dismiss();
                        } else if (id == R.id.tvWx) {//微信验证码

                            // WeChat: the backend sendCodes call runs first, and reqMsgCode calls
                            // the WeChat service only when it succeeds. A failure only shows its
                            // error message.
                            sendCodeWay = "1";
                            //  请求后台发送验证码
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("phoneNum", phoneNum + "");
                            RetrofitManager.create(OpenApiService.class).sendCodes(OpenNewApi.sendCodes, paramMap)
                                    .enqueue(hashCode(), new CallbackAnim<String>(null) {
                                        @Override
                                        public void onError(Call2<String> call, HttpError error) {
                                            if (error != null) {
                                                ToastUtils.showShortToast(error.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Call2<String> call, String result) {
                                            reqMsgCode();
                                        }
                                    });
                            tDialog.dismiss();
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setCancelableOutSide(false)
                .setCancelable(true)
                .show();
    }


    //获取后台验证码并与输入比对
    private void getCodeNum() {
        // Fetches the code the server holds for phoneNum. Any non-null error shows the same
        // code-expired toast, whatever its cause.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phoneNum", phoneNum + "");
        RetrofitManager.create(OpenApiService.class).getCodes(OpenNewApi.getCode, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast("验证码过期，请重新获取");
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call, String result) {
                        String codeStr = et_open_code.getText() + "";
                        // Exact string match, so an input of "123456" passes only against
                        // "123456"; surrounding spaces fail.
                        if (codeStr.equals(result)) {
                            // isHasWxLogin comes from userOrHttp. If true, only the phone is
                            // updated through updateUser; otherwise WeChat authorization starts
                            // through initMServicedlibwxLogin and its return value is dropped.
                            if (isHasWxLogin) {
                                //有信息，修改手机号
                                updateUser();
                            } else {
                                //没有信息，授权登录
                                String moduleData = initMServicedlibwxLogin.getModuleData() + "";
                            }
                        } else {
                            //验证码错误
                            ToastUtils.showShortToast("验证码输入有误");
                        }
                    }
                });
    }

    //通过微信服务发送验证码
    private void reqMsgCode() {
        // The WeChat service call is synchronous. A null result becomes "null" through the
        // appended "", so it takes the failure branch.
        isCodeSuccess = false;
        String states = initMServicedlibwx.getModleTestData(phoneNum + "") + "";
        if ("success".equals(states)) {
            //成功
            sendMsgCodeSuccess();
            tv_mes.setText("验证码会发送到您的微信『服务通知』，请查看接收噢～");
            tv_mes.setTextColor(Color.parseColor("#999999"));
        } else {
            // On failure the button is re-enabled and a red hint is shown, so the user can request
            // a code again.
            btn_get_code.setEnabled(true);
            isCodeSuccess = true;
            tv_mes.setText("发送验证码异常，请使用微信快捷登录");
            tv_mes.setTextColor(Color.parseColor("#E41A28"));
        }
    }


    //执行倒计时
    private void sendMsgCodeSuccess() {
        // Switches the button to its counting background; MyCount.onFinish puts im_login_code_ma
        // back.
        btn_get_code.setBackgroundResource(R.mipmap.im_login_code_ma2);
        isCodeSuccess = true;
        et_open_code.requestFocus();
        // 60 * 1000 = 60000 ms in 1000 ms steps; the button shows millisUntilFinished / 1000, so
        // 45300 ms left shows 45.
        mc = new MyCount(time * 1000, 1000);
        mc.start();
    }

    @Override
    public void onReciveMessage(String key, Object value) {
        // The value must be a JSON string of the WeChat profile; if parsing yields null, nothing
        // happens.
        if ("WXFINISH_USER".equals(key)) {
            String wxJson = (String) value;
            WXUserBean wxUserBean = JSON.parseObject(wxJson, WXUserBean.class);
            if (wxUserBean != null) {
                selectNewUserOrWxOrPhone(wxUserBean);
            }
        }
        // The two keys are tested separately. On failure the user is registered by phone alone.
        if ("WXFINISH_USER_ERR".equals(key)) {
            //失败则注册新用户
            selectNewUser();
        }
    }


    //是否已绑定微信
    private boolean isHasWxLogin;
    //用户uId
    private String uId = "";

    /**
     * Local prefs come first: if "LoginUser" holds a wxId, WeChat counts as bound and no request
     * is made. uId is taken from the stored JSON even when wxId is empty.
     */
    private void userOrHttp() {
        String userJson = (String) new DSharedPreferencesHelper(getContext(), "UserMes").getSharedPreference("LoginUser", "");
        if (!StringUtils.isEmpty(userJson)) {
            String wxId = JsonUtil.parseJsonStr(userJson).get("wxId");
            uId = JsonUtil.parseJsonStr(userJson).get("uId");
            if (!StringUtils.isEmpty(wxId)) {
                isHasWxLogin = true;
                return;
            }
        }
        // in "wx" mode no phone has been typed yet, so there is no one to look up
        if (phoneNum == null) {
            return;
        }

        // Looks the phone up on the server. Only the first entry of "records" is used: its uId
        // replaces the stored one, and a non-empty wxId sets isHasWxLogin. An error or empty list
        // leaves isHasWxLogin false.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phoneNum", phoneNum + "");
        RetrofitManager.create(OpenApiService.class).selectUser(OpenNewApi.selectUserByPage, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                        isHasWxLogin = false;
                    }

                    @Override
                    public void onSuccess(Call2<String> call, String result) {
                        String accRest = JsonUtil.parseJsonStr(result).get("records");
                        ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                        if (userMap != null && userMap.size() > 0) {
                            String logoUrl = userMap.get(0).get("logoUrl");
                            String name = userMap.get(0).get("name");
                            String nickDes = userMap.get(0).get("nickdes");
                            String sex = userMap.get(0).get("sex");
                            String wxId = userMap.get(0).get("wxId");
                            uId = userMap.get(0).get("uId");
                            //有信息
                            if (!StringUtils.isEmpty(wxId)) {
                                isHasWxLogin = true;
                            }

                        } else {
                            //没信息
                            isHasWxLogin = false;
                        }
                    }
                });

    }


    /**
     * Sends phoneNum plus the WeChat profile, mapping unionid to wxId, nickname to name and
     * headimgurl to logoUrl. On success the returned "userInfo" JSON becomes "LoginUser".
     */
    private void selectNewUserOrWxOrPhone(WXUserBean wxUserBean) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phoneNum", phoneNum + "");
        paramMap.put("name", wxUserBean.getNickname());
        paramMap.put("wxId", wxUserBean.getUnionid());
        paramMap.put("logoUrl", wxUserBean.getHeadimgurl());
        paramMap.put("province", wxUserBean.getProvince());
        paramMap.put("city", wxUserBean.getCity());
        paramMap.put("country", wxUserBean.getCountry());
        paramMap.put("sex", wxUserBean.getSex());
        RetrofitManager.create(OpenApiService.class).selectNewUser(OpenNewApi.selectNewUserOrWxOrPhone, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call, String result) {
                        // This is the same prefs key that userOrHttp reads at the next start.
                        String accRest = JsonUtil.parseJsonStr(result).get("userInfo");
                        new DSharedPreferencesHelper(LoginCodeActivity.this, "UserMes").put("LoginUser", accRest);
                        DArouter.getInstance(LoginCodeActivity.class).startAcitivity("/app_im/activity/MainActivity")
                                .withString("justFrom", "loginCode").navigation();
                        ObserversManager.getInstance().removeObserver("WXFINISH_USER", LoginCodeActivity.this);
                        ObserversManager.getInstance().removeObserver("WXFINISH_USER_ERR", LoginCodeActivity.this);
                        // Only this success path also asks AppManager to finish activities, with
                        // the second call naming LoginAcitivity.
                        AppManager.getAppManager().finishActivity();
                        AppManager.getAppManager().finishActivity(LoginAcitivity.class);
                    }
                });
    }

    // 根据手机号查是否为新用户
    private void selectNewUserOrWxOrPhone() {
        // Phone-only check. An empty wxId in the returned userInfo starts WeChat authorization and
        // keeps this screen open; otherwise the user is stored and MainActivity opens.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phoneNum", phoneNum + "");
        RetrofitManager.create(OpenApiService.class).selectNewUser(OpenNewApi.selectNewUserOrWxOrPhone, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call, String result) {
                        String accRest = JsonUtil.parseJsonStr(result).get("userInfo");
                        // The emptiness check is on the whole reply, not on the extracted
                        // userInfo.
                        if (!StringUtils.isEmpty(result)) {

                            String wxIdStr = JsonUtil.parseJsonStr(accRest).get("wxId");
                            if (StringUtils.isEmpty(wxIdStr)) {
                                //去授权登录
                                String moduleData = initMServicedlibwxLogin.getModuleData() + "";
                            } else {
                                //已绑定微信，存入本地并进入主页
                                new DSharedPreferencesHelper(LoginCodeActivity.this, "UserMes").put("LoginUser", accRest);
                                DArouter.getInstance(LoginCodeActivity.class).startAcitivity("/app_im/activity/MainActivity")
                                        .withString("justFrom", "loginCode").navigation();
                                ObserversManager.getInstance().removeObserver("WXFINISH_USER", LoginCodeActivity.this);
                                ObserversManager.getInstance().removeObserver("WXFINISH_USER_ERR", LoginCodeActivity.this);
                            }
                        }
                    }
                });
    }


    // 注册新用户
    private void selectNewUser() {
        // Reached when authorization reports WXFINISH_USER_ERR. It registers by phone through the
        // selectNewUser endpoint and logs in with the returned userInfo.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("phoneNum", phoneNum + "");

        RetrofitManager.create(OpenApiService.class).selectNewUser(OpenNewApi.selectNewUser, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call, String result) {
                        String accRest = JsonUtil.parseJsonStr(result).get("userInfo");
                        new DSharedPreferencesHelper(LoginCodeActivity.this, "UserMes").put("LoginUser", accRest);
                        DArouter.getInstance(LoginCodeActivity.class).startAcitivity("/app_im/activity/MainActivity")
                                .withString("justFrom", "loginCode").navigation();
                        ObserversManager.getInstance().removeObserver("WXFINISH_USER", LoginCodeActivity.this);
                        ObserversManager.getInstance().removeObserver("WXFINISH_USER_ERR", LoginCodeActivity.this);
                    }
                });
    }


    //已绑定微信，只修改信息
    private void updateUser() {
        // uId stays "" unless userOrHttp set it from prefs or the lookup. This path does not
        // rewrite the stored "LoginUser".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uId", uId);
        paramMap.put("phoneNum", phoneNum + "");

        RetrofitManager.create(OpenApiService.class).selectNewUser(OpenNewApi.updateUser, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call, String result) {
                        DArouter.getInstance(LoginCodeActivity.class).startAcitivity("/app_im/activity/MainActivity")
                                .withString("justFrom", "loginCode").navigation();
                        ObserversManager.getInstance().removeObserver("WXFINISH_USER", LoginCodeActivity.this);
                        ObserversManager.getInstance().removeObserver("WXFINISH_USER_ERR", LoginCodeActivity.this);
                    }
                });
    }


    /* 定义一个倒计时的内部类 */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the get-code button: enabled, text cleared and original background.
         */
        @Override
        public void onFinish() {
            btn_get_code.setEnabled(true);
            btn_get_code.setText("");
            isCodeSuccess = true;
            btn_get_code.setBackgroundResource(R.mipmap.im_login_code_ma);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button disabled on every tick while showing whole seconds left.
            btn_get_code.setEnabled(false);
            btn_get_code.setText(millisUntilFinished / 1000 + "");
        }
    }


    /**
     * Cancels the timer so its callbacks stop touching this activity's views, and unregisters the
     * observers in case no success path did.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
        ObserversManager.getInstance().removeObserver("WXFINISH_USER", this);
        ObserversManager.getInstance().removeObserver("WXFINISH_USER_ERR", this);
    }

}
