/*
 * Retrofit converter factory that claims only File return types and gives them a converter bound
 * to the configured path; returning null for any other type lets Retrofit ask the next factory.
 */
package news.dvlp.http.Converter;

import android.support.annotation.Nullable;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 文件下载——将响应体转换为文件
 */
public class FileConverterFactory extends Converter.Factory {
    /**
     * Destination path handed to every file converter this factory creates.
     */
    private final String filePath;

    public FileConverterFactory(String filePath) {
        this.filePath = filePath;
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == File.class) {
            return new FileResponseBodyConverter(filePath);
        }
        return null;
    }
}
