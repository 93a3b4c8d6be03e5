/*
 * Pull-to-refresh wrapper around an InertiaWithRecyclerViewScrollView. createRefreshableView
 * supplies the inner view. Two readiness checks report from that view's scroll position whether it
 * sits at its top or bottom, which is when a pull down or up may start.
 */
package news.dvlp.dlibrary.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This is {@link InertiaWithRecyclerViewScrollView} with a pull to refresh function.
 */
public class TKPullToRefreshScrollView extends PullToRefreshBase<InertiaWithRecyclerViewScrollView> {

    public TKPullToRefreshScrollView(Context context) {
        super(context);
    }

    public TKPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TKPullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected InertiaWithRecyclerViewScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new InertiaWithRecyclerViewScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        // The bottom counts as reached once scrollY is at least the child's height minus this
        // view's height; with a 2000 child and an 800 view, that is scrollY 1200 or more. With no
        // child, pull-up is never ready.
        return scrollViewChild == null ? false : mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
    }
}
