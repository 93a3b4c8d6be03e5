/*
 * Binds the pull-to-refresh header's layout and keeps its arrow, progress, hint and last-update
 * time in step with the pull state that PullToRefreshBase sets.
 */
package news.dvlp.dlibrary.PullToRefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import news.dvlp.dlibrary.R;

/**
 * The header of {@link PullToRefreshBase}: an arrow that turns once the pull is far enough, a
 * progress while refreshing, the hint and the time of the last refresh.
 */
public class HeaderLoadingLayout extends LoadingLayout {

    private final View mArrow;
    private final View mProgressBar;
    private final TextView mHint;
    private final TextView mTime;
    private final View mTimeLabel;

    public HeaderLoadingLayout(Context context) {
        super(context, R.layout.pull_to_refresh_header, R.id.pull_to_refresh_header_content);
        mArrow = findViewById(R.id.pull_to_refresh_header_arrow);
        mProgressBar = findViewById(R.id.pull_to_refresh_header_progressbar);
        mHint = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        mTime = (TextView) findViewById(R.id.pull_to_refresh_header_time);
        mTimeLabel = findViewById(R.id.pull_to_refresh_last_update_time_text);
        // A null label hides the time and its caption until a caller sets one.
        setLastUpdatedLabel(null);
        // As in the footer, onStateChanged is called directly because setState(NONE) would do
        // nothing while the state is already NONE.
        onStateChanged(State.NONE);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        // Null and "" both hide the caption and the time together, so the caption never shows
        // without a time.
        int visibility = TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE;
        mTimeLabel.setVisibility(visibility);
        mTime.setVisibility(visibility);
        mTime.setText(label);
    }

    @Override
    protected void onStateChanged(State state) {
        boolean refreshing = state == State.REFRESHING;
        // Arrow and progress switch between INVISIBLE and VISIBLE, never GONE, so both keep their
        // space and the hint does not shift when one replaces the other.
        mArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
        // The arrow is turned 180 degrees only while releasing would refresh; every other state
        // turns it back to 0.
        mArrow.setRotation(state == State.RELEASE_TO_REFRESH ? 180 : 0);
        mHint.setText(refreshing ? "正在刷新…" : state == State.RELEASE_TO_REFRESH ? "松开后刷新" : "下拉可以刷新");
    }
}
