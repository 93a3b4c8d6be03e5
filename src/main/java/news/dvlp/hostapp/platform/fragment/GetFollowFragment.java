/*
 * Shows a list of developers on a pull-to-refresh page, and repeats the first three entries as
 * avatar and name in a top-three header. On init it reads a stored copy saved under the key get;
 * if that copy is present, it fills the views from it without a request, otherwise it calls
 * requestDvlpList. A successful non-empty response fills the views and replaces the stored copy,
 * and a pull-down refresh always goes to the server. initData opens a loading dialog that the
 * cached path and both request callbacks close.
 */
package news.dvlp.hostapp.platform.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.PullToRefreshBase;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.dview.CircleImageView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.adapter.GetFollow2RvApater;
import news.dvlp.hostapp.platform.adapter.GetRvApater;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;
import news.dvlp.hostapp.platform.utils.BitmapFactoryUtils;
import news.dvlp.hostapp.platform.utils.DSharedUtils;
import news.dvlp.hostapp.platform.utils.GlideUtils;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * 获得关注
 */
@TitleBarStyle(show = false)
public class GetFollowFragment extends ImBaseFragment implements ViewTouch {
    /**
     * mRv2 holds the full list, while top1-3 and name1-3 mirror the first three rows.
     */
    private RecyclerView mRv2;
    private View mRootView;
    private CircleImageView top1;
    private CircleImageView top2;
    private CircleImageView top3;

    private TextView name1;
    private TextView name2;
    private TextView name3;
    //    顶部滑动
    public TKPullToRefreshScrollView mRefreshScrollview;
    //    下拉刷新
    private InertiaWithRecyclerViewScrollView mSvContent;
    //    子滑动
    private View mChildScrollView;

    private ImageView imGetHead;

    public static GetFollowFragment newInstance() {
        Bundle args = new Bundle();
        GetFollowFragment getFragment = new GetFollowFragment();
        getFragment.setArguments(args);
        return getFragment;
    }


