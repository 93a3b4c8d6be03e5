/*
 * The Application keeps itself in a static field. On creation it turns on DArouter logging and
 * debug before initialising DArouter and then DService.
 */
package news.dvlp.hostapp;

import android.app.Application;

import news.dvlp.DService.DService;
import news.dvlp.dlib.RouterManger.DArouter;

public class TestmApp extends  Application {

    public static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        context =this;

        DArouter.openLog();
        DArouter.openDebug();
        DArouter.getInstance(TestmApp.class);
        DArouter.init(this);
        DService.getInstance().init(this);

    }

}
