/*
 * Shows a stored-items page as a vertical list of ten placeholder strings, "ssss0" through
 * "ssss9", using GetStoreRvNewsApater and the item layout im_item_fragment_store. init() inflates
 * and attaches im_fragment_get_store, finds the RecyclerView, and then fills it, in that order.
 * The fragment is its own ViewTouch callback, and its btnBuyClick is empty.
 */
package news.dvlp.hostapp.platform.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.adapter.GetStoreRvNewsApater;
import news.dvlp.hostapp.platform.fragment.base.ImBaseFragment;

@TitleBarStyle(show = false)
public class GetStoreFragment extends ImBaseFragment implements ViewTouch {

    private LinearLayout mRootView;
    /**
     * Found under id rv in initView; initData depends on it being set first.
     */
    private RecyclerView mRv;

    public static GetStoreFragment newInstance() {
        Bundle args = new Bundle();
        GetStoreFragment fragment = new GetStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Inflated with a null parent and attached by addView on the next line.
        mRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_fragment_get_store, null);
        addView(mRootView);
        initView();
        removeStatusBar();
        initData();
    }

    private void initView() {
        mRv = (RecyclerView) mRootView.findViewById(R.id.rv);
    }

    private void initData() {
        List<String> mData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mData.add("ssss" + i);
        }

        // Only the item layout passed here separates this page from GetStoreNewsFragment, which
        // uses the same adapter class and root layout.
        initLayoutItem(mRv, R.layout.im_item_fragment_store, mData);//先初始化一种布局
    }

    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<String> mData) {
        //下面这句话时设置适配器
        GetStoreRvNewsApater rvAdapter = new GetStoreRvNewsApater(getContext(), itemViewId, this);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        //设置布局到竖排
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayout);
    }

    /**
     * This does nothing, so taps reported by the adapter have no effect here.
     */
    @Override
    public void btnBuyClick(int type, boolean bool, String des) {

    }
}
