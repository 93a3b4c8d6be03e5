package news.dvlp.http;

public class Utils {

    /**
     * Returns def when s is null, empty or the text "null" (what an unset tag becomes after + "").
     */
    public static String formatNull(String s, String def) {
        return s == null || s.isEmpty() || "null".equals(s) ? def : s;
    }
}
