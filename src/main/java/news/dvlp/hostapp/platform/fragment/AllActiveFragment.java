/*
 * Shows the activity tab's list area inside the host's base fragment. init inflates the layout
 * first, because initView looks up the RecyclerView from mRootView, and then loads data; the tab's
 * showPlace comes in through newInstance.
 */
package news.dvlp.hostapp.platform.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.adapter.AllGoodRvApater;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;

/**
 * 全部---活动
 */
@TitleBarStyle(show = false)
public class AllActiveFragment extends ImBaseFragment implements ViewTouch {

    private RecyclerView mRv;
    private View mRootView;
    /**
     * Set directly by newInstance rather than through the arguments Bundle, so the value is held
     * only by this instance.
     */
    private String showPlace;

    /**
     * Returns a new fragment for each caller, with that caller's showPlace.
     */
    public static AllActiveFragment newInstance(String strShowTabName) {
        Bundle args = new Bundle();
        AllActiveFragment allActiveFragment = new AllActiveFragment();
        allActiveFragment.setArguments(args);
        allActiveFragment.showPlace = strShowTabName;
        return allActiveFragment;
    }


    @Override
    protected void init() {
        // Inflated with no parent; the following addView call attaches it.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_active, null);
        addView(mRootView);
        initView();
        removeStatusBar();
        initData();
    }

    private void initView() {
        mRv = (RecyclerView) mRootView.findViewById(R.id.rv);
    }

    private void initData() {
        List<String> mData = new ArrayList<String>();
        for (int i = 0; i < 8; i++) {
            mData.add("ssss" + i);
        }
    }

    /**
     * Pairs an AllGoodRvApater with a horizontal, non-reversed LinearLayoutManager so items scroll
     * sideways. The adapter gets this fragment as its ViewTouch for buy clicks, and the mData
     * argument is not handed to it.
     */
    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<String> mData) {
        AllGoodRvApater rvAdapter = new AllGoodRvApater(getContext(), itemViewId, this);
        recyclerView.setAdapter(rvAdapter);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayout);
    }

    @Override
    public void btnBuyClick(int position, boolean isAppointment, String state) {

    }
}
