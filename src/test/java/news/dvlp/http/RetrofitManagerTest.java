/*
 * Exercises RetrofitManager against an in-process HttpServer on a free loopback port whose reply
 * depends on how the request path ends: "ok" gives a success envelope, "apk" gives raw bytes,
 * "slow" waits on a latch, and anything else gets an error envelope. request enqueues through a
 * CallbackAnim that records each callback and the loading view's show and hide into events, so
 * each test compares the exact order. The download test builds its own Retrofit with a progress
 * interceptor and a File converter.
 */
package news.dvlp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import news.dvlp.hostapp.platform.api.OpenApiService;
import news.dvlp.hostapp.testsupport.Await;
import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.Callback2;
import news.dvlp.http.Callback.CallbackAnim;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.ControllerView.ILoadingView;
import news.dvlp.http.Converter.FileConverterFactory;
import news.dvlp.http.RequsetManager.CallManager;
import news.dvlp.http.progress.ProgressInterceptor;
import news.dvlp.http.progress.ProgressListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The http layer against a tiny local server that answers in the app's envelope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitManagerTest {
    private HttpServer server;
    /**
     * Starts at one, so a "slow" request blocks until tearDown counts it down or ten seconds pass.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Synchronized because callbacks and the progress listener may append from different threads.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool keeps a blocked "slow" exchange from holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A "slow" request falls through to the error envelope once released.
            if (path.endsWith("slow")) {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            // For example "/mybatisPlus/user/ok" gets data "hello", "user/fail" gets errorCode "1"
            // with errorMsg "no user", and a path ending in "apk" gets the 13 bytes of "raw apk
            // bytes".
            byte[] body = (path.endsWith("apk") ? "raw apk bytes" : path.endsWith("ok") ? "{\"errorCode\":\"0\",\"errorMsg\":\"\",\"data\":\"hello\"}"
                    : "{\"errorCode\":\"1\",\"errorMsg\":\"no user\",\"data\":{}}").getBytes("UTF-8");
            // The exact body length is sent as the content length, which the progress check relies
            // on for its total.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The base URL carries the server's chosen port and the /mybatisPlus/ prefix the service
        // paths resolve under.
        RetrofitManager.init("http://127.0.0.1:" + server.getAddress().getPort() + "/mybatisPlus/");
    }

    @After
    public void tearDown() {
        // Releasing the latch first frees a handler still waiting on it before the server stops.
        release.countDown();
        server.stop(0);
    }

    private void request(String url, Object tag, boolean cancel) throws Exception {
        // The tag passed to enqueue is the key CallManager cancels by.
        RetrofitManager.create(OpenApiService.class).selectUser(url, new HashMap<String, String>())
                .enqueue(tag, new CallbackAnim<String>(new ILoadingView() {
                    @Override
                    public void showLoading() {
                        events.add("show");
                    }

                    @Override
                    public void hideLoading() {
                        events.add("hide");
                    }
                }) {
                    @Override
                    public void onStart(Call2<String> call2) {
                        // super runs first so CallbackAnim's showLoading records "show" before
                        // "start", the order every expected list begins with.
                        super.onStart(call2);
                        events.add("start");
                    }

                    @Override
                    public void onSuccess(Call2<String> call2, String response) {
                        // " on main" is added only when onSuccess runs on the main looper.
                        events.add(response + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
                    }

                    @Override
                    public void onError(Call2<String> call2, HttpError error) {
                        events.add("error " + error.getMessage());
                    }

                    @Override
                    public void onCancel(Call2<String> call2) {
                        events.add("cancel");
                    }

                    @Override
                    public void onCompleted(Call2<String> call2) {
                        // super runs first here too, so "hide" lands before "completed".
                        super.onCompleted(call2);
                        events.add("completed");
                    }
                });
        // Cancelling right after enqueue hits the "slow" request while the server still holds it
        // on the latch.
        if (cancel)
            CallManager.getInstance().cancel(tag);
        // Every path records "completed" last, so waiting for it means the whole sequence has been
        // recorded.
        assertTrue(Await.until(() -> events.contains("completed")));
    }

    @Test
    public void successReachesOnSuccessWithTheDataOnTheMainThread() throws Exception {
        request("user/ok", 1, false);
        assertEquals("[show, start, hello on main, hide, completed]", events.toString());
    }

    @Test
    public void businessErrorReachesOnErrorWithTheServerMessage() throws Exception {
        request("user/fail", 1, false);
        // errorCode "1" turns a 200 reply into onError, carrying errorMsg as the message, instead
        // of onSuccess.
        assertEquals("[show, start, error no user, hide, completed]", events.toString());
    }

    @Test
    public void cancelByTagEndsAPendingCallInOnCancel() throws Exception {
        request("user/slow", "screen", true);
        // A cancelled call reaches onCancel, neither success nor error, yet still hides the
        // loading view and completes.
        assertEquals("[show, start, cancel, hide, completed]", events.toString());
    }

    /** As DialogNewVersionUpdate downloads the APK: a File result skips the envelope and reports progress. */
    @Test
    public void fileDownloadIsWrittenWithProgress() throws Exception {
        final File file = new File(System.getProperty("java.io.tmpdir"), "http-test/appupdate.apk");
        // As a network interceptor, the progress listener counts the body bytes as they come off
        // the wire.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new ProgressInterceptor(new ProgressListener() {
            @Override
            public void onUpload(Request request, long current, long total, boolean done) {
            }

            @Override
            public void onDownload(Request request, long current, long total, boolean done) {
                // Only the final report is recorded, as current/total.
                if (done)
                    events.add(current + "/" + total);
            }
        })).build();
        // newBuilder keeps the shared base URL but swaps in this client and a FileConverterFactory
        // that writes the body to the given path.
        RetrofitManager.retrofit().newBuilder().callFactory(client).addConverterFactory(new FileConverterFactory(file.getPath()))
                .build().create(OpenApiService.class).loadApk("app.apk").enqueue("loadApk", new Callback2<File>() {
                    @Override
                    public void onError(Call2<File> call2, HttpError error) {
                        events.add("error " + error.getMessage());
                    }

                    @Override
                    public void onSuccess(Call2<File> call2, File response) {
                        events.add(response.length() + " bytes");
                    }
                });
        assertTrue(Await.until(() -> events.size() == 2));
        // "raw apk bytes" is 13 bytes, so progress ends at 13/13 and the written file is 13 bytes
        // long, with the progress entry recorded before the success entry.
        assertEquals("[13/13, 13 bytes]", events.toString());
    }
}
