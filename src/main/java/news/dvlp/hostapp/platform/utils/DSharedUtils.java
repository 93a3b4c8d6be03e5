package news.dvlp.hostapp.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Caches a reply's text by key for the day it was stored: on a later day getTodayAll gives "",
 * so the caller fetches it again.
 */
public class DSharedUtils {
    private static final String FILE = "DSharedUtils";
    private static final String DAY = "_day";

    public static String getTodayAll(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return today().equals(sp.getString(key + DAY, "")) ? sp.getString(key, "") : "";
    }

    public static void setTodayAllData(Context context, String data, String key) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString(key, data).putString(key + DAY, today()).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
