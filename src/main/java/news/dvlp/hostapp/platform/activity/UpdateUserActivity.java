/*
 * Edits one profile field. The "comeType" extra is read in initData, where it picks the title and
 * hint, and in onClick, where it picks the request key: "name", "phoneNum" or "nickdes". On
 * commit, the stored login JSON is read from the "UserMes" preferences to get the "uId". That id
 * and the new value are sent to the updateUser endpoint. The scroll-view setup puts a separate
 * child layout inside the refreshable view, and every control is looked up in that child.
 */
package news.dvlp.hostapp.platform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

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
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * 改变用户信息的页面，comeType 区分修改的内容：1 昵称，2 手机号，3 个性签名
 */
@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/UpdateUserActivity")
public class UpdateUserActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    private View mRootView;
    /**
     * 父布局
     */
    public TKPullToRefreshScrollView mRefreshScrollview;
    /**
     * RteScrollView
     */
    private InertiaWithRecyclerViewScrollView mSvContent;

    /**
     * ScrollView 的临时容器
     */
    private View mChildScrollView;

    private RelativeLayout btn_back;
    private TextView back_title;
    private TextView btn_commit;
    /**
     * This stays null when the extra is missing. In that case no branch matches: the title and
     * hint keep their layout values and the request carries only "uId".
     */
    private String comeType;
    private TextView tv_input;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        if (v.getId() == R.id.btn_commit) {
            // Empty input shows a toast and sends nothing.
            if (StringUtils.isEmpty("" + tv_input.getText())) {
                ToastUtils.showShortToast("你干哈呢？啥也没有提交啥啊");
            } else {
                // The login record is stored as a JSON string under "LoginUser". The default "" is
                // returned when nothing has been saved.
                String loginUser = (String) new DSharedPreferencesHelper(getContext(), "UserMes").getSharedPreference("LoginUser", "");
                String uId = JsonUtil.parseJsonStr(loginUser).get("uId");
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("uId", uId);
                // comeType can equal at most one of these values, so at most one field is added
                // next to "uId".
                if ("1".equals(comeType)) {
                    paramMap.put("name", "" + tv_input.getText());
                }
                if ("2".equals(comeType)) {
                    paramMap.put("phoneNum", "" + tv_input.getText());
                }
                if ("3".equals(comeType)) {
                    paramMap.put("nickdes", "" + tv_input.getText());
                }
                updateUser(paramMap);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_updateuser_parent, null);
        // The child must exist before initView, which adds it to the scroll view and then searches
        // it.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_updateuser, null);
        initView(mRootView);

        addView(mRootView);
        removeStatusBar();
        initData();
    }

    private void initView(View view) {
        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);

        // Pull-up loading is turned off. No refresh listener is set, so pulling triggers no
        // request.
        mRefreshScrollview.setPullLoadEnabled(false);

        // The title, back button, input and commit button all live in the child layout, so they
        // are looked up there rather than in mRootView.
        back_title = (TextView) mChildScrollView.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) mChildScrollView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_input = (TextView) mChildScrollView.findViewById(R.id.tv_input);

        btn_commit = (TextView) mChildScrollView.findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
    }

    private void initData() {
        // Each of the three checks below sets a matching title and hint. Any other value leaves
        // both unchanged.
        comeType = getIntent().getStringExtra("comeType");
        if ("1".equals(comeType)) {
            back_title.setText("修改昵称");
            tv_input.setHint("小人物，大想象..");
        }
        if ("2".equals(comeType)) {
            back_title.setText("修改手机号");
            tv_input.setHint("你我之间，差一个联系方式..");
        }
        if ("3".equals(comeType)) {
            back_title.setText("修改个性签名");
            tv_input.setHint("熬不完的夜，听不完的网易云..");
        }
    }

    //reyclerview普通方法
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<Map<String, String>> mData) {
        // Binds the rows to PersionRvApater with a vertical LinearLayoutManager, passing this
        // activity as its ViewTouch.
        PersionRvApater rvAdapter = new PersionRvApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
    }

    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    /**
     * 返回
     */
    public void backOnclick(View view) {
        // Same effect as the back button in onClick.
        finish();
    }

    private void updateUser(Map<String, String> paramMap) {
        // The map goes to the updateUser address through the service's selectNewUser call, tagged
        // with this activity's hashCode().
        RetrofitManager.create(OpenApiService.class).selectNewUser(OpenNewApi.updateUser, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call2, HttpError error) {
                // 错误提示
                if (error != null) {
                    // On error only a toast is shown, so the screen and the typed input stay for
                    // another try.
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String response) {
                // After success, a toast confirms the change and closing the screen is left to
                // AppManager.
                ToastUtils.showShortToast("修改成功");
                AppManager.getAppManager().finishActivity();
            }
        });
    }

}
