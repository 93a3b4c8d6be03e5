/*
 * Retrofit Call whose clone keeps this type and whose enqueue also takes a nullable tag.
 */
package news.dvlp.http.Callback;

import android.support.annotation.Nullable;

import retrofit2.Call;

public interface Call2<T> extends Call<T> {

    @Override
    Call2<T> clone();

    void enqueue(@Nullable Object tag, Callback2<T> callback2);
}
