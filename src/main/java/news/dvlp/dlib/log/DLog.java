/*
 * Static logging facade over the Logger library. init installs an Android adapter with a pretty
 * format and the default tag DLog, and its isLoggable returns the isDebug flag, so nothing prints
 * until init(true). Each level has a message-only form that uses the default tag and a tagged
 * form. The tagged form sets a one-time tag through Logger.t when the tag differs from the
 * default, then logs. It catches any exception and prints its stack trace instead of throwing.
 */
package news.dvlp.dlib.log;

import android.support.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 扩展Logger工具包
 **/
public class DLog {
    /**
     * Read by every adapter on each log call, so the flag from the latest init governs all output.
     */
    private static boolean isDebug = false;
    private static String TAGLBG = "DLog";

    public static void init(boolean isDug) {
        isDebug = isDug;
        // Five stack frames are shown per entry, offset 0 hides none, and thread info is left out.
        final FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .methodCount(5)         // (Optional) How many method line to show. Default 2
                .methodOffset(0)        // (Optional) Hides internal method calls up to offset. Default 5
                .tag(TAGLBG)   // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();
        // Each init call adds another adapter, so after two calls an enabled message prints twice.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return isDebug;
            }
        });
    }

    public static void v(String MESSAGE) {
        v(TAGLBG, MESSAGE);
    }

    public static void v(String tag, String MESSAGE) {
        try {
            // Logger.t applies only to the next log call, so it is set right before that call
            // whenever the tag is not the default.
            if (canLog(tag, MESSAGE)) {
                if (!isNewsTag(tag)) {
                    setNewsTag(tag);
                }
                Logger.v(MESSAGE);
            } else if (MESSAGE != null) {
                v(MESSAGE);
            }
        } catch (Exception ex) {
            // A null tag passes canLog but throws in isNewsTag; it lands here and the message is
            // lost.
            ex.printStackTrace();
        }
    }

    public static void d(String MESSAGE) {
        d(TAGLBG, MESSAGE);
    }

    public static void d(String tag, String MESSAGE) {
        try {
            if (canLog(tag, MESSAGE)) {
                if (!isNewsTag(tag)) {
                    setNewsTag(tag);
                }
                Logger.d(MESSAGE);
            } else if (MESSAGE != null) {
                d(MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void e(String MESSAGE) {
        e(TAGLBG, MESSAGE);
    }

    public static void e(String tag, String MESSAGE) {
        try {
            // Same flow as v: a custom tag is set once, an empty tag falls back to the default,
            // and a null message is dropped.
            if (canLog(tag, MESSAGE)) {
                if (!isNewsTag(tag)) {
                    setNewsTag(tag);
                }
                Logger.e(MESSAGE);
            } else if (MESSAGE != null) {
                e(MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void i(String MESSAGE) {
        i(TAGLBG, MESSAGE);
    }

    public static void i(String tag, String MESSAGE) {
        try {
            if (canLog(tag, MESSAGE)) {
                if (!isNewsTag(tag)) {
                    setNewsTag(tag);
                }
                Logger.i(MESSAGE);
            } else if (MESSAGE != null) {
                i(MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void w(String MESSAGE) {
        w(TAGLBG, MESSAGE);
    }

    public static void w(String tag, String MESSAGE) {
        try {
            if (canLog(tag, MESSAGE)) {
                if (!isNewsTag(tag)) {
                    setNewsTag(tag);
                }
                Logger.w(MESSAGE);
            } else if (MESSAGE != null) {
                w(MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void wtf(String MESSAGE) {
        wtf(TAGLBG, MESSAGE);
    }

    public static void wtf(String tag, String MESSAGE) {
        try {
            if (canLog(tag, MESSAGE)) {
                if (!isNewsTag(tag)) {
                    setNewsTag(tag);
                }
                Logger.wtf(MESSAGE);
            } else if (MESSAGE != null) {
                wtf(MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void json(String MESSAGE) {
        json(TAGLBG, MESSAGE);
    }

    public static void json(String tag, String MESSAGE) {
        try {
            if (canLog(tag, MESSAGE)) {
                if (!isNewsTag(tag)) {
                    setNewsTag(tag);
                }
                // Formatting of the text as JSON is left to Logger; an empty tag again falls back
                // to the default tag.
                Logger.json(MESSAGE);
            } else if (MESSAGE != null) {
                json(MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void xml(String MESSAGE) {
        xml(TAGLBG, MESSAGE);
    }

    public static void xml(String tag, String MESSAGE) {
        try {
            if (canLog(tag, MESSAGE)) {
                if (!isNewsTag(tag)) {
                    setNewsTag(tag);
                }
                Logger.xml(MESSAGE);
            } else if (MESSAGE != null) {
                xml(MESSAGE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 判断当前是否可打印
     */
    private static boolean canLog(String TAG, String MESSAGE) {
        // Example: ("", "hi") and ("Net", null) both return false, while ("Net", "hi") returns
        // true; a null tag returns true.
        if (!"".equals(TAG) && MESSAGE != null) {
            return true;
        }
        return false;
    }

    private static boolean isNewsTag(String tag) {
        // A null tag throws NullPointerException here, which the calling log method catches.
        return tag.equals(TAGLBG);
    }

    /**
     * 设置变更-新的Tag
     *
     * @param newTag
     */
    public static void setNewsTag(String newTag) {
        // Public, so callers can set a one-time tag for their next direct Logger call as well.
        Logger.t(newTag);
    }
}
