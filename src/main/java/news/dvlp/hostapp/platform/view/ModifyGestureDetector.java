/*
 * Wraps GestureDetector so that every ACTION_UP also reaches the listener's onUp. The standard
 * listener has no such callback, and the super call runs first, so gesture callbacks for the same
 * event come before onUp.
 */
package news.dvlp.hostapp.platform.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A GestureDetector that also calls its listener's onUp when the finger lifts.
 */
public class ModifyGestureDetector extends GestureDetector {
    private final MyGestureListener mListener;

    public ModifyGestureDetector(Context context, MyGestureListener listener) {
        super(context, listener);
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            mListener.onUp(ev);
        }
        // onUp has no effect on the returned value.
        return handled;
    }
}
