package news.dvlp.hostapp.platform.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture listener that also hears the finger lifting (through ModifyGestureDetector).
 */
public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

    public void onUp(MotionEvent ev) {
    }
}
