package news.dvlp.http.Callback;

/**
 * Callbacks of Call2.enqueue, all on the main thread: onStart, then one of onSuccess, onError or
 * onCancel, then onCompleted.
 */
public abstract class Callback2<T> {

    public void onStart(Call2<T> call2) {
    }

    public abstract void onError(Call2<T> call2, HttpError error);

    public abstract void onSuccess(Call2<T> call2, T response);

    public void onCancel(Call2<T> call2) {
    }

    public void onCompleted(Call2<T> call2) {
    }
}
