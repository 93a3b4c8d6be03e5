/*
 * Shows a vertical list inside a pull-to-refresh scroll view. init inflates a parent page and a
 * child content layout, nests the child in the refreshable scroll view, and binds the child's
 * DRecyclerView to an adapter over an empty list with an empty-state view. Pulling down only calls
 * refreshComplete, which closes both indicators and stamps the current time; pulling up is
 * disabled. requestGetBooks fetches a list and rebinds the adapter, and tapping a row copies that
 * row's fields into an Intent for BookDetailActivity.
 */
package news.dvlp.hostapp.platform.fragment;

import android.content.Intent;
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
import news.dvlp.hostapp.platform.activity.BookDetailActivity;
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

/**
 * The fragment passes itself to the adapter as its ViewTouch; its btnBuyClick body is empty.
 */
@TitleBarStyle(show = false)
public class MiJianTab1Fragment extends ImBaseFragment implements ViewTouch {
    private View mRootView, mChildScrollView;
    private DRecyclerView mRv;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;

    public static MiJianTab1Fragment newInstance() {
        Bundle args = new Bundle();
        MiJianTab1Fragment fragment = new MiJianTab1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.im_activity_bug_parent, null);
        // The child layout must be inflated before initView, which adds it to the scroll view and
        // finds the RecyclerView inside it.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_children_mijiandeatils1, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }

    protected void initView(View view) {

        mRefreshScrollview = (TKPullToRefreshScrollView) view.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        // Only pull-down is active, so onPullUpToRefresh below is never triggered.
        mRefreshScrollview.setPullLoadEnabled(false);  //关闭上拉加载更多
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // Pulling down does not reload anything; the indicator is closed at once.
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {

            }
        });


        //RecyclerView
        mRv = (DRecyclerView) mChildScrollView.findViewById(R.id.rv);

    }

    private void initData() {
        ArrayList<Map<String, String>> userMap = new ArrayList<>();

        // Binding an empty list first lets the empview from the parent layout show until real data
        // is bound.
        initLayoutItem(mRv, R.layout.im_item_mizhan_deatils, userMap);
        mRv.setEmptyView(mRootView.findViewById(R.id.empview));
    }

    //获取宝贝列表
    private void requestGetBooks() {
        Map<String, String> paramMap = new HashMap<>();
        // The search uses a fixed name value.
        paramMap.put("name", "安卓编程");

        RetrofitManager.create(OpenApiService.class).getBooks(OpenNewApi.getbook, paramMap)
                .enqueue(hashCode(), new CallbackAnim<String>(null) {
                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        if (error != null) {
                            ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String result) {
                        try {
                            ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(result);
                            // A size is never negative, so this always holds; the parser returns an
                            // empty list, never null.
                            if (userMap.size() >= 0) {
                                // Each result builds a new adapter and layout manager through
                                // initLayoutItem instead of updating the existing adapter's data.
                                initLayoutItem(mRv, R.layout.im_item_mizhan_deatils, userMap);
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                        }
                    }

                });
    }

    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    /**
     * Each call replaces the adapter and layout manager. The click listener closes over the
     * userMap given here, so a clicked position is looked up in the same list this call bound.
     */
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, ArrayList<Map<String, String>> userMap) {

        MiJianDeatilsRv1Apater rvAdapter = new MiJianDeatilsRv1Apater(getContext(), itemViewId, this);
        rvAdapter.setDataList(userMap);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(linearLayout);

        rvAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getContext(), BookDetailActivity.class);

                // Each extra copies the row's value under the same key; a key missing from the row
                // yields a null extra.
                intent.putExtra("reserve_price", userMap.get(position).get("reserve_price"));
                intent.putExtra("zk_final_price", userMap.get(position).get("zk_final_price"));
                intent.putExtra("white_image", userMap.get(position).get("white_image"));
                intent.putExtra("pict_url", userMap.get(position).get("pict_url"));
                intent.putExtra("short_title", userMap.get(position).get("short_title"));
                intent.putExtra("shop_title", userMap.get(position).get("shop_title"));
                intent.putExtra("category_name", userMap.get(position).get("category_name"));
                intent.putExtra("title", userMap.get(position).get("title"));
                intent.putExtra("coupon_info", userMap.get(position).get("coupon_info"));
                intent.putExtra("coupon_id", userMap.get(position).get("coupon_id"));
                intent.putExtra("item_id", userMap.get(position).get("item_id"));
                intent.putExtra("coupon_share_url", userMap.get(position).get("coupon_share_url"));
                intent.putExtra("item_id", userMap.get(position).get("item_id"));
                intent.putExtra("url", userMap.get(position).get("url"));
                startActivity(intent);
            }
        });
    }


    /**
     * Both indicators are closed, even though only pull-down is enabled. The label uses a 24-hour
     * HH:mm:ss pattern, so a refresh at 2:05:09 pm reads "14:05:09".
     */
    public void refreshComplete() {
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));
    }
}
