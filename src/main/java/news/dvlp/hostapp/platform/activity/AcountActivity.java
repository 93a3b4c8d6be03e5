/*
 * Shows the logged-in user's profile (name, phone and signature) inside a pull-to-refresh scroll
 * view and opens an editor for each field. The user id comes from the login JSON stored in shared
 * preferences. The activity sends that id to the selectUser endpoint every time it resumes, so
 * edits made in UpdateUserActivity show on return. Each edit button launches UpdateUserActivity
 * with its own comeType value.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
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
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * 编辑个人资料
 */

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/MyAcountActivity")
public class AcountActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {
    /**
     * mChildScrollView is inflated on its own and nested inside the refreshable scroll view, so
     * every content view is looked up from it rather than from mRootView.
     */
    private View mRootView, mChildScrollView;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;

    private TextView back_title;//标题头
    private RelativeLayout btn_back;//返回按钮
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_gxq;
    private ImageView btn_name;
    private ImageView btn_phone;
    private ImageView btn_gxq;
    private LinearLayout btn_commit;

    /**
     * Each id is tested with a separate if, not else-if. The name, phone and signature buttons
     * pass comeType "1", "2" and "3" to UpdateUserActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        if (v.getId() == R.id.btn_name) {
            Intent intent = new Intent(this, UpdateUserActivity.class);
            intent.putExtra("comeType", "1");
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_phone) {
            Intent intent = new Intent(this, UpdateUserActivity.class);
            intent.putExtra("comeType", "2");
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_gxq) {
            Intent intent = new Intent(this, UpdateUserActivity.class);
            intent.putExtra("comeType", "3");
            startActivity(intent);
        }


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child layout must be inflated before initView, because initView adds it to the
        // scroll view and looks up all content views in it. initView also runs before addView, so
        // the tree is complete when it is attached.
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_acount_parent, null);
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_acount, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }


    private void initView(View rootView) {
        //这个是可以上拉，下拉刷新的一个SrollView
        mRefreshScrollview = (TKPullToRefreshScrollView) rootView.findViewById(R.id.scroll_refreshscrollview);
        // getRefreshableView returns the inner scroll view. It gets a fixed id and takes the child
        // layout as its content.
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        //上拉加载是否可用
        mRefreshScrollview.setPullLoadEnabled(false);

        back_title = (TextView) mChildScrollView.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) mChildScrollView.findViewById(R.id.btn_back);
        tv_name = (TextView) mChildScrollView.findViewById(R.id.tv_name);
        tv_phone = (TextView) mChildScrollView.findViewById(R.id.tv_phone);
        tv_gxq = (TextView) mChildScrollView.findViewById(R.id.tv_gxq);
        btn_name = (ImageView) mChildScrollView.findViewById(R.id.btn_name);
        btn_phone = (ImageView) mChildScrollView.findViewById(R.id.btn_phone);
        btn_gxq = (ImageView) mChildScrollView.findViewById(R.id.btn_gxq);
        btn_commit = (LinearLayout) mChildScrollView.findViewById(R.id.btn_commit);

        btn_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_name.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        btn_gxq.setOnClickListener(this);

        back_title.setText("编辑个人资料");
    }

    private void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the fields after every return from
        // UpdateUserActivity.
        selectNewUser();
    }

    private void selectNewUser() {
        // The login record is stored as a JSON string under "LoginUser" in the "UserMes"
        // preferences. Its "uId" field is the key for the query.
        String loginUser = (String) new DSharedPreferencesHelper(getContext(), "UserMes").getSharedPreference("LoginUser", "");
        String uId = JsonUtil.parseJsonStr(loginUser).get("uId");

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("uId", uId);
        RetrofitManager.create(OpenApiService.class).selectUser(OpenNewApi.selectUser, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {

            @Override
            public void onError(Call2<String> call, HttpError t) {
                // If the error object is null, no toast is shown.
                if (t != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(t.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call, String result) {
                // The response's "records" field is itself a JSON string, parsed into a list of
                // string maps. Only the first record is used. A null or empty list leaves the text
                // views as they were.
                String accRest = JsonUtil.parseJsonStr(result).get("records");
                ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                if (userMap != null && userMap.size() > 0) {
                    String name = userMap.get(0).get("name");
                    // formatNull supplies the fallback text when the record lacks the field, so
                    // each row always shows something.
                    tv_name.setText(StringUtils.formatNull(name, "Alex最帅"));
                    String phoneNum = userMap.get(0).get("phoneNum");
                    tv_phone.setText(StringUtils.formatNull(phoneNum, "失联中..."));
                    String nickdes = userMap.get(0).get("nickdes");
                    tv_gxq.setText(StringUtils.formatNull(nickdes, "Alex送的个性签名"));
                }
            }
        });
    }

    @Override
    public void btnBuyClick(int position, boolean type, String val) {

    }


    /****
     * 返回
     *
     * @param view
     */

    public void backOnclick(View view) {
        finish();
    }

    /**
     * Sends repo=1 to the wxDvlpList endpoint, then parses the response's "datas" JSON string into
     * a list of maps.
     */
    private void requestDvlpList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("repo", "1");
        RetrofitManager.create(OpenApiService.class).wxDvlpList(OpenNewApi.wxDvlpList, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {

            @Override
            public void onError(Call2<String> call, HttpError t) {
                if (t != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(t.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call, String result) {
                String accRest = JsonUtil.parseJsonStr(result).get("datas");
                ArrayList<Map<String, String>> list = JsonUtil.parseJsonStrToListmap(accRest);
            }
        });
    }
}
