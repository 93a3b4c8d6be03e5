package news.dvlp.dlib.utils;

/**
 * Text helpers for the screens. Only null and "" count as empty: the text "null" is a value.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Returns "" for null, otherwise s.
     */
    public static String formatNull(String s) {
        return formatNull(s, "");
    }

    /**
     * Returns def when s is null or "", otherwise s.
     */
    public static String formatNull(String s, String def) {
        return isEmpty(s) ? def : s;
    }
}
