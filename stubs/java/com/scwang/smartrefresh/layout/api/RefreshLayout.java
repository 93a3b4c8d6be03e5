/*
 * Stand-in for SmartRefreshLayout 1.1's RefreshLayout (com.scwang.smartrefresh, served by no
 * registry): the members MeFragment2 and Main25Activity call, implemented by SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public interface RefreshLayout {

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Share of the finger's travel that the content follows while pulled. */
    RefreshLayout setDragRate(float rate);

    RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener);

    /** Ends a running refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
