/*
 * Top-level module service that, when started, injects the init services of three other modules
 * through ARouter and starts each one in order. Its init method only logs.
 */
package zssy.yx.imtask;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import news.dvlp.DService.InitModleService.InitMService;

/**
 * This path is how other modules find this service through ARouter.
 */
@Route(path = "/mSystem/dvlpNews/MService/InitMService")
public class AppService implements InitMService {

    @Override
    public void init(Context context) {
        Log.e("InitMServiceImpl","dvlpNews 模块初始化完成......");
    }

    @Autowired(name = "/hostapp123/service/InitMService")
    InitMService initMService;

    @Autowired(name = "/dlib_ui/service/InitMService")
    InitMService initMServiceUI;

    @Autowired(name = "/dlibwx/service/InitMService")
    InitMService initMServicedlibwx;

    @Override
    public String intiModle(Application application) {
        // Injection has to run before the three calls below, because only the generated injector
        // fills these fields; without it the calls would hit null fields.
        ARouter.getInstance().inject(this);//初始化ARouter
        initMService.intiModle(application);//初始化hostapp
        initMServiceUI.intiModle(application);//初始化dlib_ui
        initMServicedlibwx.intiModle(application);//初始化dlibwx
        // Only this module's name is returned; the three sub-module names are discarded.
        return "dvlpNews";
    }
}
