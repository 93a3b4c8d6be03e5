/*
 * Holder that lets a response's raw JSON text pass through unparsed.
 */
package news.dvlp.http.ConfigHttp;

/**
 * 描述：这个用于获取Json字符串，而不是解析成Model
 */

public class BodyString {
    public String bodyString;

    public BodyString() {
    }
}
