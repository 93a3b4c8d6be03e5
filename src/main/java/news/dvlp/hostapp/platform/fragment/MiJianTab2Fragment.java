/*
 * Builds a pull-to-refresh page whose inner scroll view holds a separately inflated child layout
 * containing a recycler list. init inflates both layouts, wires the refresh view and finds the
 * list, adds the root to the base fragment, removes the status bar, and then fills the list with
 * an empty data set so the empty view appears. A pull down ends the refresh at once and stamps the
 * current time on the label. requestGetBooks sends an HTTP GET for a JSON list and rebuilds the
 * list adapter from the parsed rows.
 */
package news.dvlp.hostapp.platform.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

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
import news.dvlp.hostapp.platform.adapter.MiJianDeatilsRv1Apater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.hostapp.platform.view.DRecyclerView;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

@TitleBarStyle(show = false)
public class MiJianTab2Fragment extends ImBaseFragment implements ViewTouch {

    //布局资源布局
    private View mRootView;
    /**
     * Inflated without a parent in init and attached as content of the refreshable scroll view by
     * initView; the recycler list lives inside it.
     */
    private View mChildScrollView;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;
    private DRecyclerView mRv;

    public static MiJianTab2Fragment newInstance() {
        Bundle args = new Bundle();
        MiJianTab2Fragment fragment = new MiJianTab2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_bug_parent, null);
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_children_mijiandeatils1, null);
        // The child layout must already be inflated here, because initView adds it to the scroll
        // view and looks up the list inside it; initData then needs both the list and the root,
        // which holds the empty view.
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }

    protected void initView(View rootview) {
        mRefreshScrollview = (TKPullToRefreshScrollView) rootview.findViewById(R.id.scroll_refreshscrollview);
        // The refreshable inner view gets a fixed id and then receives the child layout as its
        // only added content.
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        //上拉加载
        mRefreshScrollview.setPullLoadEnabled(false);
        //下拉刷新
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // No data is reloaded on pull down; the refresh is ended immediately and the label
                // shows the time of the pull.
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
            }
        });
        // Looked up in the child layout rather than the root, since the list belongs to the
        // content placed inside the scroll view.
        mRv = (DRecyclerView) mChildScrollView.findViewById(R.id.rv);
    }

    private void initData() {
        //空列表，显示空视图
        ArrayList<Map<String, String>> userMap = new ArrayList<>();
        // Starts with no rows, so the list falls back to the empty view taken from the root layout
        // on the next line.
        initLayoutItem(mRv, R.layout.im_item_mizhan_deatils, userMap);
        mRv.setEmptyView(mRootView.findViewById(R.id.empview));
    }

    //+====+====+====  Get方式获取列表
    private void requestGetBooks() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("name", "安卓编程");//设置请求参数
        // The single query parameter travels in the map, and the queued call is tagged with this
        // fragment's hash code.
        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.getbook, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onSuccess(Call2<String> call2, String response) {

                        // Any exception while parsing or binding is caught and shown as a toast,
                        // and the adapter already on the list stays in place.
                        try {
                            ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(response);//解析列表
                            // The size test holds for any list, so an empty parsed result also
                            // replaces the adapter.
                            if (userMap.size() >= 0) {
                                initLayoutItem(mRv, R.layout.im_item_mizhan_deatils, userMap);
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }

                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        // A null error shows no toast; otherwise the message is passed through
                        // formatNull before display.
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }
                });
    }

    /**
     * 初始化item
     *
     * @param recyclerView
     * @param layoutid
     * @param userMap
     */
    private void initLayoutItem(RecyclerView recyclerView, int layoutid, ArrayList<Map<String, String>> userMap) {
        // Each call builds a new adapter and a new layout manager and replaces the old ones, so
        // the list is rebuilt from userMap every time; this fragment is passed in as the ViewTouch
        // callback.
        MiJianDeatilsRv1Apater rvAdapter = new MiJianDeatilsRv1Apater(getContext(), layoutid, this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        // Vertical and not reversed, so the first row of userMap sits at the top.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayout);
        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

        });
    }

    @Override
    public void btnBuyClick(int position, boolean isLick, String openId) {
    }

    public void refreshComplete() {
        // Both directions are ended even though pull-up loading is disabled; the label then uses
        // 24-hour time in the default locale, e.g. 14:05:09 for five past two in the afternoon.
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("HH:mm:ss");
        Date date = new Date();
        mRefreshScrollview.setLastUpdatedLabel(sdf.format(date));
    }

}
