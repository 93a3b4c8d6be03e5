/*
 * Helps close the soft keyboard when a touch lands outside the focused text field.
 * isShouldHideKeyboard decides whether to close it, and hideSoftInput closes it for a window
 * token.
 */
package news.dvlp.hostapp.platform.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class WindowHelper {

    /** True when the focused view is an EditText and the touch falls outside it. */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // Compares the touch x and y with the view's bounds in window coordinates. Because the
            // comparisons are strict, a touch exactly on an edge counts as outside.
            return !(event.getX() > location[0] && event.getX() < location[0] + v.getWidth()
                    && event.getY() > location[1] && event.getY() < location[1] + v.getHeight());
        }
        return false;
    }

    public static void hideSoftInput(IBinder token, Context context) {
        // A null token does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
