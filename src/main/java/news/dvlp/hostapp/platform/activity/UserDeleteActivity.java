/*
 * Shows the account-deletion screen, built the same way as the profile-edit screens. onCreate
 * inflates a shared parent layout and a child layout, nests the child in the pull-to-refresh
 * scroll view, wires the back and delete buttons, and sets the title. Tapping delete only opens an
 * informational dialog, and no request is sent from onClick. The file also defines a list-setup
 * helper and an update request that posts a field map and hands control to AppManager on success.
 */
package news.dvlp.hostapp.platform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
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
import news.dvlp.hostapp.platform.view.openapidialog.BCDialog;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.IDialog;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/UserDeleteActivity")
public class UserDeleteActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    private TextView back_title;
    private RelativeLayout btn_back;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;
    private View mRootView;
    private View mChildScrollView;
    private LinearLayout btn_user_del;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        if (v.getId() == R.id.btn_user_del) {
            // Shows the notice in a single-button dialog; nothing is deleted by this tap.
            dialogOne("申请注销将执行程序物理删除，并且" + "不影响您再次从新注册App；考虑账号的安全性" +
                    ",请添加客服微信：service-demo，进行人工注销");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_updateuser_parent, null);
        // The child layout is inflated before initView because initView inserts it into the scroll
        // view and finds the buttons inside it.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_user_del, null);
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
        // Pull-to-load is disabled, so the refresh view acts only as a scroll container.
        mRefreshScrollview.setPullLoadEnabled(false);
        back_title = (TextView) mChildScrollView.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) mChildScrollView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_user_del = (LinearLayout) mChildScrollView.findViewById(R.id.btn_user_del);
        btn_user_del.setOnClickListener(this);
    }

    private void initData() {
        // The only data this screen sets is its title text.
        back_title.setText("账号注销");
    }
    /**
     * Puts a PersionRvApater over mData into the given RecyclerView and lays the items out as a
     * vertical, non-reversed list. The adapter gets the item layout id and this activity as its
     * other arguments.
     */
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<Map<String, String>> mData) {
        PersionRvApater rvAdapter = new PersionRvApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
    }

    @Override
    public void btnBuyClick(int type, boolean buynum, String mshopId) {

    }

    public void backOnclick(View view) {
        finish();
    }

    /**
     * Builds a BCDialog with a fixed title and the given content. Its only button just dismisses
     * the dialog, and that button's text is drawn in #444444.
     */
    private void dialogOne(String contents) {
        BCDialog.Builder builder = new BCDialog.Builder(this, getSupportFragmentManager());
        builder.setTitle("提示").setContent(contents).setPositiveButton("知道了",
                new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                }).setPositiveTextColor(Color.parseColor("#444444"));
        builder.show();
    }

    /**
     * Sends the given key/value map to the OpenNewApi.updateUser endpoint through
     * OpenApiService.selectNewUser. The call is tagged with this activity's hashCode() and runs
     * through a CallbackAnim built with a null argument.
     */
    private void updateUser(Map<String, String> stringStringMap) {
        RetrofitManager.create(OpenApiService.class)
                .selectNewUser(OpenNewApi.updateUser, stringStringMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                             @Override
                             public void onError(Call2<String> call, HttpError t) {
                                 // A null error shows nothing. Otherwise the error message is
                                 // passed through StringUtils.formatNull and shown as a toast.
                                 if (t != null) {
                                     ToastUtils.showShortToast(StringUtils.formatNull(t.getMessage()));
                                 }
                             }

                             @Override
                             public void onSuccess(Call2<String> call, String t) {
                                 ToastUtils.showShortToast("修改成功");
                                 // After the success toast, control goes to AppManager's
                                 // finishActivity() instead of this activity's own finish().
                                 AppManager.getAppManager().finishActivity();
                             }
                         }
                );
    }

}
