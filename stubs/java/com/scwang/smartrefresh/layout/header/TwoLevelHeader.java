/*
 * Stand-in for SmartRefreshLayout 1.1's TwoLevelHeader (served by no registry). A FrameLayout that
 * holds the second floor's views; as a child of SmartRefreshLayout it fills the layout and slides
 * down above the content while it is pulled.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TwoLevelHeader extends FrameLayout {

    private OnTwoLevelListener mTwoLevelListener;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    /**
     * Opens the second floor, asking the listener first when withOnTwoLevelListener is true. Only
     * an idle layout that already has a size opens; before the first layout there is no floor.
     */
    public TwoLevelHeader openTwoLevel(boolean withOnTwoLevelListener) {
        if (getParent() instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) getParent()).openTwoLevel(withOnTwoLevelListener);
        }
        return this;
    }

    /** Called by SmartRefreshLayout when a deep pull is released: true opens the second floor. */
    public boolean onTwoLevel(@NonNull RefreshLayout layout) {
        return mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(layout);
    }
}
