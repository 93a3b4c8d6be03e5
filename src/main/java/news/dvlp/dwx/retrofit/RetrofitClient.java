package news.dvlp.dwx.retrofit;

import news.dvlp.dwx.DLibWxContext;
import news.dvlp.dwx.retrofit.Cookies.CookieManger;
import news.dvlp.http.Converter.FastJsonConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holder idiom: the client and Retrofit are built on first use, not on class load.
 */
public class RetrofitClient {

    private RetrofitClient(){}

    private static class ClientHolder{
        public static String mApi = System.getProperty("news.dvlp.wxapi", "https://api.weixin.qq.com/");

        /**
         * Reads DLibWxContext.getContext when built, so DLibWxContext.init must run before first
         * use.
         */
        private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieManger(DLibWxContext.getContext())).build();

        /**
         * Base URL ends in a slash, as Retrofit requires.
         */
        private static Retrofit retrofit = new Retrofit.Builder().baseUrl(mApi)
                .client(ClientHolder.okHttpClient)
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
    }

    public static Retrofit getInstance(){
        return ClientHolder.retrofit;
    }

    public static OkHttpClient getHttpClient(){
        return ClientHolder.okHttpClient;
    }

}
