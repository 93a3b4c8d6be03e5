package news.dvlp.dwx;

import news.dvlp.dwx.wxlib.WXLoginBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit service; paths are resolved against the client's base URL.
 */
public interface WalletService {

    /**
     * The caller builds the whole relative URL, query included.
     */
    @GET
    Call<WXLoginBean> getLogin(@Url String url);

    @GET("/tools/mockapi/3191/favourable")
    Call<HttpBean> getFavourable();

}
