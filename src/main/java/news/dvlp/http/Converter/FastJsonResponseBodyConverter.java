/*
 * Turns a raw HTTP response body into the type Retrofit asks for. The whole body is first read as
 * UTF-8 text. A BodyString target gets that text unchanged. Every other target treats the body as
 * an envelope object with code, message and data keys, whose names come from ConfigHttps. A code
 * other than the success value becomes an HttpError carrying a Tip. Otherwise the result is the
 * Tip itself, the data as a String, a Boolean or Integer passed through as is, or the data parsed
 * with fastjson.
 */
package news.dvlp.http.Converter;

import com.alibaba.fastjson.JSON;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.Type;

import news.dvlp.http.Callback.HttpError;
import news.dvlp.http.ConfigHttp.BodyString;
import news.dvlp.http.ConfigHttp.ConfigHttps;
import news.dvlp.http.Utils;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Target type requested by Retrofit; its raw class chooses the branch in convert.
     */
    private final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is read to the end and closed here so the raw text stays available for the
        // BodyString branch and for the parse-error message.
        BufferedSource bufferedSource = Okio.buffer(value.source());
        String cacheStr = bufferedSource.readUtf8();
        bufferedSource.close();
        try {
            Class<?> rawType = $Gson$Types.getRawType(type);
            Object result;
            if (BodyString.class==rawType){//返回无限制的json数据
                BodyString bodyString = new BodyString();
                bodyString.bodyString = cacheStr;
                result=bodyString;
            }else {
                JSONObject jsonObject = new JSONObject(cacheStr);
                // org.json getString throws JSONException for a missing key, so a body without the
                // code or message key ends in the catch below; a numeric code such as 0 is
                // returned as the text "0".
                String code = jsonObject.getString(Utils.formatNull(ConfigHttps.codeTag, "errorCode")); // 定义错误码
                String msg = jsonObject.getString(Utils.formatNull(ConfigHttps.msgTag, "errorMsg")); // 定义错误消息
                Tip tip = new Tip(code, msg);
                if (!code.equals(Utils.formatNull(ConfigHttps.successTag+"", "0"))) {
                    throw new HttpError(msg, tip);
                }
                result = jsonObject.get(Utils.formatNull(ConfigHttps.dataTag, "data")); // 定义data
                // A Tip target gets the code and message even when data is null, because this
                // check comes before the null check.
                if (Tip.class == rawType) {
                    result = tip;
                } else if (result == JSONObject.NULL) {
                    throw new HttpError("暂无数据", tip);
                } else if (String.class == rawType) {
                    result = result.toString();
                } else if (Boolean.class == rawType && result instanceof Boolean
                        || Integer.class == rawType && result instanceof Integer) {
                    // pass ^_^
                } else {
                    // Everything else, including arrays and nested objects, is turned back into
                    // text and parsed by fastjson into the full generic type.
                    result = JSON.parseObject(result.toString(), type);
                    if (result == null)
                        throw new HttpError("数据异常", tip);
                }
            }
            return (T) result;
        } catch (JSONException e) {
            // This error carries the raw body rather than a Tip.
            throw new HttpError("解析异常", cacheStr);
        }
    }
}
