package news.dvlp.http;

import news.dvlp.http.Converter.FastJsonConverterFactory;

import retrofit2.Retrofit;

/**
 * The app's one Retrofit: service methods return Call2, and responses are unwrapped from the
 * server envelope. init has to run before the first create.
 */
public class RetrofitManager {
    private static Retrofit retrofit;

    public static void init(String baseUrl) {
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(new Call2AdapterFactory())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
    }

    public static Retrofit retrofit() {
        return retrofit;
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
