/*
 * Application entry point that keeps a static reference to itself and, at process start, brings up
 * routing, the module service layer and logging.
 */
package zssy.yx.imtask;

import android.app.Application;

import news.dvlp.DService.DService;
import news.dvlp.dlib.RouterManger.DArouter;
import news.dvlp.dlib.log.DLog;

public class DApplication extends Application {

    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    public static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Log and debug switches are turned on before init so they are in effect while routing is
        // set up.
        DArouter.openLog();
        DArouter.openDebug();
        DArouter.getInstance(DApplication.class);
        // 尽可能早，推荐在Application中初始化
        DArouter.init(this);
        //初始化中间层
        DService.getInstance().init(this);
        //初始化日志
        DLog.init(false);
    }
}
