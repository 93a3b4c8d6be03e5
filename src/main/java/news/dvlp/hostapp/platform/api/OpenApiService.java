/*
 * Retrofit declarations for the backend's GET calls, each taking a full endpoint address through
 * @Url and its query parameters from a map, usually the strings held in OpenNewApi. All methods
 * but one return the raw response body as a Call2<String>. loadApk is the exception: it takes only
 * an address and yields a File. The Retrofit instance that builds the service decides how the body
 * is turned into that file.
 */
package news.dvlp.hostapp.platform.api;

import java.io.File;
import java.util.Map;

import news.dvlp.http.Callback.Call2;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface OpenApiService {

    /**
     * 发送验证码
     */
    @GET
    Call2<String> sendCodes(@Url String url, @QueryMap Map<String, String> map);

    /**
     * 查询是否已注册
     */
    @GET
    Call2<String> selectNewUser(@Url String url, @QueryMap Map<String, String> map);


    @GET
    Call2<String> selectUser(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> selectUserAll(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> getCodes(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> wxArticle(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> dvlpList(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> wxDvlpList(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> search(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> getBooks(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> selectIdear(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> addIdearMsg(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Call2<String> downloadApk(@Url String url, @QueryMap Map<String, String> map);


    /**
     * No query map here, so any parameters must already be in the address. DialogNewVersionUpdate
     * supplies a Retrofit with a FileConverterFactory bound to a target path, which is what lets
     * the response arrive as a File.
     */
    @GET
    Call2<File> loadApk(@Url String url);

    @GET
    Call2<String> selectTabName(@Url String url, @QueryMap Map<String, String> map);

}
