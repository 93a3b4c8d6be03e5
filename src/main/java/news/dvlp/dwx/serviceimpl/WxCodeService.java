/*
 * Router-exposed service that starts a WeChat subscription request. init must run first, because
 * the request uses the Context stored there.
 */
package news.dvlp.dwx.serviceimpl;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.DService.ModelService.ModleTestService;
import news.dvlp.dwx.WxEmp;
import news.dvlp.dwx.wxlib.WxShareAndLoginUtils;

@Route(path = "/dlibwx/service/WxService")
public class WxCodeService implements ModleTestService {
    private Context mContext;

    @Override
    public void init(Context context) {
        Log.e("InitMServiceImpl","dlibwx 模块初始化完成......");
        this.mContext = context;
    }
    @Override
    public String getModleTestData(String message) {
        // The number goes into a static field, not a parameter, so code reading WxEmp.numberStr
        // sees it before the request starts; a later call overwrites it.
        WxEmp.numberStr = message;
        WxShareAndLoginUtils.WXDyue(mContext,WxShareAndLoginUtils.WEDING_YUE,"reserved");
        // Returns "success" once the request has been started; it does not wait for any outcome.
        return "success";
    }


}
