/*
 * Adapts Retrofit calls whose service method returns Call2 into RealCall2 wrappers. get claims
 * only Call2 return types and reports its type argument as the response type, so the converters
 * produce that body type. adapt wraps the Retrofit Call. RealCall2.enqueue(tag, callback2)
 * registers the call with CallManager, fires onStart on the main thread and queues the delegate.
 * deliver then posts the outcome back through the shared MAIN handler, unregisters the call and
 * reports exactly one outcome before onCompleted. The other Call methods pass straight to the
 * delegate.
 */
package news.dvlp.http;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import news.dvlp.http.Callback.Call2;
import news.dvlp.http.Callback.Callback2;
import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.RequsetManager.CallManager;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Makes the Call2 that service methods return. Its enqueue(tag, callback2) registers the call with
 * CallManager under the tag and calls back on the main thread.
 */
public class Call2AdapterFactory extends CallAdapter.Factory {
    /**
     * One handler on the main looper, shared by every RealCall2. Posting through it is how onStart
     * and every result reach the main thread, and in the order they were posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to ask the next adapter factory, so a plain Call<User>
        // method falls through to the default adapter.
        if (getRawType(returnType) != Call2.class) {
            return null;
        }
        // For Call2<User> this yields User, which Retrofit then uses to pick the response body
        // converter. The cast requires the return type to be parameterized; a raw Call2 would
        // throw ClassCastException here.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call2<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call2<Object> adapt(Call<Object> call) {
                return new RealCall2<>(call);
            }
        };
    }

    static class RealCall2<T> implements Call2<T> {
        private final Call<T> delegate;

        RealCall2(Call<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void enqueue(@Nullable Object tag, final Callback2<T> callback2) {
            // Registered first, so CallManager.cancel(tag) can reach the call as soon as enqueue
            // starts. A null tag is stored as it is and is matched only by cancel(null), which
            // cancels every call.
            CallManager.getInstance().add(this, tag);
            // On the main thread, onStart runs synchronously before the request is queued.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback2.onStart(this);
            } else {
                // Off the main thread, onStart is posted. deliver posts to the same handler later,
                // so FIFO order keeps onStart ahead of any result callback.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback2.onStart(RealCall2.this);
                    }
                });
            }
            // Both Retrofit callbacks funnel into deliver, so the thread switch and the choice of
            // outcome happen in one place.
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    deliver(callback2, response, null);
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    deliver(callback2, null, t);
                }
            });
        }

        /**
         * On the main thread: a call cancelled meanwhile ends in onCancel, whatever arrived.
         */
        private void deliver(final Callback2<T> callback2, final Response<T> response, final Throwable t) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // Dropped from CallManager before any callback runs. If cancel(tag) already
                    // removed the call, indexOf finds nothing and remove does nothing.
                    CallManager.getInstance().remove(RealCall2.this);
                    if (isCanceled()) {
                        callback2.onCancel(RealCall2.this);
                    } else if (t instanceof HttpError) {
                        callback2.onError(RealCall2.this, (HttpError) t);
                    } else if (t != null) {
                        // Any other failure, such as an IOException, is wrapped, with its own
                        // message and the Throwable itself as body.
                        callback2.onError(RealCall2.this, new HttpError(t.getMessage(), t));
                    } else if (!response.isSuccessful()) {
                        // A non-2xx reply becomes an error whose message is code and reason, e.g.
                        // "404 Not Found", with the Response as body.
                        callback2.onError(RealCall2.this, new HttpError(response.code() + " " + response.message(), response));
                    } else {
                        // Retrofit gives a null body for a successful 204 or 205 reply, so
                        // onSuccess can receive null.
                        callback2.onSuccess(RealCall2.this, response.body());
                    }
                    // Runs after every outcome, including onCancel, so for example CallbackAnim
                    // hides its loading view in each case.
                    callback2.onCompleted(RealCall2.this);
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            // Plain execute and enqueue bypass CallManager and the main-thread posting.
            return delegate.execute();
        }

        @Override
        public void enqueue(Callback<T> callback) {
            delegate.enqueue(callback);
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Call2<T> clone() {
            // Wraps a fresh, unexecuted delegate so the same request can be sent again. The clone
            // is registered only when it is enqueued.
            return new RealCall2<>(delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
