package news.dvlp.DService;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import news.dvlp.DService.InitModleService.InitMService;

/**
 * 中间层: finds the app's entry module by its route (never by interface: several providers
 * implement InitMService) and lets it set up its sub-modules. ARouter must be initialised first.
 */
public class DService {
    private static DService instance;

    public static DService getInstance() {
        if (instance == null) {
            instance = new DService();
        }
        return instance;
    }

    public void init(Application application) {
        start("/mSystem/dvlpNews/MService/InitMService", application);
        start("/app_imTasks/service/InitMService", application);
    }

    private void start(String path, Application application) {
        InitMService service = (InitMService) ARouter.getInstance().build(path).navigation();
        Log.i("DService", service.intiModle(application) + " 模块初始化完成");
    }
}
