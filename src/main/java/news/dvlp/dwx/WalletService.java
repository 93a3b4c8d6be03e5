package news.dvlp.dwx;

import news.dvlp.dwx.wxlib.WXLoginBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit service; paths are resolved against the client's base URL.
 */
public interface WalletService {

    /**
     * The whole path is passed in as one segment, so the caller builds it.
     */
    @GET("{url}")
    Call<WXLoginBean> getLogin(@Path("url") String url);

    @GET("/tools/mockapi/3191/favourable")
    Call<HttpBean> getFavourable();

}
