/*
 * Hosts a pull-to-refresh page with two tabs whose labels and child fragments come from a tab-list
 * request. init inflates the outer refresh layout and the inner content, wires the views in
 * findViews, then calls requestSelectTabName. Its response sets the tab labels, creates f1 (goods)
 * and f2 (activity) once, and selects the left tab through onClick. Switching tabs hides both
 * children in the child FragmentManager, adds the chosen one under a fixed tag if needed, then
 * shows it. A pull-down refresh repeats the tab request and, once tabs exist, passes the refresh
 * on to f1.
 */
package news.dvlp.hostapp.platform.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.PullToRefreshBase;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.SouActivity;
import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;
import news.dvlp.hostapp.platform.utils.JsonUtil;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RetrofitManager;

/**
 * 选择全部
 */
@TitleBarStyle(show = false)
public class AllFragment extends ImBaseFragment implements ViewTouch, OnBannerListener, View.OnClickListener {

    //tab切换
    private TextView tv_left;
    private TextView tv_right;
    private LinearLayout layoutGood;
    private LinearLayout layoutActive;
    private TextView laout_left;
    private TextView laout_right;
    /**
     * Tab rows from the last successful response, each a map read for tabName and showPlace; it
     * stays null until the first response arrives.
     */
    private ArrayList<Map<String, String>> userMap;
    //    顶部滑动
    public TKPullToRefreshScrollView mRefreshScrollview;
    //    下拉刷新
    private InertiaWithRecyclerViewScrollView mSvContent;
    //    跳转
    private LinearLayout btn_seach;

    private View mRootView;
    //    子滑动
    private View mChildScrollView;

    /**
     * Created on the first successful tab response and reused after that; tab switching needs both
     * f1 and f2 to be non-null.
     */
    private AllGoodeFragment f1;
    private AllActiveFragment f2;

