/*
 * Fills AppService's three InitMService fields by building an ARouter request for each route path
 * and casting the result of navigation(). Each path must equal the @Route path of the class that
 * provides it, as hostapp's InitMServiceImpl does for "/hostapp123/service/InitMService".
 */
package zssy.yx.imtask;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import news.dvlp.DService.InitModleService.InitMService;

public class AppService$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AppService; any other object fails this cast with a
    // ClassCastException.
    AppService substitute = (AppService)target;
    substitute.initMServiceUI = (InitMService) ARouter.getInstance().build("/dlib_ui/service/InitMService").navigation();
    substitute.initMService = (InitMService) ARouter.getInstance().build("/hostapp123/service/InitMService").navigation();
    substitute.initMServicedlibwx = (InitMService) ARouter.getInstance().build("/dlibwx/service/InitMService").navigation();
  }
}
