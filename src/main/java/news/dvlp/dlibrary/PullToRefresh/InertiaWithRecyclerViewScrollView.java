package news.dvlp.dlibrary.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
