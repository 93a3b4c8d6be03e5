/*
 * Stand-in for SmartRefreshLayout 1.1's RefreshState (served by no registry): the states that
 * SmartRefreshLayout passes through and reports to onStateChanged.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    /** Pulled less than the refresh distance: a release springs back. */
    PullDownToRefresh,
    /** Pulled past the refresh distance: a release refreshes. */
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    /** Pulled past the second-floor distance: a release asks the TwoLevelHeader to open. */
    ReleaseToTwoLevel,
    TwoLevelReleased,
    /** The second floor is open and fills the layout. */
    TwoLevel,
    TwoLevelFinish
}
