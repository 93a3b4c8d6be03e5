package news.dvlp.dlib_ui.utils;

import android.content.Context;

public class DataUtils {

    /**
     * The text stored under key in the private preferences file storeName, or null.
     */
    public static String getData(Context context, String storeName, String key) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, null);
    }
}
