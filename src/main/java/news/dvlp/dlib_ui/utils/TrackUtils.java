package news.dvlp.dlib_ui.utils;

import android.app.Activity;

public class TrackUtils {

    private static final String logPath = "iMTask/log/";
    private static final String br = "\n";
    private static final String separator = "------------------";
    private static String cache = "";

    public TrackUtils() {
    }

    public static void writeLog(String... log) {
        // One file per day, named by the current date, with each entry appended under a
        // timestamped separator.
        String fileName = DateTimeUtils.getCurrentDateTime("yyyy-MM-dd").concat(".txt");

        String time = DateTimeUtils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
        String text = separator.concat(time).concat(separator).concat("\n");
        for (int i = 0; i < log.length; i++) {
            text = text.concat(log[i]).concat("\n");
        }
        text = text.concat("\n");
        // Text is added to cache first and cache is cleared only after a successful write, so the
        // entries of a failed write go out with the next one that succeeds.
        cache = cache.concat(text);
        try {
            FileUtils.saveBufferFile(FileUtils.getSDCardRootDir().concat(logPath).concat(fileName), cache, true);
            cache = "";
        } catch (Exception e) {

        }
    }

    public static void logActivity(Activity activity, String function) {
        String cls = activity.getClass().getName();
        String text = "activity : ".concat(function).concat(" --- ").concat(cls);
        writeLog(text);
    }

}
