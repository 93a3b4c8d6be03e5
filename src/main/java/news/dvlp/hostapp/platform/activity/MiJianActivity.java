/*
 * Builds a screen from a shared parent layout holding a pull-to-refresh scroll view, into which a
 * separately inflated child layout is inserted as content. A pull-down refresh loads nothing: it
 * calls refreshComplete right away, which ends both pull states and stamps the label with the
 * current time. Back closes the screen, and the details button opens MiJianDeatilsActivity.
 * Pull-up loading is disabled.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.text.SimpleDateFormat;
import java.util.Date;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.PullToRefreshBase;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;

/**
 * 蜜饯
 *
 */
@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/MiJianActivity")
public class MiJianActivity extends ImBaseActivity
        implements View.OnClickListener, ViewTouch {

    private RelativeLayout btn_back;
    private TextView back_title;
    private TextView btn_mizhanXQ;


    /**
     * The outer pull-to-refresh wrapper; mSvContent is the scroll view inside it that holds the
     * child layout.
     */
    public TKPullToRefreshScrollView mRefreshScrollview;
    // 子布局SC
    private InertiaWithRecyclerViewScrollView mSvContent;

    private View mRootView;
    private View mChildScrollView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts are inflated before initView, which attaches mChildScrollView to the inner
        // scroll view.
        mRootView = LayoutInflater.from(this)
                .inflate(R.layout.im_activity_parent_base, null);
        mChildScrollView = LayoutInflater.from(getContext())
                .inflate(R.layout.im_activity_children_mijian, null);
        initView(mRootView);
        addView(mRootView);
        ARouter.getInstance().inject(this);
        removeStatusBar();
        initData();
    }

    // 初始化控件
    private void initView(View view) {
        mRefreshScrollview = (TKPullToRefreshScrollView) view
                .findViewById(R.id.scroll_refreshscrollview);
        // getRefreshableView gives the inner scroll view, which gets the nsv_common_page id before
        // the child layout is added as its content.
        mSvContent = mRefreshScrollview.getRefreshableView();
        mSvContent.setId(R.id.nsv_common_page);
        mSvContent.addView(mChildScrollView);
        // Only pull-down refresh stays enabled, so onPullUpToRefresh is left with nothing to do.
        mRefreshScrollview.setPullLoadEnabled(false);
        mRefreshScrollview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {
                        // Completes at once, since nothing is fetched.
                        refreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<InertiaWithRecyclerViewScrollView> refreshView) {

                    }
                });

        back_title = (TextView) view.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
        btn_mizhanXQ = (TextView) view.findViewById(R.id.btn_mizhanXQ);
        btn_back.setOnClickListener(this);
        btn_mizhanXQ.setOnClickListener(this);
        back_title.setText("蜜饯");
    }

    // 初始化data
    private void initData() {

    }

    @Override
    public void btnBuyClick(int oldOrNew, boolean isNast, String buyuid) {

    }

    @Override
    public void onClick(View v) {
        // Separate checks: back finishes the screen, and the details button starts
        // MiJianDeatilsActivity on top of it.
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        if (v.getId() == R.id.btn_mizhanXQ) {
            Intent intent = new Intent(this, MiJianDeatilsActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Has the public (View) signature that a layout's onClick attribute can call; it finishes the
     * screen just as the btn_back branch does.
     */
    public void backOnclick(View view) {
        finish();
    }

     // 刷新完成后，设置刷新时间
    public void refreshComplete() {
        // Both completion calls run, so whichever pull direction is active ends.
        mRefreshScrollview.onPullDownRefreshComplete();
        mRefreshScrollview.onPullUpRefreshComplete();
        // A new formatter on each call; "HH:mm:ss" is 24-hour, so a refresh at 2:05:09 pm sets the
        // label to "14:05:09".
        SimpleDateFormat mDateFormat = new SimpleDateFormat();
        mDateFormat.applyPattern("HH:mm:ss");
        mRefreshScrollview.setLastUpdatedLabel(
                mDateFormat.format(new Date()));
    }


}
