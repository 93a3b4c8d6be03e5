package news.dvlp.dlib_ui.platform.request;

import android.content.Context;

/**
 * A screen that requests report to: start, finish and failures of request requestId.
 */
public interface HttpContext {
    void onRequestStart(int requestId);

    void onRequestFinish(int requestId);

    void onError(int requestId, String info);

    void onUnExpectResult(int requestId, int resultCode, String info);

    Context getContext();
}
