/*
 * Watches every global layout of the decor view and compares the visible window height with a
 * stored baseline. A drop of more than 200 px is reported as the keyboard showing, with that
 * height; a rise of more than 200 px is reported as it hiding. The baseline is taken on the first
 * layout and then changes only when a show or hide is reported.
 */
package news.dvlp.hostapp.platform.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing, seen as a change of the window's visible height.
 */
public class SoftKeyBoardListener {
    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                int visibleHeight = visibleFrame.height();
                // Zero means no baseline yet, so the first layout only records the height and
                // reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: baseline 1800 and visible 1000 give diff 800, so keyBoardShow(800) is
                // called and the baseline becomes 1000. Going back to 1800 gives -800, so
                // keyBoardHide(800) is called.
                int diff = rootViewVisibleHeight - visibleHeight;
                // Small changes are the status or navigation bar, not the keyboard.
                if (listener != null && diff > 200) {
                    listener.keyBoardShow(diff);
                    rootViewVisibleHeight = visibleHeight;
                } else if (listener != null && diff < -200) {
                    listener.keyBoardHide(-diff);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Each call makes a new instance, which only its own layout listener on the decor view
        // refers to. That listener stays registered, so repeated calls add more listeners.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
