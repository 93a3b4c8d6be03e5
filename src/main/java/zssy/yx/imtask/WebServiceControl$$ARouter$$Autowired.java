/*
 * Fills each MoudelCall2Service field of a WebServiceControl by building an ARouter request for
 * the matching webSdk path and casting what navigation() returns. WebServiceControl's constructor
 * runs this through ARouter.inject, so every facade method works on the instances set up here.
 * Each path must equal the name in the field's @Autowired annotation and the provider's @Route
 * path; renaming a field or a path means changing it in all these places together.
 */
package zssy.yx.imtask;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import news.dvlp.DService.ModelService.MoudelCall2Service;

public class WebServiceControl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WebServiceControl; any other object fails this cast.
    WebServiceControl substitute = (WebServiceControl)target;
    // Each line below is a separate lookup, so constructing one WebServiceControl performs
    // fourteen provider lookups.
    substitute.webServiceApiGoToOtherWeb = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceApiGoToOtherWeb").navigation();
    substitute.webServiceLocationManager = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceLocationManager").navigation();
    // These fields start with a capital letter, as in their declarations; the injector assigns
    // them by exact name.
    substitute.WebServiceOpenInfo = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceOpenInfo").navigation();
    substitute.WebServiceBankAssets = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceBankAssets").navigation();
    substitute.WebServiceBuy = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceBuy").navigation();
    substitute.WebServiceBCFaceDiscern = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceBCFaceDiscern").navigation();
    substitute.WebServiceBCUpdateIdentify = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceBCUpdateIdentify").navigation();
    substitute.WebServiceUpdataIdCard = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceUpdataIdCard").navigation();
    substitute.WebServiceRedeem = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceRedeem").navigation();
    substitute.WebServiceRisk = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceRisk").navigation();
    substitute.WebServiceSuperAccount = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceSuperAccount").navigation();
    substitute.WebServiceTabCor = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceTabCor").navigation();
    substitute.WebServiceGo2OtherTask = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceGo2OtherTask").navigation();
    substitute.WebServiceOpenUrlHtmlPage = (MoudelCall2Service) ARouter.getInstance().build("/webSdk/service/WebServiceOpenUrlHtmlPage").navigation();
  }
}
