/*
 * Installs one instance of itself as the process-wide handler for uncaught exceptions. It
 * remembers the previous handler so that after the stack trace is logged, the normal crash
 * handling still runs.
 */
package news.dvlp.dlib_ui.utils;

import android.content.Context;
import android.util.Log;

/**
 * Writes an uncaught exception to the TrackUtils log, then hands it to the handler that was
 * installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // This guard makes repeated init calls harmless: without it the second call would store
        // this object as defaultHandler, and uncaughtException would then call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        TrackUtils.writeLog("crash in " + thread.getName(), Log.getStackTraceString(throwable));
        // This is null when no handler was installed before init; in that case the crash is only
        // logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
