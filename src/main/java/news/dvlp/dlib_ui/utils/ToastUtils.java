package news.dvlp.dlib_ui.utils;

import android.widget.Toast;

import news.dvlp.dlib_ui.ModelLibUiContext;

/**
 * Toasts on the application context that the dlib_ui module init stored in ModelLibUiContext.
 * Call from the main thread.
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        Toast.makeText(ModelLibUiContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(ModelLibUiContext.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
