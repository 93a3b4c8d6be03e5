/*
 * Stand-in for SmartRefreshLayout 1.1's OnTwoLevelListener (served by no registry). Asked when a
 * deep pull is released: true lets TwoLevelHeader open the second floor, false closes the pull.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface OnTwoLevelListener {

    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
