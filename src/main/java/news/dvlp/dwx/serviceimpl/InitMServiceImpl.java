/*
 * Module entry point that the router finds under its route path. It registers the application with
 * DLibWxContext and reports the module name "dlibwx".
 */
package news.dvlp.dwx.serviceimpl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.DService.InitModleService.InitMService;
import news.dvlp.dwx.DLibWxContext;

/***********
 * Route routing table path
 *
 * 模块实现类
 */
@Route(path = "/dlibwx/service/InitMService")
public class InitMServiceImpl implements InitMService {
    @Override
    public void init(Context context) {
        Log.e("InitMServiceImpl", "dlibwx 模块初始化完成......");
    }

    @Override
    public String intiModle(Application application) {
        // This is what makes DLibWxContext.getContext() non-null, which the HTTP client's cookie
        // jar depends on.
        DLibWxContext.getInstance().init(application);
        return "dlibwx";
    }
}
