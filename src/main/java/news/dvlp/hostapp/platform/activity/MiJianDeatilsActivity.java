/*
 * Shows a details screen whose two tab headers switch between two fragments in the same container,
 * R.id.allFragmentLayout. Both fragments are created once in initView. Each is added on its first
 * selection and after that only hidden or shown, never replaced, so a tab keeps its fragment
 * instance and view state while the user switches. Every switch runs the same order: hide both,
 * add the chosen one if needed, then show it. The click handler also moves the visible indicator
 * under the chosen header and sets its text dark and the other grey.
 */
package news.dvlp.hostapp.platform.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlibrary.PullToRefresh.InertiaWithRecyclerViewScrollView;
import news.dvlp.dlibrary.PullToRefresh.TKPullToRefreshScrollView;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.fragment.MiJianTab1Fragment;
import news.dvlp.hostapp.platform.fragment.MiJianTab2Fragment;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/MiJianDeatilsActivity")
public class MiJianDeatilsActivity extends ImBaseActivity implements View.OnClickListener,ViewTouch {

    private RelativeLayout btn_back;
    private TextView back_title;
    public TKPullToRefreshScrollView mRefreshScrollview;
    private InertiaWithRecyclerViewScrollView mSvContent;
    private View mRootView;
    private LinearLayout layoutGood;
    private LinearLayout layoutActive;
    private MiJianTab1Fragment f1;
    private MiJianTab2Fragment f2;
    private TextView tv_left, tv_right;
    private TextView laout_left, laout_right;

    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
        // The first tab shows f1, makes the left indicator visible and the right one invisible,
        // and sets the left label black and the right one grey. The second branch is the mirror
        // image. The checks are separate ifs, but a view matches only one of them.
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
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and then handed to the base class through
        // addView, so the views can be looked up before it is attached.
        mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_children_mijiandeatils, null);
        // initView must run before any click can arrive, because it creates f1 and f2, and
        // hideAllFragment reads both of them on every switch.
        initView(mRootView);
        addView(mRootView);
        removeStatusBar();
        initData();
    }

    private void initView(View mRootView) {
        back_title = (TextView) mRootView.findViewById(R.id.back_title);
        btn_back = (RelativeLayout) mRootView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(MiJianDeatilsActivity.this);
        back_title.setText("蜜饯记录");

        f1 = MiJianTab1Fragment.newInstance();
        f2 = MiJianTab2Fragment.newInstance();
        layoutGood = (LinearLayout) mRootView.findViewById(R.id.layout_good);
        layoutActive = (LinearLayout) mRootView.findViewById(R.id.layout_active);
        laout_left = (TextView) mRootView.findViewById(R.id.laout_left);
        laout_right = (TextView) mRootView.findViewById(R.id.laout_right);
        tv_left = (TextView) mRootView.findViewById(R.id.tv_left);
        tv_right = (TextView) mRootView.findViewById(R.id.tv_right);
        layoutGood.setOnClickListener(this);
        layoutActive.setOnClickListener(this);
        // The first tab is selected on open, but only its fragment is set here; the header
        // indicator and label colours are left as the layout defines them.
        initFragment1();
    }
    //初始化fragment
    private void initFragment1() {

        FragmentManager fm = getSupportFragmentManager();
        // Hiding both fragments before showing one keeps at most one fragment visible, whichever
        // tab was active before.
        hideAllFragment(fm);
        // The tags "A1" and "B1" let addFragment detect a fragment that the manager already holds,
        // not only one this instance has added.
        addFragment(fm, f1, "A1");
        showFragment(fm, f1);
    }

    private void initFragment2() {

        FragmentManager fm = getSupportFragmentManager();
        hideAllFragment(fm);
        addFragment(fm, f2, "B1");
        showFragment(fm, f2);
    }


    /**
     * Adds the fragment only when it is not yet added and the manager has no fragment with that
     * tag, so repeated tab clicks never add it twice. For example, the first tap on the second tab
     * adds f2 under "B1"; a second tap finds f2 added and skips straight to showing it.
     */
    private void addFragment(FragmentManager fm, Fragment fragment, String tag) {
        //判断是否被添加
        if (!fragment.isAdded()) {
            if (fm.findFragmentByTag(tag) == null) {
                FragmentTransaction ft = fm.beginTransaction();
                // Flushes transactions already committed, such as the hide from hideAllFragment,
                // before this add is built and committed.
                fm.executePendingTransactions();//强制执行commit()
                ft.add(R.id.allFragmentLayout, fragment, tag);
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // has been saved, accepting that this change may not survive a state restore.
                ft.commitAllowingStateLoss(); //提交事物
            }
        }
    }


    /**
     * Builds one transaction that hides whichever of f1 and f2 is not already hidden, so a
     * fragment that is already hidden is not hidden again.
     */
    private void hideAllFragment(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        if (!f1.isHidden())
            ft.hide(f1);
        if (!f2.isHidden())
            ft.hide(f2);
        ft.commitAllowingStateLoss();
    }

    /**
     * The show is its own commit, and commits run in the order they are made, so it lands after
     * the hide and the add above.
     */
    private void showFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    private void initData() {

    }


    public void backOnclick(View view) {
        finish();
    }

}
