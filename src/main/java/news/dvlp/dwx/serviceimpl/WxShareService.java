/*
 * Router-exposed service that shares text to WeChat. The caller passes JSON that is parsed into a
 * WxShareBean. Its txtStr and type fields go to WxShareAndLoginUtils.WxTextShare, along with the
 * Context saved by init.
 */
package news.dvlp.dwx.serviceimpl;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;

import news.dvlp.DService.ModelService.ModleTestService;
import news.dvlp.dwx.wxlib.WxShareAndLoginUtils;
import news.dvlp.dwx.wxlib.WxShareBean;

/**
 * Description: 微信分享 服务
 */
@Route(path = "/dlibwx/service/WxShareService")
public class WxShareService implements ModleTestService {
    private Context mContext;

    @Override
    public void init(Context context) {
        Log.e("InitMServiceImpl","微信分享模块初始化完成......");
        this.mContext = context;
    }

    @Override
    public String getModleTestData(String jsonObject) {
        WxShareBean wxShareBean = JSON.parseObject(jsonObject, WxShareBean.class);
        WxShareAndLoginUtils.WxTextShare(mContext,wxShareBean.txtStr,wxShareBean.type);
        // "0" is returned once WxTextShare has been called; whether the share went through is not
        // checked.
        return "0";//发送成功
    }
}
