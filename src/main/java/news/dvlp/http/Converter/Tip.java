package news.dvlp.http.Converter;

/**
 * The code and message of a response envelope.
 */
public class Tip {
    public final String code;
    public final String msg;

    public Tip(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
