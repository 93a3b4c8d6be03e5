/*
 * Shows a paged list of suggestions inside a pull-to-refresh scroll view. onCreate inflates a
 * shared parent layout and a child content layout, nests the child into the refreshable scroll
 * view, then loads page 1 behind a loading dialog that either callback closes. Pulling down resets
 * the page counter and replaces the list; pulling up advances the counter and appends. Every
 * response rebuilds the adapter over the accumulated mData, records the latest page size in shared
 * preferences, and turns off pull-up loading when a page is short.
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
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.platform.zview.recyclerview.MultiItemTypeAdapter;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.PullToRefreshBase;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.adapter.JianYiQuRv2Apater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.DRecyclerView;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/JianYIQuActivity")
public class JianYIQuActivity extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    private View mRootView;

    private TextView back_title;
    private RelativeLayout btn_back;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private DRecyclerView mRv;

    private InertiaWithRecyclerViewScrollView mSvContent;

    /**
     * Inflated in onCreate before initView, because initView adds it into the refreshable scroll
     * view; lookups on the root after that also reach views inside this child layout.
     */
    private View mChildScrollView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_parent_base, null);
        // Must run before initView, since initView calls addView with this view and would
        // otherwise pass null.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_jianyiqu, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
        showDialogBase();
    }


    private void initView(View view) {
        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();

        // The inner scroll view gets a fixed id so it can be found and restored like any view with
        // an id.
        mSvContent.setId(R.id.nsv_common_page);

        mSvContent.addView(mChildScrollView);
        mRefreshScrollview.setPullLoadEnabled(true);

        // Both handlers call refreshComplete right after enqueueing, so the pull indicator closes
        // before the response arrives. Pull-down re-enables pull-up loading in case an earlier
        // short page disabled it.
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                sizeNum = 1;
                requestSelectSuggest(1);
                refreshComplete();
                mRefreshScrollview.setPullLoadEnabled(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                sizeNum++;
                requestSelectSuggest(2);
                refreshComplete();
            }
        });

        back_title = (TextView) view.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        back_title.setText("脑洞");

        mRv = (DRecyclerView) view.findViewById(R.id.rv);
        mRv.setEmptyView(view.findViewById(R.id.empview));
    }

    private void initData() {
        requestSelectSuggest(1);
    }


    /**
     * Builds a fresh adapter and layout manager on each call and hands the adapter the given list
     * itself, so passing mData shows every page loaded so far.
     */
    private void initLayoutItem(DRecyclerView recyclerView, int itemViewId, ArrayList<Map<String, String>> userMap) {
        JianYiQuRv2Apater rvAdapter = new JianYiQuRv2Apater(getContext(), itemViewId, this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    public void backOnclick(View view) {
        finish();
    }

    /**
     * Page number sent as "current"; starts at 1, reset to 1 on pull-down, and incremented before
     * each pull-up request, so two pull-ups send "3"; a failed pull-up takes it back.
     */
    private int sizeNum = 1;
    /**
     * Rows from all loaded pages in display order; type 1 responses replace it, type 2 responses
     * append to it.
     */
    ArrayList<Map<String, String>> mData = new ArrayList<Map<String, String>>();

    /**
     * type 1 replaces mData and type 2 appends; an empty page leaves mData unchanged and stores
     * "0" under "jianyiqu" in the "404Data" preferences.
     */
    private void requestSelectSuggest(final int type) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("current", "" + sizeNum);
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.selectSuggest, paramMap).enqueue(this.hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call, HttpError error) {
                if (error != null)
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                if (type == 2) sizeNum--;
                closeDialogBase();
            }

            @Override
            public void onSuccess(Call2<String> call, String result) {
                try {
                    // The loading dialog is closed first so it goes away even when parsing below
                    // fails.
                    closeDialogBase();
                    DSharedPreferencesHelper sharedPreferencesHelper = new DSharedPreferencesHelper(JianYIQuActivity.this, "404Data");
                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(result);
                    if (userMap != null && userMap.size() > 0) {

                        if (type == 1) {
                            mData.clear();
                            mData.addAll(userMap);
                        } else {
                            mData.addAll(userMap);
                        }

                        sharedPreferencesHelper.put("jianyiqu", userMap.size() + "");
                    } else {
                        sharedPreferencesHelper.put("jianyiqu", "0");
                    }

                    // Any exception in binding ends in the toast in the catch block.
                    initLayoutItem(mRv, R.layout.im_item_activity_jianyi_lsit, mData);
                    // A page of fewer than 10 rows is taken as the last page; for example 7 rows
                    // disable pull-up loading until the next pull-down.
                    if (userMap.size() < 10) {
                        mRefreshScrollview.setPullLoadEnabled(false);
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

    /**
     * Ends both pull states, since only one was active, and labels the last update with the
     * current time formatted as HH:mm:ss, such as "14:05:09".
     */
    public void refreshComplete() {
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("HH:mm:ss");
        Date date = new Date();
        mRefreshScrollview.setLastUpdatedLabel(sdf.format(date));
    }
}
