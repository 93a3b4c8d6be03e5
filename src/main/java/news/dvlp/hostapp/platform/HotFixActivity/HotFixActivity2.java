/*
 * A full-screen list page that loads paged items from OpenNewApi.selectSuggest into a
 * pull-to-refresh scroll view. onCreate inflates the layouts, wires the refresh listeners and back
 * button through initView, and starts the first load through initData. requestSelectSuggest sends
 * sizeNum as the "current" parameter, and on success it replaces (type 1) or appends to the shared
 * mData, then rebinds the RecyclerView. Pull-down restarts at page 1 and re-enables loading more.
 * Pull-up requests the next page, and loading more is disabled whenever a response brings fewer
 * than 10 items.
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
public class HotFixActivity2 extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    private View mRootView;
    private View mChildScrollView;

    private RelativeLayout btn_back;
    private TextView back_title;
    private InertiaWithRecyclerViewScrollView mSvContent;
    /**
     * Set in initView and used by the refresh callbacks, requestSelectSuggest and refreshComplete.
     */
    public  TKPullToRefreshScrollView mRefreshScrollview;

    /**
     * Page counter sent as "current". It begins at 1, returns to 1 on pull-down and grows by one
     * on each pull-up.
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
        // Inflated ahead of initView because initView places it inside the refreshable scroll
        // view.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_jianyiqu, null);
        initView(mRootView);
        addView(mRootView);

        removeStatusBar();
        initData();

        // The dialog appears after the request has been enqueued, and both network callbacks close
        // it.
        showDialogBase();
    }


    private void initView(View view) {
        mRefreshScrollview = (TKPullToRefreshScrollView)view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);

        // Loading more is on at start. It is switched off after a short page and back on only by
        // pull-down.
        mRefreshScrollview.setPullLoadEnabled(true);
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // Page 1 with type 1 makes the success path clear mData first, so the list starts
                // over.
                sizeNum =1;
                requestSelectSuggest(1);
                refreshComplete();
                mRefreshScrollview.setPullLoadEnabled(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // Incremented before sending, so the first pull-up fetches page 2. Type 2 appends
                // the result.
                sizeNum++;
                requestSelectSuggest(2);
                // The indicator is finished and the label stamped right after enqueueing, not when
                // the response arrives.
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
     * ViewTouch requires this method, and it is empty here.
     */
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    public void backOnclick(View view) {
        finish();
    }

    /**
     * Called on each successful load. It builds a fresh adapter and vertical LinearLayoutManager
     * rather than updating existing ones, hands the activity to the adapter, and ignores item
     * clicks.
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

        // The value is taken from sizeNum at build time, so after two pull-ups it is "3".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("current", sizeNum + "");
        OpenApiService apiService = RetrofitManager.create(OpenApiService.class);
        Call2<String> callHttp = apiService.getBooks(OpenNewApi.selectSuggest, paramMap);
        // Every request from this instance carries the activity's hashCode as its tag.
        callHttp.enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call2, HttpError error) {
                // No toast is shown for a null error, but closeDialogBase still runs.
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

                    // Closing the dialog first keeps it from staying up if parsing throws.
                    closeDialogBase();
                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(result);
                    // Nothing changes for a null or empty result. Type 1 swaps the whole list, and
                    // other types append.
                    if(userMap!=null && userMap.size()>0) {
                        if (type == 1) {
                            mData.clear();
                            mData.addAll(userMap);
                        } else {
                            mData.addAll(userMap);
                        }
                    }

                    // The list is rebound even with no new data, so it shows whatever mData now
                    // holds.
                    initLayoutItem(mRv, R.layout.im_item_activity_jianyi_lsit, mData);
                    // Fewer than 10 items, for example 4, marks the last page and blocks pull-up
                    // until the next pull-down.
                    if(userMap.size()<10){
                        mRefreshScrollview.setPullLoadEnabled(false);
                    }

                } catch (Exception e) {
                    // Parsing or binding failures land here with a fixed toast, and the dialog is
                    // already closed.
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

    /**
     * Single list that every response feeds, and each adapter receives this same instance.
     */
    ArrayList<Map<String, String>> mData = new ArrayList<>();
    /**
     * Finishes both pull indicators regardless of which was active, and labels the update time as
     * HH:mm:ss, for example 09:30:00.
     */
    public  void  refreshComplete() {
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(formatter.format(new Date()));
    }
}
