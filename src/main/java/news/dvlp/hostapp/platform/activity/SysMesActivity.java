/*
 * Shows a list of system messages inside a pull-to-refresh scroll view. onCreate inflates a parent
 * layout and a separate child layout. initView places the child inside the refreshable scroll
 * view, turns off pull-up loading and registers a pull-down handler. Both initData and every
 * pull-down call getSysMesList, which reads the "records" field of the response and binds it
 * through SysMesRvApater. refreshComplete ends the refresh indicators and writes the current time
 * as the last-updated label.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.platform.zview.recyclerview.MultiItemTypeAdapter;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.PullToRefreshBase;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.SysMesRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/SysMesActivity")
public class SysMesActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    /**
     * The parent layout, which holds the refresh view and the back bar.
     */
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

    private RecyclerView mRv;
    private RelativeLayout btn_back;
    private TextView back_title;
    private String title;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_parent_sys_mesge, null);
        // The child must be inflated before initView, because initView adds it into the scroll
        // view.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_sys_mesge, null);
        initView(mRootView);

        addView(mRootView);
        removeStatusBar();
        initData();
    }

    private void initView(View view) {
        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        // The child layout becomes the scrollable content of the refresh view.
        mSvContent.addView(mChildScrollView);
        // Only pull-down refresh is active, so onPullUpToRefresh below is left empty.
        mRefreshScrollview.setPullLoadEnabled(false);

        back_title = (TextView) mRootView.findViewById(R.id.back_title);

        btn_back = (RelativeLayout) mRootView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        mRv = (RecyclerView) view.findViewById(R.id.rv);


        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // refreshComplete runs right after the request is queued, not from its callbacks,
                // so the indicator resets before the response arrives.
                getSysMesList();
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {

            }
        });
    }

    private void initData() {
        // The header title is cleared at startup.
        back_title.setText("");
        getSysMesList();
    }

    private void getSysMesList() {
        Map<String, String> paramMap = new HashMap<>();
        // The request sends an empty parameter map to the getSysMesList address. Errors only show
        // a toast and leave the current list in place.
        RetrofitManager.create(OpenApiService.class).wxArticle(OpenNewApi.getSysMesList, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call2, HttpError error) {
                // 错误提示
                if (error != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String response) {
                // "records" is parsed into one map per message.
                String accRest = JsonUtil.parseJsonStr(response).get("records");
                ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                // The list is rebound even when it is empty, so a refresh that returns no records
                // clears the rows on screen.
                initLayoutItem(mRv, R.layout.im_item_activity_sys_mes, userMap);
            }
        });
    }

    //reyclerview普通方法
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, final List<Map<String, String>> mData) {
        SysMesRvApater rvAdapter = new SysMesRvApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);

        // Row taps are registered but have no effect.
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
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

    /**
     * 下拉刷新结束
     */
    public void refreshComplete() {
        // 结束下拉刷新
        mRefreshScrollview.onPullDownRefreshComplete();
        // Both directions are reset even though pull-up is disabled, which leaves neither
        // indicator stuck.
        mRefreshScrollview.onPullUpRefreshComplete();
        // 设置最近刷新时间
        SimpleDateFormat format = new SimpleDateFormat();
        // A 24-hour clock time, for example 14:05:09. No date is included.
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));
    }

}
