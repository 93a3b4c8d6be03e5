package news.dvlp.dlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private SharedPreferences file, named by the caller ("UserMes", "404Data", ...). Values are
 * stored as text.
 */
public class DSharedPreferencesHelper {
    private final SharedPreferences preferences;

    public DSharedPreferencesHelper(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }

    /**
     * The stored value, or defaultValue when the key is absent.
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
