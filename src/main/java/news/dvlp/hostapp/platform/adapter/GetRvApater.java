/*
 * Binds rows that each hold a header and a nested RecyclerView. Header styling alternates by row
 * parity. On every bind, the nested list receives a fresh GetFollowHeadRvApater with ten generated
 * strings, laid out horizontally.
 */
package news.dvlp.hostapp.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import news.dvlp.dlib.interfaces.ViewTouch;
import news.dvlp.dlib_ui.platform.zview.recyclerview.BaseRvAdapter;
import news.dvlp.dlib_ui.platform.zview.recyclerview.ViewHolder;
import news.dvlp.hostapp.R;

public class GetRvApater extends BaseRvAdapter<String> {
    private ViewTouch     mViewTouch;
    /**
     * These fields are reassigned on each bind and hold the views of the row bound most recently.
     * initData depends on mRv having just been set for the current row.
     */
    private RecyclerView  mRv;
    private LinearLayout  layoutHead;
    private TextView      mDec;

    public GetRvApater(Context mContext, int itemLayoutId, ViewTouch viewTouch) {
        super(mContext, itemLayoutId);
        this.mContext = mContext;
        this.mViewTouch = viewTouch;
    }

    @Override
    protected void convert(final ViewHolder holder, final String taskBeans, final int position) {
        mRv                     = holder.getView(R.id.rv2);
        layoutHead              = holder.getView(R.id.layout_head);
        mDec                    = holder.getView(R.id.tv_dec);
        // Even positions (0, 2, 4…) get the follow background and text color #FEDC1F; odd
        // positions get the pink background and #FCA88E.
        if (position%2==0){
            layoutHead.setBackgroundResource(R.mipmap.im_item_rv_follow_a);
            mDec.setTextColor(Color.parseColor("#FEDC1F"));
        }else {
            layoutHead.setBackgroundResource(R.mipmap.im_item_rv_pink_a);
            mDec.setTextColor(Color.parseColor("#FCA88E"));
        }
        // Must run after mRv is assigned above, because initLayoutItem attaches the nested adapter
        // to whatever mRv holds.
        initData();
    }

    private void initData() {
        // Produces "ssss0" through "ssss9", which gives each nested list ten items.
        List<String> mData                       = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mData.add("ssss" + i);
        }
        initLayoutItem(mRv, R.layout.im_item_fragment_follow_head, mData);
    }

    private void initLayoutItem(RecyclerView recyclerView, int itemViewId, List<String> mData) {
        // A new adapter and layout manager are created on each call, so the nested list never
        // keeps state from an earlier row.
        final GetFollowHeadRvApater rvAdapter   = new GetFollowHeadRvApater(mContext, itemViewId);
        rvAdapter.setDataList(mData);
        recyclerView.setAdapter(rvAdapter);
        // HORIZONTAL with reverseLayout false lays the nested items out left to right in list
        // order.
        LinearLayoutManager        linearLayout = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayout);
    }
}
