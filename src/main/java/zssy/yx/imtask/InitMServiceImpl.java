/*
 * Routable init service for the app_imTask module: init only logs, and intiModle returns the
 * module name with no further setup.
 */
package zssy.yx.imtask;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.DService.InitModleService.InitMService;

/**
 * Lookups of this service must use exactly this path.
 */
@Route(name = "app_imTask", path = "/app_imTasks/service/InitMService")
public class InitMServiceImpl implements InitMService{

    @Override
    public void init(Context context) {
        Log.e("InitMServiceImpl","app_imTask 模块初始化完成......");
    }

    @Override
    public String intiModle(Application application) {
        return "app_imTask";
    }
}
