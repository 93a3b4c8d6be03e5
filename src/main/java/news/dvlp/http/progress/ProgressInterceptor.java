/*
 * Wraps each response body so that every read from it tells the listener the request, the running
 * byte total, the declared length and whether the end was reached. The replacement body keeps the
 * original content type and length. Its one wrapped source is returned from every source() call,
 * so each byte is counted once.
 */
package news.dvlp.http.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A network interceptor that reports the bytes of each response body to the listener as they are
 * read.
 */
public class ProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        Response response = chain.proceed(request);
        final ResponseBody body = response.body();
        // A response without a body is returned untouched, and no progress is reported for it.
        if (body == null) {
            return response;
        }
        final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            // Kept per response inside its own source, so concurrent downloads don't share a
            // total.
            long bytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // A result of -1 marks end of stream and is not added, so the total stays a true
                // byte count.
                if (read != -1) {
                    bytesRead += read;
                }
                // Called on every read, including the final -1 read that reports done. E.g. reads
                // of 8192, 8192 and 1616 on an 18000-byte body report 8192, 16384 and 18000, then
                // 18000 with done true. OkHttp gives -1 as the length when it is unknown.
                listener.onDownload(request, bytesRead, body.contentLength(), read == -1);
                return read;
            }
        });
        return response.newBuilder().body(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                // Returns the same wrapped source each time; a fresh wrapper per call would
                // restart the count.
                return source;
            }
        }).build();
    }
}
