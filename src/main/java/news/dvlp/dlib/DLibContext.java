/*
 * Lazily created singleton that stores the Application in a static field and initialises ARouter
 * with it; init must run before getContext or initLitePal, which otherwise see a null context.
 */
package news.dvlp.dlib;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import org.litepal.LitePal;

/**
 * - 规则：   1： 获取Context
 * 2：其他需要在APP初始化时候加载的公共lib都可以放在这里
 **/
public class DLibContext {
    private static DLibContext instance;

    public static DLibContext getInstance() {
        if (instance == null) {
            instance = new DLibContext();
        }
        return instance;
    }

    private static Application context;

    public static Context getContext() {
        return context;
    }


    public void init(Application mcontext) {
        // The field is static, so this assignment is shared by every instance and by getContext.
        this.context = mcontext;
        ARouter.init(mcontext);
        ARouter.getInstance().inject(this);
    }

    public void initLitePal() {
        LitePal.initialize(context);
    }
}
