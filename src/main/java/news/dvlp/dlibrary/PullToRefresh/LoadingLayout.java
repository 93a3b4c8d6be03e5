package news.dvlp.dlibrary.PullToRefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Header or footer of {@link PullToRefreshBase}: inflates its layout and keeps the state the
 * pull has reached.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    protected final View mContainer;
    private State mState = State.NONE;

    public LoadingLayout(Context context, int layoutId, int containerId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
        mContainer = findViewById(containerId);
    }

    @Override
    public int getContentSize() {
        return mContainer.getMeasuredHeight();
    }

    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void setState(State state) {
        if (mState != state) {
            mState = state;
            onStateChanged(state);
        }
    }

    @Override
    public State getState() {
        return mState;
    }

    /** Shows the given state: hint text, arrow or progress. */
    protected abstract void onStateChanged(State state);
}
