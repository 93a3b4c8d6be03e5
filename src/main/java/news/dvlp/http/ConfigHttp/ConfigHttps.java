/*
 * Static settings shared across the process; the response converter reads the code, success,
 * message and data tags as JSON key names.
 */
package news.dvlp.http.ConfigHttp;

import java.util.HashMap;
import java.util.Map;

public class ConfigHttps {
    public static Map<String, Object> headParam = new HashMap<>();
    public static String bodyParam;
    public static String codeTag;
    public static String successTag;
    public static String msgTag;
    public static String dataTag;
}
