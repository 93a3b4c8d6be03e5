/*
 * A full-screen list page that loads paged items from OpenNewApi.selectSuggest and shows them
 * inside a pull-to-refresh scroll view. onCreate inflates the layouts and wires the refresh
 * listeners and back button in initView, then fires the first request through initData.
 * requestSelectSuggest sends the page counter sizeNum as "current", and its success callback
 * either replaces (type 1) or extends the shared mData list, then rebinds the RecyclerView to it.
 * Pull-down resets to page 1 and re-enables loading more. Pull-up moves to the next page, and
 * loading more stops once a response holds fewer than 10 items.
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
public class HotFixActivity1 extends ImBaseActivity implements View.OnClickListener, ViewTouch {

    private View mRootView;
    private View mChildScrollView;

    private RelativeLayout btn_back;
    private TextView back_title;
    private InertiaWithRecyclerViewScrollView mSvContent;
    /**
     * Assigned in initView and used by the refresh callbacks, requestSelectSuggest and
     * refreshComplete.
     */
    public  TKPullToRefreshScrollView mRefreshScrollview;

    /**
     * Page number sent as "current". It starts at 1, pull-down resets it to 1 and pull-up
     * increments it.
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
        // The child must be inflated before initView, which adds it into the refreshable scroll
        // view.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_children_jianyiqu, null);
        initView(mRootView);
        addView(mRootView);

        removeStatusBar();
        initData();

        // The loading dialog is shown after the request is already enqueued. Both onError and
        // onSuccess close it.
        showDialogBase();
    }


    private void initView(View view) {
        mRefreshScrollview = (TKPullToRefreshScrollView)view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);

        // Loading more starts enabled. A short page turns it off, and only pull-down turns it back
        // on.
        mRefreshScrollview.setPullLoadEnabled(true);
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // Page 1 together with type 1 makes the success callback clear mData before
                // adding, so the list restarts.
                sizeNum =1;
                requestSelectSuggest(1);
                refreshComplete();
                mRefreshScrollview.setPullLoadEnabled(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // The counter is bumped before the request, so the first pull-up asks for page 2.
                // Type 2 appends the result.
                sizeNum++;
                requestSelectSuggest(2);
                // This ends the pull-up indicator and stamps the time right after enqueueing,
                // without waiting for the response.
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
     * Required by ViewTouch and does nothing here.
     */
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    public void backOnclick(View view) {
        finish();
    }

    /**
     * Runs after every successful response, each time creating a new adapter and
     * LinearLayoutManager instead of updating the old ones. The activity is passed to the adapter,
     * and item clicks are ignored.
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

        // sizeNum is read when the request is built, so after two pull-ups it sends "3".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("current", sizeNum + "");
        OpenApiService apiService = RetrofitManager.create(OpenApiService.class);
        Call2<String> callHttp = apiService.getBooks(OpenNewApi.selectSuggest, paramMap);
        // Requests are tagged with this activity's hashCode, so every call from one instance
        // shares the same tag.
        callHttp.enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call2, HttpError error) {
                // A null error shows no toast, but the dialog is still closed.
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

                    // The dialog is closed before parsing so it goes away even if the code below
                    // throws.
                    closeDialogBase();
                    ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(result);
                    // A null or empty result leaves mData unchanged. Type 1 replaces the list, and
                    // any other type appends to it.
                    if(userMap!=null && userMap.size()>0) {
                        if (type == 1) {
                            mData.clear();
                            mData.addAll(userMap);
                        } else {
                            mData.addAll(userMap);
                        }
                    }

                    // The list is rebound even when nothing new arrived, so it always shows the
                    // current mData.
                    initLayoutItem(mRv, R.layout.im_item_activity_jianyi_lsit, mData);
                    // A short page, for example 7 items, is treated as the last one and stops
                    // pull-up loading until the next pull-down.
                    if(userMap.size()<10){
                        mRefreshScrollview.setPullLoadEnabled(false);
                    }

                } catch (Exception e) {
                    // Any exception from parsing or binding ends here with a fixed toast, after
                    // the dialog has already been closed.
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });
    }

    /**
     * All responses are merged into this single list, and each new adapter is given this same
     * instance.
     */
    ArrayList<Map<String, String>> mData = new ArrayList<>();
    /**
     * Ends both pull indicators, whichever one is active, and sets the last-updated label to the
     * time as HH:mm:ss, for example 14:05:09.
     */
    public  void  refreshComplete() {
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(formatter.format(new Date()));
    }
}
