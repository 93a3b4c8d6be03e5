/*
 * Fills LoginAcitivity's two route-annotated service fields. inject looks up the
 * SerializationService, casts the target, and builds each named route to get the service
 * instances. It must receive a LoginAcitivity.
 */
package news.dvlp.hostapp.platform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import news.dvlp.DService.ModelService.DModuleService;
import news.dvlp.DService.ModelService.MoudelCall2Service;

public class LoginAcitivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginAcitivity substitute = (LoginAcitivity)target;
    // The casts fail if a route yields a different service type.
    substitute.initMServicedlibwx = (DModuleService) ARouter.getInstance().build("/dlibwx/service/WxLoginService").navigation();
    substitute.mobSdkService = (MoudelCall2Service) ARouter.getInstance().build("/app_imTasks/service/MobSdkService").navigation();
  }
}
