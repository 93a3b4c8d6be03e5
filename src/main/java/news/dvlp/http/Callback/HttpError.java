package news.dvlp.http.Callback;

/**
 * A failed request: the server's message for a business error, else what went wrong. Unchecked,
 * so that a converter can throw it from convert().
 */
public class HttpError extends RuntimeException {
    /**
     * What the error came from: a Tip, the raw response text, a Response or a Throwable.
     */
    public final transient Object body;

    public HttpError(String msg, Object body) {
        super(msg);
        this.body = body;
    }
}
