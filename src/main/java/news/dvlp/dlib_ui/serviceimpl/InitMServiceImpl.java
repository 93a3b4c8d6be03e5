package news.dvlp.dlib_ui.serviceimpl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.DService.InitModleService.InitMService;
import news.dvlp.dlib_ui.ModelLibUiContext;

/***********
 * Route routing table path
 *
 * dlib_ui 模块实现类: AppService starts it between hostapp and dlibwx.
 */
@Route(path = "/dlib_ui/service/InitMService")
public class InitMServiceImpl implements InitMService {

    @Override
    public void init(Context context) {
        Log.e("InitMServiceImpl", "dlib_ui 模块初始化完成......");
    }

    /**
     * Stores the Application first, since the other steps and ToastUtils read it.
     */
    @Override
    public String intiModle(Application application) {
        ModelLibUiContext context = ModelLibUiContext.getInstance();
        context.init(application);
        context.initCrashHandler();
        context.initTrackUtils();
        context.initAESC();
        context.initLitePal();
        return "dlib_ui";
    }
}
