/*
 * Holds the Application passed to init in a static field and starts library services from it:
 * crash handling, LitePal, a startup log entry and the AES client key. init must run before
 * initCrashHandler, initLitePal or getContext, because they read that field.
 */
package news.dvlp.dlib_ui;

import android.app.Application;
import android.content.Context;

import news.dvlp.dlib_ui.security.AESCipher;
import news.dvlp.dlib_ui.utils.CrashHandler;
import news.dvlp.dlib_ui.utils.TrackUtils;

import org.litepal.LitePal;

public class ModelLibUiContext {
    /**
     * Created on the first getInstance call, and every instance method works on the shared static
     * mContext.
     */
    private static ModelLibUiContext instance;
    private static Application mContext;

    public static ModelLibUiContext getInstance() {
        if (instance == null) {
            instance = new ModelLibUiContext();
        }
        return instance;
    }

    public void init(Application context) {
        mContext = context;
    }

    public void initAESC() {
        AESCipher.initClientKeyIv("YOUR_AES_CLIENT_KEY");
    }

    public void initCrashHandler() {
        CrashHandler.getInstance().init(mContext);
    }

    public void initTrackUtils() {
        TrackUtils.writeLog("start application");
    }

    public void initLitePal(){
        LitePal.initialize(mContext);
    }


    public static Context getContext() {
        return mContext;
    }

}
