/*
 * Builds a page with two lists filled with placeholder text: a two-column grid of 2 strings and a
 * vertical list of 10 single-entry maps. The base class calls init(), which inflates the layout,
 * attaches it with addView, finds the two RecyclerViews, and then fills them. initView must run
 * before initData, because initData reads mRv and mRv2. The fragment passes itself to both
 * adapters as their ViewTouch callback, and btnBuyClick is empty, so any callback from those
 * adapters ends here with no effect.
 */
package news.dvlp.hostapp.platform.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.adapter.GetFollow2RvApater;
import news.dvlp.hostapp.platform.adapter.GetRvApater;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;

@TitleBarStyle(show = false)
public class GetFollowMoreFragment extends ImBaseFragment implements ViewTouch {

    private LinearLayout mRootView;
    /**
     * mRv comes from id rv and becomes the grid; mRv2 comes from id rvb and becomes the vertical
     * list. Both stay null until initView runs.
     */
    private RecyclerView mRv, mRv2;

    /**
     * The Bundle is empty, so getArguments() is non-null but carries no values.
     */
    public static GetFollowMoreFragment newInstance() {
        Bundle args = new Bundle();
        GetFollowMoreFragment fragment = new GetFollowMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // The layout is inflated with a null parent, so nothing is attached yet; addView on the
        // next line places it in the page.
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_children_get_follow, null);
        addView(mRootView);
        // This has to come before initData, or initLayoutItem would receive null RecyclerViews.
        initView();
        removeStatusBar();
        initData();
    }

    private void initView() {
        mRv = (RecyclerView) mRootView.findViewById(R.id.rv);
        mRv2 = (RecyclerView) mRootView.findViewById(R.id.rvb);
    }

    private void initData() {
        List<String> mData = new ArrayList<>();
        // Two items, "ssss0" and "ssss1", exactly fill one row of the two-column grid.
        for (int i = 0; i < 2; i++) {
            mData.add("ssss" + i);
        }

        initLayoutItem(mRv, R.layout.im_item_fragment_follow_a, mData);//先初始化一种布局

        List<Map<String, String>> mData2 = new ArrayList<>();
        // Ten placeholder entries for the vertical list, named "ssss0" to "ssss9".
        for (int i = 0; i < 10; i++) {
            // singletonMap returns an immutable map, so the adapter gets entries it cannot change.
            mData2.add(Collections.singletonMap("name", "ssss" + i));
        }

        initLayoutItem2(mRv2, R.layout.im_item_fragment_follow_bb, mData2);//先初始化一种布局
    }

    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<String> mData) {
        //下面这句话时设置适配器
        GetRvApater rvAdapter = new GetRvApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        //下面的方法是设置表格布局
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Works like initLayoutItem, but its items are maps and the list scrolls vertically.
     */
    private void initLayoutItem2(RecyclerView recyclerView, int itemViewId, List<Map<String, String>> mData) {
        //下面这句话时设置适配器
        GetFollow2RvApater rvAdapter = new GetFollow2RvApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        //设置布局到竖排
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
    }

    /**
     * This does nothing, so adapter touch callbacks have no effect on this page.
     */
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }
}
