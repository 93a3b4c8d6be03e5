/*
 * Registers the hostapp module with ARouter so another module can look it up by path and start it;
 * starting it points the shared HTTP client at this module's API base URL.
 */
package news.dvlp.hostapp.serviceimpl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.DService.InitModleService.InitMService;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.http.RetrofitManager;

@Route(path = "/hostapp123/service/InitMService")
public class InitMServiceImpl implements InitMService {

    @Override
    public void init(Context context) {
        Log.e("InitMServiceImpl","hostapp 模块初始化完成......");
    }

    @Override
    public String intiModle(Application application) {
        RetrofitManager.init(OpenNewApi.BASE_API);
        // The returned module name is not used by AppService, which calls this without reading the
        // result.
        return "hostapp";
    }
}
