/*
 * Reports upload and download progress of a request as current and total counts; the annotations
 * mark both callbacks as running on a worker thread.
 */
package news.dvlp.http.progress;

import android.support.annotation.WorkerThread;

import okhttp3.Request;

public interface ProgressListener {

    /**
     * 已上传进度
     */
    @WorkerThread
    void onUpload(Request request, long current, long total, boolean done);

    /**
     * 已下载进度
     */
    @WorkerThread
    void onDownload(Request request, long current, long total, boolean done);
}
