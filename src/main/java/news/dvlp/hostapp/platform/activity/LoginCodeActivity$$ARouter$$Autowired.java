/*
 * Fills LoginCodeActivity's @Autowired fields when ARouter.inject is called on it. It resolves
 * three services by route path and copies three string extras from the launching Intent, assigning
 * each field directly.
 */
package news.dvlp.hostapp.platform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import news.dvlp.DService.ModelService.DModuleService;
import news.dvlp.DService.ModelService.ModleTestService;
import news.dvlp.DService.ModelService.MoudelCall2Service;

public class LoginCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginCodeActivity substitute = (LoginCodeActivity)target;
    // Each navigation result is cast to the field's type, so the service registered at that path
    // must implement it.
    substitute.initMServicedlibwx = (ModleTestService)ARouter.getInstance().build("/dlibwx/service/WxService").navigation();
    substitute.initMServicedlibwxLogin = (DModuleService)ARouter.getInstance().build("/dlibwx/service/WxLoginService").navigation();
    substitute.sendCode = (MoudelCall2Service)ARouter.getInstance().build("/app_imTasks/service/SendCodeService").navigation();
    // getStringExtra returns null for an absent extra, and the activity then treats a null
    // loginType as account login.
    substitute.numberStr = substitute.getIntent().getStringExtra("numberStr");
    substitute.loginType = substitute.getIntent().getStringExtra("loginType");
    substitute.isOnclickWx = substitute.getIntent().getStringExtra("isOnclickWx");
  }
}
