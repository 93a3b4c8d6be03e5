/*
 * Static helpers for file paths and for writing text files on external storage.
 */
package news.dvlp.dlib_ui.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtils {

    /**
     * The external storage root, ending with "/".
     */
    public static String getSDCardRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * Writes text (UTF-8) to path, appending or replacing, and creates missing folders first.
     */
    public static void saveBufferFile(String path, String text, boolean append) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // This throws when the parent folder is missing and mkdirs fails. It also throws when a
        // plain file already stands at the parent's path, because isDirectory is false and mkdirs
        // cannot create a folder there.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
        try {
            writer.write(text);
        } finally {
            // Closing in finally releases the file even when write throws; closing also flushes
            // the writer, so text still in its buffer reaches the file.
            writer.close();
        }
    }
}
