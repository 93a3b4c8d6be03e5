package news.dvlp.http.Callback;

import android.support.annotation.Nullable;

import news.dvlp.http.ControllerView.ILoadingView;

/**
 * Shows the given loading view while the request runs; a null view shows nothing.
 */
public abstract class CallbackAnim<T> extends Callback2<T> {
    private final ILoadingView loadingView;

    public CallbackAnim(@Nullable ILoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onStart(Call2<T> call2) {
        if (loadingView != null)
            loadingView.showLoading();
    }

    @Override
    public void onCompleted(Call2<T> call2) {
        if (loadingView != null)
            loadingView.hideLoading();
    }
}
