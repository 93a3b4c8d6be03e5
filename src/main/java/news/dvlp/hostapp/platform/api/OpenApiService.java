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
    Call2<String> sendCodes(@Url String type, @QueryMap Map<String, String> map);

    /**
     * 查询是否已注册
     */
    @GET
    Call2<String> selectNewUser(@Url String type, @QueryMap Map<String, String> map);


    @GET
    Call2<String> selectUser(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> selectUserAll(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> getCodes(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> wxArticle(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> dvlpList(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> wxDvlpList(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> search(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> getBooks(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> selectIdear(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> addIdearMsg(@Url String type, @QueryMap Map<String, String> map);

    @GET
    Call2<String> downloadApk(@Url String type, @QueryMap Map<String, String> map);


    @GET
    Call2<File> loadApk(@Url String type);

    @GET
    Call2<String> selectTabName(@Url String type, @QueryMap Map<String, String> map);

}
