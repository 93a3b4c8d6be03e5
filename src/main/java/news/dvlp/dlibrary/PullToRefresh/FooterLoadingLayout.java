/*
 * Binds the load-more footer's layout and changes its progress and hint text as the pull state
 * changes.
 */
package news.dvlp.dlibrary.PullToRefresh;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import news.dvlp.dlibrary.R;

/**
 * The footer of {@link PullToRefreshBase}: the load-more hint, with a progress while loading.
 */
public class FooterLoadingLayout extends LoadingLayout {

    private final View mProgressBar;
    private final TextView mHint;

    public FooterLoadingLayout(Context context) {
        super(context, R.layout.pull_to_load_footer_base, R.id.pull_to_load_footer_content);
        mProgressBar = findViewById(R.id.pull_to_load_footer_progressbar);
        mHint = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        // LoadingLayout.setState calls onStateChanged only when the state changes, and the first
        // state is already NONE, so the first look is applied here directly.
        onStateChanged(State.NONE);
    }

    @Override
    protected void onStateChanged(State state) {
        boolean refreshing = state == State.REFRESHING;
        mProgressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        // REFRESHING, RELEASE_TO_REFRESH and every other state (NONE, RESET, PULL_TO_REFRESH) each
        // get their own hint.
        mHint.setText(refreshing ? "正在加载…" : state == State.RELEASE_TO_REFRESH ? "松开后加载" : "上拉加载更多");
    }
}
