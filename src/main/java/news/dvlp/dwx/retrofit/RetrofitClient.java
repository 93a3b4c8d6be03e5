/*
 * Builds one Retrofit client and its OkHttpClient, both aimed at the WeChat API. The base URL
 * comes from the system property news.dvlp.wxapi when it is set. Both are created inside a holder
 * class, so nothing is built until the first getInstance() or getHttpClient() call.
 */
package news.dvlp.dwx.retrofit;

import news.dvlp.dwx.DLibWxContext;
import news.dvlp.dwx.retrofit.Cookies.CookieManger;
import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitClient {

    private RetrofitClient(){}

    private static class ClientHolder{
        public static String mApi = System.getProperty("news.dvlp.wxapi", "https://api.weixin.qq.com/");

        /**
         * The cookie jar captures whatever DLibWxContext.getContext() returns at that first call,
         * so DLibWxContext.init must run earlier.
         */
        private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieManger(DLibWxContext.getContext())).build();

        private static Retrofit retrofit = new Retrofit.Builder().baseUrl(mApi)
                .client(ClientHolder.okHttpClient)
                // WeChat answers plain JSON, without the envelope FastJsonConverterFactory reads
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Reads the whole body as a string and lets fastjson map it to the
                        // method's declared return type, for example WXLoginBean for getLogin.
                        return body -> JSON.parseObject(body.string(), type);
                    }
                })
                .build();
    }

    public static Retrofit getInstance(){
        return ClientHolder.retrofit;
    }

    public static OkHttpClient getHttpClient(){
        return ClientHolder.okHttpClient;
    }

}
