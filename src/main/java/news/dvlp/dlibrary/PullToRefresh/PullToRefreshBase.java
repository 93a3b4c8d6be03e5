/*
 * Turns vertical drags at the ends of the refreshable view into scrolling of this whole container:
 * a negative scrollY reveals the header and a positive one reveals the footer. onMeasure hides
 * both with negative padding. onInterceptTouchEvent claims a drag once it passes the touch slop
 * and the subclass's isReadyForPullDown or isReadyForPullUp allows it. onTouchEvent then scrolls
 * by the drag divided by OFFSET_RADIO, and the header or footer state follows the distance. On
 * release the view either parks at the header or footer height and calls the listener, or animates
 * back to 0; callers end a refresh with onPullDownRefreshComplete or onPullUpRefreshComplete.
 */
package news.dvlp.dlibrary.PullToRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import news.dvlp.dlibrary.PullToRefresh.ILoadingLayout.State;

/**
 * A vertical container with a header above and a footer below the refreshable view. Pulling down
 * at the top shows the header; let go past its height, it refreshes. Pulling up at the bottom
 * (when enabled) shows the footer and loads more the same way.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger travels this many times further than the header or footer. */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * The length in milliseconds of every smoothScrollTo animation.
     */
    private static final int SCROLL_DURATION = 150;

    protected T mRefreshableView;
    private final HeaderLoadingLayout mHeaderLayout;
    private final FooterLoadingLayout mFooterLayout;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    /**
     * Heights taken from the header's and footer's content. A pull must go past them to refresh,
     * and the view stays scrolled by them while refreshing.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private final int mTouchSlop;
    private float mLastMotionY;
    /**
     * True once the current gesture has been taken from the child. It is cleared on the next DOWN
     * and on UP or CANCEL.
     */
    private boolean mIsHandledTouchEvent;
    /**
     * Only one scroll animation runs at a time; smoothScrollTo cancels the previous one so that
     * two animators never move the view at once.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new HeaderLoadingLayout(context);
        mFooterLayout = new FooterLoadingLayout(context);
        // This runs inside the base constructor, so a subclass's createRefreshableView cannot rely
        // on its own fields, which Java has not initialised yet.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the refreshable view all the height left between header and
        // footer.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    /**
     * Acts only while the header is refreshing, so a call that comes during a fresh pull does not
     * snap the header away.
     */
    public void onPullDownRefreshComplete() {
        if (mHeaderLayout.getState() == State.REFRESHING) {
            mHeaderLayout.setState(State.RESET);
            smoothScrollTo(0);
        }
    }

    public void onPullUpRefreshComplete() {
        if (mFooterLayout.getState() == State.REFRESHING) {
            mFooterLayout.setState(State.RESET);
            smoothScrollTo(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure gives the header and footer their content sizes. The second, after the
        // padding changes, lays out again with the new padding. Example: a 60 px header sets the
        // top padding to -60 and so sits just above the visible area.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int headerHeight = mHeaderLayout.getContentSize();
        int footerHeight = mFooterLayout.getContentSize();
        // Padding is changed and measuring repeated only when a height changes, not on every
        // measure.
        if (headerHeight != mHeaderHeight || footerHeight != mFooterHeight) {
            mHeaderHeight = headerHeight;
            mFooterHeight = footerHeight;
            // Header and footer sit just outside the view; the refreshable view gets its whole height.
            setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionY = event.getY();
            mIsHandledTouchEvent = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mIsHandledTouchEvent) {
            float deltaY = event.getY() - mLastMotionY;
            // While the header or footer is already out (scrollY not 0, as while refreshing), even
            // a move within the slop is checked, so the user can push it back at once.
            if (Math.abs(deltaY) > mTouchSlop || getScrollY() != 0) {
                mLastMotionY = event.getY();
                // Once this returns true, the child gets ACTION_CANCEL and the rest of the gesture
                // goes to onTouchEvent.
                mIsHandledTouchEvent = canPullHeader(deltaY) || canPullFooter(deltaY);
            }
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                // Returning true on DOWN keeps the gesture here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a 50 px downward move at the top scrolls the header 20 px (50 / 2.5).
                float deltaY = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();
                if (canPullHeader(deltaY)) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                } else if (canPullFooter(deltaY)) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsHandledTouchEvent = false;
                // The sign of scrollY shows which end is out: negative means the header, positive
                // the footer.
                if (getScrollY() < 0) {
                    // -mHeaderHeight is the scroll at which the whole header is visible.
                    release(mHeaderLayout, -mHeaderHeight, true);
                } else if (getScrollY() > 0) {
                    release(mFooterLayout, mFooterHeight, false);
                }
                return true;
            default:
                return false;
        }
    }

    private boolean canPullHeader(float deltaY) {
        // Once the header is partly out, every move drags it, in either direction. A new pull
        // needs a downward move, the view at rest, pull-refresh enabled and the subclass reporting
        // it is ready.
        return getScrollY() < 0 || (deltaY > 0 && getScrollY() == 0 && mPullRefreshEnabled && isReadyForPullDown());
    }

    private boolean canPullFooter(float deltaY) {
        // The same rule as for the header, for upward moves and the footer, with pull-load
        // enabled.
        return getScrollY() > 0 || (deltaY < 0 && getScrollY() == 0 && mPullLoadEnabled && isReadyForPullUp());
    }

    private void pullHeaderLayout(float delta) {
        // Math.min keeps the header drag at or above 0. Example: scrollY -10 and a delta of -20
        // would give 10; it is clamped to 0, so an upward drag cannot pass into the footer side.
        scrollTo(0, Math.min(0, getScrollY() - Math.round(delta)));
        onPulled(mHeaderLayout, -getScrollY(), mHeaderHeight);
    }

    private void pullFooterLayout(float delta) {
        // Math.max keeps the footer drag at or below 0 in the same way.
        scrollTo(0, Math.max(0, getScrollY() - Math.round(delta)));
        onPulled(mFooterLayout, getScrollY(), mFooterHeight);
    }

    private void onPulled(ILoadingLayout layout, int distance, int size) {
        // While refreshing, further pulling moves the view but leaves the state and hint as they
        // are.
        if (layout.getState() != State.REFRESHING) {
            // The ratio runs from 0 to 1, e.g. 30 px of a 60 px header gives 0.5; a size of 0,
            // before measuring, gives 1 and so avoids dividing by zero.
            layout.onPull(size == 0 ? 1 : Math.min(1f, distance / (float) size));
            // The test is strictly greater: a pull of exactly the header height still only pulls.
            layout.setState(distance > size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
        }
    }

    /** The finger left: refresh when pulled far enough, else hide the header or footer again. */
    private void release(ILoadingLayout layout, int refreshingScrollY, boolean header) {
        State state = layout.getState();
        // Without a listener, a release past the threshold falls to the last branch and resets,
        // because nothing would be told to refresh.
        if (state == State.RELEASE_TO_REFRESH && mRefreshListener != null) {
            layout.setState(State.REFRESHING);
            smoothScrollTo(refreshingScrollY);
            if (header) {
                mRefreshListener.onPullDownToRefresh(this);
            } else {
                mRefreshListener.onPullUpToRefresh(this);
            }
        } else if (state == State.REFRESHING) {
            // A pull made during a refresh springs back to the refreshing position and keeps the
            // header or footer shown.
            smoothScrollTo(refreshingScrollY);
        } else {
            layout.setState(State.RESET);
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // The animation starts from the current scroll, so an interrupted animation carries on
        // from where it stopped.
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y).setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