    @Override
    protected void init() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_parent_get_follow, null);
        // The child layout holds the list and the header; initView reads them from
        // mChildScrollView, so it must be inflated first.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_children_get_follow, null);
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }

    private void initView(View mRootView) {
        mRefreshScrollview = (TKPullToRefreshScrollView)mRootView.findViewById(R.id.scroll_refreshscrollview);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        //将子滑动视图添加进父滑动容器中
        mSvContent.addView(mChildScrollView);
        mRefreshScrollview.setPullLoadEnabled(false);
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // Goes straight to the server and skips the stored copy. refreshComplete runs
                // right away because the request is asynchronous, so the indicator stops before
                // new data arrives.
                requestDvlpList();
                refreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
            }
        });
        mRv2 = (RecyclerView) mChildScrollView.findViewById(R.id.rvb);
        //top1~3
        top1 = (CircleImageView) mChildScrollView.findViewById(R.id.top11);
        top2 = (CircleImageView) mChildScrollView.findViewById(R.id.top2);
        top3 = (CircleImageView) mChildScrollView.findViewById(R.id.top3);
        //Name
        name1 = (TextView) mChildScrollView.findViewById(R.id.tv_top1Name);
        name2 = (TextView) mChildScrollView.findViewById(R.id.tv_name2);
        name3 = (TextView) mChildScrollView.findViewById(R.id.tv_name3);

        imGetHead = (ImageView) mChildScrollView.findViewById(R.id.imGetHead);
        // The header background is set here as a bitmap from BitmapFactoryUtils, not by the
        // layout.
        imGetHead.setImageBitmap(BitmapFactoryUtils.getBitmap(getResources(),R.mipmap.im_bg_get_head));
    }

    /**
     * showDialogBase opens a loading dialog that the cached branch below, or the request
     * callbacks, must close.
     */
    private void initData() {
        showDialogBase();

        List<String> mData = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            mData.add("ssss" + i);
        }
        List<String> mData2 = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            mData2.add("ssss" + i);
        }
        // A missing or empty stored string falls through to a network request. A stored string
        // that parses to null or an empty list leaves the views blank but still closes the dialog.
        String accRest = DSharedUtils.getTodayAll(getContext(),"get");
        if (!StringUtils.isEmpty(accRest)) {
            ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
            if (null != userMap && userMap.size() > 0) {
                // The whole list goes to the adapter, while the loop below copies only rows 0 to 2
                // into the header. Example: five rows give five list items and fill top1 to top3;
                // two rows leave top3 and name3 untouched.
                initLayoutItem2(mRv2, R.layout.im_item_fragment_follow_news, userMap);
                for (int i = 0; i < userMap.size(); i++) {
                    if (i == 0) {
                        GlideUtils.load(getContext(), top1, userMap.get(i).get("headimg"), R.mipmap.im_icon_user);
                        name1.setText(userMap.get(i).get("name"));
                    }
                    if (i == 1) {
                        name2.setText(userMap.get(i).get("name"));
                        GlideUtils.load(getContext(), top2, userMap.get(i).get("headimg"), R.mipmap.im_icon_user);
                    }
                    if (i == 2) {
                        name3.setText(userMap.get(i).get("name"));
                        GlideUtils.load(getContext(), top3, userMap.get(i).get("headimg"), R.mipmap.im_icon_user);
                    }
                }
            }
            closeDialogBase();
        } else {
            requestDvlpList();
        }
    }

    /**
     * Builds a three-column grid with GetRvApater over the given strings.
     */
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<String> mData) {
        GetRvApater rvAdapter = new GetRvApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds a vertical, non-reversed list whose adapter receives the maps and this fragment as
     * its ViewTouch.
     */
    private void initLayoutItem2(RecyclerView recyclerView, int itemViewId, List<Map<String, String>> mData) {
        GetFollow2RvApater rvAdapter = new GetFollow2RvApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
    }

    @Override
    public void btnBuyClick(int position, boolean isAppointment, String state) {

    }

    /**
     * 获取开发者列表
     */
    private void requestDvlpList() {
        // Sent with an empty parameter map; the callback is tied to this fragment's hashCode.
        Map<String, String> paramMap = new HashMap<String, String>();
        RetrofitManager.create(OpenApiService.class).dvlpList(OpenNewApi.dvlpList, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call, HttpError error) {
                if (null != error) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
                // Closing the dialog on error too keeps the dialog from initData from staying open
                // when the first load fails.
                closeDialogBase();
            }

            @Override
            public void onSuccess(Call2<String> call, String response) {
                Map<String, String> baseMap = JsonUtil.parseJsonStr(response);
                // Unlike in AllFragment, the records value is passed on as-is, so a missing value
                // reaches the parser as null.
                String accRest = baseMap.get("records");
                ArrayList<Map<String, String>> userMap = JsonUtil.parseJsonStrToListmap(accRest);
                if (null != userMap && userMap.size() > 0) {
                    // The stored copy is written only for a non-empty list, so an empty reply
                    // never replaces data saved earlier. The raw records text is stored, which is
                    // the same form initData parses back.
                    DSharedUtils.setTodayAllData(getContext(),accRest,"get");
                    initLayoutItem2(mRv2, R.layout.im_item_fragment_follow_news, userMap);
                    for (int i = 0; i < userMap.size(); i++) {
                        if (i == 0) {
                            GlideUtils.load(getContext(), top1, userMap.get(i).get("headimg"), R.mipmap.im_icon_user);
                            name1.setText(userMap.get(i).get("name"));
                        }
                        if (i == 1) {
                            name2.setText(userMap.get(i).get("name"));
                            GlideUtils.load(getContext(), top2, userMap.get(i).get("headimg"), R.mipmap.im_icon_user);
                        }
                        if (i == 2) {
                            name3.setText(userMap.get(i).get("name"));
                            GlideUtils.load(getContext(), top3, userMap.get(i).get("headimg"), R.mipmap.im_icon_user);
                        }
                    }
                }
                // Runs even for an empty list, ending the dialog opened by initData.
                closeDialogBase();
            }
        });
    }
//下拉刷新完后更新刷新时间
    public void refreshComplete() {
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        // Formats the local time of day, for example 09:30:05. Pull-up completion is reset as
        // well, even though pull-up is disabled.
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));
    }
}
