/*
 * Serves as OkHttp's in-memory cookie jar, keyed by host under one lock. saveFromResponse merges
 * each response's cookies into the host's list, and loadForRequest returns the ones that are still
 * unexpired and that OkHttp's own matching accepts for the URL.
 */
package news.dvlp.dwx.retrofit.Cookies;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of RetrofitClient's requests per host, for as long as the process lives; a
 * cookie with the name of a stored one replaces it.
 */
public class CookieManger implements CookieJar {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public CookieManger(Context context) {
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        List<Cookie> stored = cookies.get(url.host());
        if (stored == null) cookies.put(url.host(), stored = new ArrayList<>());
        for (Cookie cookie : list) {
            // Replacement goes by name alone, so a same-named cookie with another path or domain
            // is also dropped.
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                if (it.next().name().equals(cookie.name())) it.remove();
            }
            stored.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> valid = new ArrayList<>();
        List<Cookie> stored = cookies.get(url.host());
        if (stored != null) {
            for (Cookie cookie : stored) {
                // Expired cookies are skipped but left in the list; a host with nothing stored
                // gives an empty list, not null.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) valid.add(cookie);
            }
        }
        return valid;
    }
}
