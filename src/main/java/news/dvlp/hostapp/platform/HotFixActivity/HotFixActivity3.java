/*
 * A full-screen list page that pulls paged items from OpenNewApi.selectSuggest and displays them
 * in a pull-to-refresh scroll view. onCreate inflates the layouts and lets initView hook up the
 * refresh listeners and back button before initData issues the first request. Each request carries
 * sizeNum as "current", and on success it replaces (type 1) or extends the shared mData list
 * before rebinding the RecyclerView. Pulling down resets to page 1 and re-enables loading more.
 * Pulling up advances the page, and loading more is turned off when a response returns fewer than
 * 10 items.
 */
package news.dvlp.hostapp.platform.HotFixActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
public class HotFixActivity3 extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    private View mRootView;
    private View mChildScrollView;

    private RelativeLayout btn_back;
    private TextView back_title;
    private InertiaWithRecyclerViewScrollView mSvContent;
    /**
     * Assigned in initView and read by the refresh callbacks, requestSelectSuggest and
     * refreshComplete.
     */
    public  TKPullToRefreshScrollView mRefreshScrollview;

    /**
     * Current page sent as "current". It starts at 1, pull-down sets it back to 1 and pull-up adds
     * one.
     */
    private int sizeNum =1;

    private DRecyclerView mRv;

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
        // Needs to exist before initView, which adds it to the refreshable scroll view.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_jianyiqu, null);
        initView(mRootView);
        addView(mRootView);

        removeStatusBar();
        initData();

        // The dialog is shown once the request is enqueued and is closed by either onError or
        // onSuccess.
        showDialogBase();
    }


    private void initView(View view) {
        mRefreshScrollview = (TKPullToRefreshScrollView)view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);

        // Loading more begins enabled. A short response disables it, and pull-down re-enables it.
        mRefreshScrollview.setPullLoadEnabled(true);
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // Returning to page 1 with type 1 makes the success handler clear mData before
                // filling it.
                sizeNum =1;
                requestSelectSuggest(1);
                refreshComplete();
                mRefreshScrollview.setPullLoadEnabled(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // The increment happens first, so the first pull-up asks for page 2. Type 2
                // appends.
                sizeNum++;
                requestSelectSuggest(2);
                // This finishes the indicator and updates the label immediately after enqueueing,
                // before any response.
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
     * Empty implementation required by ViewTouch.
     */
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    public void backOnclick(View view) {
        finish();
    }

    /**
     * Runs after each successful response and creates a new adapter and vertical
     * LinearLayoutManager each time instead of updating them. The activity is passed in, and item
     * clicks do nothing.
     */
    private void initLayoutItem(DRecyclerView recyclerView, int itemViewId, final ArrayList<Map<String, String>> userMap) {
        final JianYiQuRv2Apater rvAdapter = new JianYiQuRv2Apater(getContext(), itemViewId, this);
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

    private void requestSelectSuggest(final int type) {

        // sizeNum is read as the request is built, so after two pull-ups it sends "3".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("current", sizeNum + "");
        OpenApiService apiService = RetrofitManager.create(OpenApiService.class);
        Call2<String> callHttp = apiService.getBooks(OpenNewApi.selectSuggest, paramMap);
        // Calls from one activity instance all share its hashCode as their tag.
        callHttp.enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call2, HttpError error) {
                // A null error skips the toast, but the dialog is still closed.
                if (error != null) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
                closeDialogBase();
                // A failed pull-up gives its page back, so the next pull-up asks for it again.
                if (type == 2) {
                    sizeNum--;
                }
            }

            @Override
            public void onSuccess(Call2<String> call2, String result) {
                try {

                    // Closed before parsing so a thrown exception cannot leave it showing.
                    closeDialogBase();
                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(result);
                    // A null or empty result keeps mData as it was. Type 1 replaces it, and other
                    // types add to it.
                    if(userMap!=null && userMap.size()>0) {
                        if (type == 1) {
                            mData.clear();
                            mData.addAll(userMap);
                        } else {
                            mData.addAll(userMap);
                        }
                    }

                    // Rebinding happens even with no new data, so the list always mirrors mData.
                    initLayoutItem(mRv, R.layout.im_item_activity_jianyi_lsit, mData);
                    // A page under 10 items, for example 9, is taken as the end and disables
                    // pull-up until the next pull-down.
                    if(userMap.size()<10){
                        mRefreshScrollview.setPullLoadEnabled(false);
                    }

                } catch (Exception e) {
                    // Any exception from parsing or binding shows a fixed toast here, with the
                    // dialog already closed.
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

    /**
     * All loaded pages accumulate in this one list, which each new adapter receives.
     */
    ArrayList<Map<String, String>> mData = new ArrayList<>();
    /**
     * Completes both pull indicators, whichever was running, and sets the last-updated label to
     * HH:mm:ss, for example 18:42:07.
     */
    public  void  refreshComplete() {
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(formatter.format(new Date()));
    }
}