    /**
     * A new parent is created on each call, as for the children.
     */
    public static AllFragment newInstance() {
        Bundle args = new Bundle();
        AllFragment fragment = new AllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_home_parent, null);
        // The inner view must exist before findViews runs, because findViews adds it into the
        // refreshable scroll view.
        mChildScrollView = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_all, null);
        findViews(mRootView);
        addView(mRootView);
        removeStatusBar();
        requestSelectTabName();
    }


    protected void findViews(View mRootView) {
        mRefreshScrollview = (TKPullToRefreshScrollView)mRootView.findViewById(R.id.scroll_fund_shop_fragment);
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        //将子滑动视图添加进父滑动容器中
        mSvContent.addView(mChildScrollView);
        // Only pull-down is enabled, so onPullUpToRefresh below stays empty.
        mRefreshScrollview.setPullLoadEnabled(false);
        mRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                // The request is asynchronous, so refreshComplete stops the indicator right away
                // rather than when the reply arrives, and the check below sees the previous
                // response's userMap.
                requestSelectTabName();
                refreshComplete();
                if (userMap != null && userMap.size() > 0) {
                    // Refreshes this parent's own goods fragment.
                    f1.onPullDownToRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
            }
        });

        layoutGood = (LinearLayout) mRootView.findViewById(R.id.layout_good);
        layoutActive = (LinearLayout) mRootView.findViewById(R.id.layout_active);
        btn_seach = (LinearLayout) mRootView.findViewById(R.id.btn_seach);
        laout_left = (TextView) mRootView.findViewById(R.id.laout_left);
        laout_right = (TextView) mRootView.findViewById(R.id.laout_right);
        tv_left = (TextView) mRootView.findViewById(R.id.tv_left);
        tv_right = (TextView) mRootView.findViewById(R.id.tv_right);
        layoutGood.setOnClickListener(this);
        layoutActive.setOnClickListener(this);
        btn_seach.setOnClickListener(this);
    }

    /**
     * The order matters: hide both children first, add f1 under tag A1 only if needed, then show
     * it, so only f1 ends up visible.
     */
    private void initFragment1() {
        FragmentManager fm = getChildFragmentManager();
        hideAllFragment(fm);
        addFragment(fm, f1, "A1");
        showFragment(fm, f1);
    }

    /**
     * Same sequence as initFragment1, for f2 under tag B1.
     */
    private void initFragment2() {
        FragmentManager fm = getChildFragmentManager();
        hideAllFragment(fm);
        addFragment(fm, f2, "B1");
        showFragment(fm, f2);
    }


    @Override
    public void onClick(View v) {
        // Selecting a tab swaps the content and shows only that tab's indicator view. Its text
        // turns black (#ff000000) and the other tab's text turns dark grey (#ff444444). INVISIBLE
        // keeps the hidden indicator's space, so the row does not shift.
        if (v == layoutGood) {
            initFragment1();
            laout_left.setVisibility(View.VISIBLE);
            laout_right.setVisibility(View.INVISIBLE);
            tv_left.setTextColor(Color.parseColor("#ff000000"));
            tv_right.setTextColor(Color.parseColor("#ff444444"));
        }
        if (v == layoutActive) {
            initFragment2();
            laout_left.setVisibility(View.INVISIBLE);
            laout_right.setVisibility(View.VISIBLE);
            tv_right.setTextColor(Color.parseColor("#ff000000"));
            tv_left.setTextColor(Color.parseColor("#ff444444"));
        }
        if (v == btn_seach) {
            Intent intent = new Intent(getActivity(), SouActivity.class);
            getActivity().startActivity(intent);
        }

    }

    @Override
    public void btnBuyClick(int position, boolean isAppointment, String state) {

    }

    @Override
    public void OnBannerClick(int position) {
        Toast.makeText(getContext(), "你点击了：" + position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the fragment only when it is not yet added and no fragment holds the tag, so repeated
     * tab clicks never add it twice. executePendingTransactions runs work already committed, such
     * as the hide from hideAllFragment, before this add is queued. commitAllowingStateLoss lets
     * the commit go through after the host's state is saved, at the cost that the change may be
     * lost on restore.
     */
    private void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        if (!fragment.isAdded()) {
            if (fm.findFragmentByTag(tag) == null) {
                FragmentTransaction ft = fm.beginTransaction();
                fm.executePendingTransactions();
                ft.add(R.id.allFragmentLayout, fragment, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    private void showFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides only the children that are currently visible; both f1 and f2 must already exist.
     */
    private void hideAllFragment(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        if (!f1.isHidden()) {
            ft.hide(f1);
        }
        if (!f2.isHidden()) {
            ft.hide(f2);
        }
        ft.commitAllowingStateLoss();
    }

    //下拉刷新更新时间
    public void refreshComplete(){
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        // Example: a refresh that finishes at 2:05:09 pm sets the last-updated label to 14:05:09.
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(format.format(new Date()));
    }
    /**
     * 请求tab名称列表
     */
    private void requestSelectTabName() {
        Map<String, String> paramMap = new HashMap<String, String>();
        // Sent with an empty parameter map. The callback is tied to this fragment's hashCode, and
        // an error is shown as a toast.
        RetrofitManager.create(OpenApiService.class).selectTabName(OpenNewApi.selectTabName, paramMap).enqueue(hashCode(), new CallbackAnim<String>(null) {
            @Override
            public void onError(Call2<String> call, HttpError error) {
                if (null != error) {
                    ToastUtils.showShortToast(StringUtils.formatNull(error.getMessage()));
                }
            }

            @Override
            public void onSuccess(Call2<String> call, String response) {
                try {
                    Map<String, String> baseMap = JsonUtil.parseJsonStr(response);
                    // Concatenating with an empty string turns a missing records value into the
                    // text null, rather than a null reference, before parsing.
                    String accRest = "" + baseMap.get("records");
                    userMap = JsonUtil.parseJsonStrToListmap(accRest);
                    // One tab shows only the left button; f2 is still created with a fixed name so
                    // that hideAllFragment can hide it without a null check. A refresh keeps the
                    // children made by the first response.
                    if (userMap.size() == 1) {
                        layoutGood.setVisibility(View.VISIBLE);
                        layoutActive.setVisibility(View.GONE);
                        tv_left.setText("" + userMap.get(0).get("tabName"));
                        f1 = f1 != null ? f1 : AllGoodeFragment.newInstance("" + userMap.get(0).get("showPlace"));
                        f2 = f2 != null ? f2 : AllActiveFragment.newInstance("tab2");
                    }
                    // With two tabs, both labels are set and each child gets the showPlace of its
                    // row: the left tab from row 0 and the right tab from row 1. Any other list
                    // size leaves the tabs and children as they were.
                    if (userMap.size() == 2) {
                        layoutGood.setVisibility(View.VISIBLE);
                        layoutActive.setVisibility(View.VISIBLE);
                        tv_left.setText("" + userMap.get(0).get("tabName"));
                        tv_right.setText("" + userMap.get(1).get("tabName"));
                        f1 = f1 != null ? f1 : AllGoodeFragment.newInstance("" + userMap.get(0).get("showPlace"));
                        f2 = f2 != null ? f2 : AllActiveFragment.newInstance("" + userMap.get(1).get("showPlace"));
                    }
                    // Always opens the left tab once the tab list loads, including on each
                    // pull-down refresh, and marks it.
                    onClick(layoutGood);
                } catch (Exception e) {
                    // Any exception while parsing or building the tabs ends up here and only shows
                    // a toast.
                    ToastUtils.showShortToast(StringUtils.formatNull("数据解析异常，可以通过ME模块-微博联系作者"));
                }
            }
        });

    }

}
