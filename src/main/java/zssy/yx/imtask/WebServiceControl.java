/*
 * Facade that gives the app one method per web-SDK service. Each api method hands a parameter map
 * and callback to a MoudelCall2Service looked up through ARouter by path. The constructor triggers
 * injection, so the fields are filled when the object is built. getInstance keeps one lazily
 * created instance, though the public constructor allows more. Two methods build the map from
 * plain arguments, one of them with a fixed callback that only logs, and the last opens a download
 * activity instead of calling a service.
 */
package zssy.yx.imtask;

import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

import news.dvlp.DService.ModelService.DCallBack;
import news.dvlp.DService.ModelService.MoudelCall2Service;
import news.dvlp.dlib.RouterManger.DArouter;

public class WebServiceControl {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static WebServiceControl instance;

    public static WebServiceControl getInstance() {
        if (instance == null){
            instance = new WebServiceControl();
        }
        return instance;
    }

    public WebServiceControl() {
        // Every service field below stays null until this line runs, since only the generated
        // injector assigns them; ARouter must already be initialized when an instance is built.
        ARouter.getInstance().inject(this);//初始化ARouter
    }

    /**
     * The name must match the path the generated injector uses for this field.
     */
    @Autowired(name = "/webSdk/service/WebServiceApiGoToOtherWeb")
    MoudelCall2Service webServiceApiGoToOtherWeb;
    /**
     * Passes the map and callback through unchanged; any result reaches the caller only through
     * the callback.
     */
    public void apiWebServiceApiGoToOtherWeb(Map<String,Object> paramMap, DCallBack callBack) {
        webServiceApiGoToOtherWeb.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceLocationManager")
    MoudelCall2Service webServiceLocationManager;
    public void apiWebServiceLocationManager(Map<String,Object> paramMap, DCallBack callBack) {
        webServiceLocationManager.getMoudleData(paramMap,callBack);
    }

    /**
     * From here on, field names begin with a capital letter; the generated injector writes them by
     * these exact names, so renaming one means changing it there too.
     */
    @Autowired(name = "/webSdk/service/WebServiceOpenInfo")
    MoudelCall2Service WebServiceOpenInfo;
    public void apiWebServiceOpenInfo(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceOpenInfo.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceBankAssets")
    MoudelCall2Service WebServiceBankAssets ;
    /**
     * Same pass-through as the methods above: the caller supplies the whole map.
     */
    public void apiWebServiceBankAssets(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceBankAssets.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceBuy")
    MoudelCall2Service WebServiceBuy;
    public void apiWebServiceBuy(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceBuy.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceBCFaceDiscern")
    MoudelCall2Service WebServiceBCFaceDiscern;
    public void apiWebServiceBCFaceDiscern(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceBCFaceDiscern.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceBCUpdateIdentify")
    MoudelCall2Service WebServiceBCUpdateIdentify;
    public void apiWebServiceBCUpdateIdentify(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceBCUpdateIdentify.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceUpdataIdCard")
    MoudelCall2Service WebServiceUpdataIdCard;
    public void apiWebServiceUpdataIdCard(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceUpdataIdCard.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceRedeem")
    MoudelCall2Service WebServiceRedeem;
    public void apiWebServiceRedeem(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceRedeem.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceRisk")
    MoudelCall2Service WebServiceRisk;
    public void apiWebServiceRisk(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceRisk.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceSuperAccount")
    MoudelCall2Service WebServiceSuperAccount;
    public void apiWebServiceSuperAccount(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceSuperAccount.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceTabCor")
    MoudelCall2Service WebServiceTabCor;
    /**
     * colStr is the only key sent, and the reply is only logged, so the caller gets no result
     * back.
     */
    public void apiWebServiceTabCor(String colStr) {
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("colStr", colStr);
        WebServiceTabCor.getMoudleData(paramMap, new DCallBack() {
            @Override
            public void serviceCall(String code, String msg) {
                // Only the code is logged; the message is ignored.
                Log.e("WebServiceControl",code);
            }
        });
    }

    @Autowired(name = "/webSdk/service/WebServiceGo2OtherTask")
    MoudelCall2Service WebServiceGo2OtherTask;
    public void apiWebServiceGo2OtherTask(Map<String,Object> paramMap, DCallBack callBack) {
        WebServiceGo2OtherTask.getMoudleData(paramMap,callBack);
    }

    @Autowired(name = "/webSdk/service/WebServiceOpenUrlHtmlPage")
    MoudelCall2Service WebServiceOpenUrlHtmlPage;
    /**
     * url, param and hideBar are the keys the web service reads; hideBar is stored as a boxed
     * Boolean, not as text.
     */
    public void apiWebServiceOpenUrlHtmlPage(String url,String param,boolean hideBar,DCallBack callBack) {
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("url", url);
        paramMap.put("param", param);
        paramMap.put("hideBar", hideBar);
        // The caller's callback is handed on unchanged, unlike in apiWebServiceTabCor.
        WebServiceOpenUrlHtmlPage.getMoudleData(paramMap, callBack);
    }

    public void apiToWebDownLoadActivity(){
        // Opens the download activity by route and passes the simple name of this object's class
        // (WebServiceControl unless subclassed) under the key className.
        DArouter.getInstance(WebServiceControl.class)
                .startAcitivity("/webSdk/activity/DownLoadZipActivity")
                .withString("className", this.getClass().getSimpleName())
                .navigation();
    }




}
