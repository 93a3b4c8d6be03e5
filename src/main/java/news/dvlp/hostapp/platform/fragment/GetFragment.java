/*
 * Hosts three child pages (follow, stored content, read history) in the container
 * getFragmentLayout and switches between them with three buttons. initView creates the three child
 * instances once and keeps them in f1–f3, then opens the follow page. Each switch runs the same
 * steps: hide every visible child, add the chosen one under tag A, B or C if it is absent, show
 * it, set the title, and hide the button for the current page. Every step is committed with
 * commitAllowingStateLoss, and the queued transactions run in the order they were committed.
 */
package news.dvlp.hostapp.platform.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;

@TitleBarStyle(show = false)
public class GetFragment extends ImBaseFragment implements View.OnClickListener{

    private LinearLayout mRootView;
    private LinearLayout layoutFollow, layoutStore, layoutRead;
    private TextView title;
    /**
     * These are created once and reused, so a child added on its first visit keeps its view and
     * state when the user switches back.
     */
    private GetFollowFragment f1;
    private GetStoreNewsFragment f2;//收藏内容
    private GetReadFragment f3;//阅读历史

    public static GetFragment newInstance() {
        Bundle args = new Bundle();
        GetFragment fragment = new GetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_get, null);
        addView(mRootView);
        initView();
        removeStatusBar();
    }

    private void initView() {
        layoutFollow = (LinearLayout) mRootView.findViewById(R.id.btn_follow);
        layoutStore = (LinearLayout) mRootView.findViewById(R.id.btn_store);
        layoutRead = (LinearLayout) mRootView.findViewById(R.id.btn_read);
        layoutFollow.setOnClickListener(this);
        layoutStore.setOnClickListener(this);
        layoutRead.setOnClickListener(this);

        // All three must exist before initFragment1 runs, because hideAllFragment calls isHidden
        // on each of them.
        f1 = GetFollowFragment.newInstance();
        f2 = GetStoreNewsFragment.newInstance();
        f3 = GetReadFragment.newInstance();
        // title has to be looked up before initFragment1, which sets its text.
        title = (TextView) mRootView.findViewById(R.id.title);

        initFragment1();
    }

    @Override
    public void onClick(View v) {
        // A click from any view other than these three ids changes nothing.
        if (v.getId() == R.id.btn_follow){
            initFragment1();
        }else if (v.getId() == R.id.btn_store){
            initFragment2();
        }else if (v.getId() == R.id.btn_read){
            initFragment3();
        }
    }

    /**
     * The order is hide all, add if needed, then show, so exactly one child is visible. The button
     * for the current page is hidden, the other two are shown.
     */
    private void initFragment1(){
        // The child manager ties these pages to this fragment rather than to the activity.
        FragmentManager fm = getChildFragmentManager();
        hideAllFragment(fm);
        addFragment(fm, f1, "A");
        showFragment(fm, f1);
        title.setText("关注");
        layoutFollow.setVisibility(View.GONE);
        layoutRead.setVisibility(View.VISIBLE);
        layoutStore.setVisibility(View.VISIBLE);
    }

    /**
     * Same sequence as initFragment1, using f2 and tag B, with only the store button hidden.
     */
    private void initFragment2(){
        FragmentManager fm = getChildFragmentManager();
        hideAllFragment(fm);
        addFragment(fm, f2, "B");
        showFragment(fm, f2);
        title.setText("收藏");
        layoutFollow.setVisibility(View.VISIBLE);
        layoutRead.setVisibility(View.VISIBLE);
        layoutStore.setVisibility(View.GONE);
    }

    /**
     * Same sequence as initFragment1, using f3 and tag C, with only the read button hidden.
     */
    private void initFragment3(){
        FragmentManager fm = getChildFragmentManager();
        hideAllFragment(fm);
        addFragment(fm, f3, "C");
        showFragment(fm, f3);
        title.setText("已阅读");
        layoutFollow.setVisibility(View.VISIBLE);
        layoutRead.setVisibility(View.GONE);
        layoutStore.setVisibility(View.VISIBLE);
    }

    /**
     * The fragment is added only when both checks find it absent. For example, the second click on
     * the follow button skips the add, and only show runs.
     */
    private void addFragment(FragmentManager fm, Fragment fragment, String tag){
        if (!fragment.isAdded() && fm.findFragmentByTag(tag) == null){
            //当前fragment没有被add/或提交后没有被执行
            FragmentTransaction ft = fm.beginTransaction();
            // No executePendingTransactions here: init() runs while the manager is adding this
            // fragment, where it throws. Commits run in order, so the hide still lands first.
            ft.add(R.id.getFragmentLayout, fragment, tag);
            // Unlike commit(), this does not throw if the host state is already saved, but the
            // transaction may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * This is a separate transaction committed after the add, so by the time show runs, the
     * fragment is already in the container.
     */
    private void showFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * One transaction covers all three children, and a hide is queued only for those whose
     * isHidden() is false. For example, switching from follow to store queues a hide for f1, which
     * is visible.
     */
    private void hideAllFragment(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        if (!f1.isHidden()) ft.hide(f1);
        if (!f2.isHidden()) ft.hide(f2);
        if (!f3.isHidden()) ft.hide(f3);
        ft.commitAllowingStateLoss();
    }
}
