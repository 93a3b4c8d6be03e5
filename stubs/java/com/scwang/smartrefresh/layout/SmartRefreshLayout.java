/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, served by no
 * registry), written from the calls in MeFragment2 and Main25Activity. In XML it holds a
 * TwoLevelHeader (optional) and one content view. Pulling the content down while it cannot scroll
 * up moves it by the drag rate: released past REFRESH_DP it refreshes (onRefresh, held open until
 * finishRefresh), released past twice that with a TwoLevelHeader it asks the header and opens the
 * second floor over the whole layout (RefreshState.TwoLevel); dragging the open floor up closes it.
 * There is no footer: load-more is never pulled, as both callers turn it off.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int REFRESH_DP = 80;
    private static final int ANIMATION_MS = 300;

    private TwoLevelHeader mHeader;
    private View mContent;
    private SimpleMultiPurposeListener mListener;
    private RefreshState mState = RefreshState.None;
    private float mDragRate = 0.5f;
    /** How far the content is pulled down, in pixels. */
    private float mSpinner;
    private final int mRefreshHeight;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartSpinner;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (REFRESH_DP * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TwoLevelHeader) {
                mHeader = (TwoLevelHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        // The argument is ignored in this stub, which has no footer, unlike SmartRefreshLayout,
        // where this call turns pull-up loading on or off.
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    setState(RefreshState.RefreshFinish);
                    animateSpinner(0, RefreshState.None);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        // Does nothing in this stub, unlike SmartRefreshLayout, where it ends a running load-more
        // after the given delay in milliseconds.
        return this;
    }

    /** Opens the second floor of an idle, laid-out layout; see TwoLevelHeader.openTwoLevel. */
    public void openTwoLevel(boolean askListener) {
        if (mHeader == null || mState != RefreshState.None || getHeight() == 0) {
            return;
        }
        setState(RefreshState.TwoLevelReleased);
        if (!askListener || mHeader.onTwoLevel(this)) {
            animateSpinner(getHeight(), RefreshState.TwoLevel);
        } else {
            animateSpinner(0, RefreshState.None);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            width = mContent.getMeasuredWidth();
            height = mContent.getMeasuredHeight();
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mHeader != null) {
            mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mContent != null) {
            mContent.layout(0, 0, mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        }
        if (mState == RefreshState.TwoLevel) {
            mSpinner = getHeight();
        }
        setSpinner(mSpinner);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            startDrag(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return mState == RefreshState.None || mState == RefreshState.TwoLevel;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(ev)) {
                    drag(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a drag once the finger has moved vertically past the touch slop: downwards from rest
     * when the content under the finger cannot scroll up, upwards on an open second floor.
     */
    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(ev.getX() - mDownX)) {
            return false;
        }
        if (mState == RefreshState.TwoLevel) {
            mDragging = dy < 0;
        } else if (mState == RefreshState.None) {
            mDragging = dy > 0 && mContent != null && !canScrollUp(mContent, mDownX, mDownY);
        }
        if (mDragging) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mDownY = ev.getY();
            mStartSpinner = mSpinner;
        }
        return mDragging;
    }

    private void drag(float dy) {
        if (mState == RefreshState.TwoLevel) {
            setSpinner(Math.max(0, Math.min(getHeight(), mStartSpinner + dy)));
            return;
        }
        float spinner = Math.max(0, Math.min(getHeight(), mStartSpinner + dy * mDragRate));
        setSpinner(spinner);
        if (mHeader != null && spinner >= 2 * mRefreshHeight) {
            setState(RefreshState.ReleaseToTwoLevel);
        } else if (spinner >= mRefreshHeight) {
            setState(RefreshState.ReleaseToRefresh);
        } else {
            setState(RefreshState.PullDownToRefresh);
        }
    }

    private void release() {
        switch (mState) {
            case ReleaseToTwoLevel:
                setState(RefreshState.TwoLevelReleased);
                if (mHeader.onTwoLevel(this)) {
                    animateSpinner(getHeight(), RefreshState.TwoLevel);
                } else {
                    animateSpinner(0, RefreshState.None);
                }
                break;
            case ReleaseToRefresh:
                setState(RefreshState.Refreshing);
                animateSpinner(mRefreshHeight, null);
                if (mListener != null) {
                    mListener.onRefresh(this);
                }
                break;
            case TwoLevel:
                if (mSpinner < getHeight() - mRefreshHeight) {
                    setState(RefreshState.TwoLevelFinish);
                    animateSpinner(0, RefreshState.None);
                } else {
                    animateSpinner(getHeight(), null);
                }
                break;
            default:
                setState(RefreshState.None);
                animateSpinner(0, null);
                break;
        }
    }

    /** Moves the content down by spinner and the header's bottom edge along with it. */
    private void setSpinner(float spinner) {
        mSpinner = spinner;
        if (mContent != null) {
            mContent.setTranslationY(spinner);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(spinner - getHeight());
        }
    }

    private void animateSpinner(float target, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mSpinner, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && endState == RefreshState.TwoLevel) {
                    setSpinner(getHeight());
                }
                if (!mCanceled && endState != null) {
                    setState(endState);
                }
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mListener != null) {
            mListener.onStateChanged(this, old, state);
        }
    }

    /** Whether the view at (x, y) in view's coordinates, or a descendant under that point, can scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight() && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
