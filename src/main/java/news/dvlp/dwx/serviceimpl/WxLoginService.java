/*
 * Router-exposed service that starts WeChat login with the Context stored by init, so init must be
 * called before getModuleData.
 */
package news.dvlp.dwx.serviceimpl;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.DService.ModelService.DModuleService;
import news.dvlp.dwx.wxlib.WxShareAndLoginUtils;

@Route(path = "/dlibwx/service/WxLoginService")
public class WxLoginService implements  DModuleService<String> {
    private Context mContext;


    @Override
    public void init(Context context) {
        Log.e("InitMServiceImpl","dlibwx 模块初始化完成......");
        this.mContext = context;
    }

    @Override
    public String getModuleData() {
        WxShareAndLoginUtils.WXLogin(mContext);//微信登录
        // The reply only means the login was started.
        return "success";
    }
}
