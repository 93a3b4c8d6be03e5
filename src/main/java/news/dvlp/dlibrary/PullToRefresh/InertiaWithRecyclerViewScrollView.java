package news.dvlp.dlibrary.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView whose content holds RecyclerViews. Inside it the lists show all their rows, so a
 * vertical drag that starts on a list scrolls and flings this view instead of the list.
 */
public class InertiaWithRecyclerViewScrollView extends ScrollView {

    private final int mTouchSlop;
    private float mDownY;

    public InertiaWithRecyclerViewScrollView(Context context) {
        this(context, null);
    }

    public InertiaWithRecyclerViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // No height hint: a list below measures to all its rows, not to what is left of the screen.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            return true;
        }
        return intercept;
    }
}
