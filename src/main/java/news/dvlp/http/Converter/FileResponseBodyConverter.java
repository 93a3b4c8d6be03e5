/*
 * Streams a response body into the file at a fixed path and returns that File as the converted
 * value.
 */
package news.dvlp.http.Converter;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Converter;

/**
 * Writes the response body to filePath, creating its folders, and returns that file.
 */
public class FileResponseBodyConverter implements Converter<ResponseBody, File> {
    private final String filePath;

    public FileResponseBodyConverter(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public File convert(ResponseBody value) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders still can't be made, opening the sink below throws
            // FileNotFoundException.
            parent.mkdirs();
        }
        // Okio.sink(file) truncates an existing file at that path.
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            sink.writeAll(value.source());
        } finally {
            // Closes both the file and the response body, even when the copy throws. A failed copy
            // leaves a partial file behind.
            sink.close();
            value.close();
        }
        return file;
    }
}
