/*
 * Static wrapper over ARouter that stores the Application and a caller class. getInstance records
 * the class passed to it in a static field on each call, and startAcitivity stamps that class's
 * name as the AuthorUid extra the author interceptor checks. Call getInstance with the caller's
 * class right before building, because the shared instance uses whichever class was set last.
 */
package news.dvlp.dlib.RouterManger;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import news.dvlp.dlib.DLibContext;

/**
 * 对ARouter进行封装，方便按需调整
 **/
public class DArouter {
    private static DArouter instance;

    public static DArouter getInstance(Class mmActivity) {
        // Overwritten on each call, so later startAcitivity calls use the most recent caller's
        // class.
        DArouter.mActivity = mmActivity;
        if (instance == null) {
            instance = new DArouter();
        }
        return instance;
    }

    //外部组件名字
    private static Class mActivity;
    private static Application context;

    public static void init(Application mcontext) {
        DArouter.context = mcontext;
        // DLibContext.init also calls ARouter.init, so ARouter.init runs twice on this path.
        DLibContext.getInstance().init(context);
        ARouter.init(context);
        ARouter.getInstance().inject(context);
    }

    /**
     * 打开debug日志
     * 注意：正式环境时候，注释掉
     */
    public static void openDebug() {
        ARouter.openDebug();
    }

    /**
     * 只打开日志
     * 注意：正式环境时候，注释掉
     */
    public static void openLog() {
        ARouter.openLog();
    }


    /**
     * 以下为项目特定功能封装
     */
    public Postcard startAcitivity(String path) {
        // The fully qualified class name becomes the AuthorUid value, e.g. a caller class
        // com.x.Home gives "com.x.Home".
        String AuthorUid = mActivity.getName();//获取类名字。
        return ARouter.getInstance().build(path).withString("AuthorUid", AuthorUid);
    }

    /**
     * 返回APKServce 公共-接口类
     */
    public <T> T startService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }


    /**
     * Builds without AuthorUid, so the author interceptor interrupts these navigations unless the
     * extra is added another way.
     */
    public Postcard buildHostApp(String path) {
        return ARouter.getInstance().build(path);
    }


    /**
     * 开始自动解析
     */
    public static void requestAutowired(Activity context) {
        // Initialises from the activity's Application when init has not run yet, then injects the
        // activity's autowired fields.
        if (DArouter.context == null) {
            init(context.getApplication());
        }
        ARouter.getInstance().inject(context);
    }
}
