/*
 * Fills BookDetailActivity's route-annotated share service field, in the form ARouter's
 * AutowiredProcessor generates. It must receive a BookDetailActivity.
 */
package news.dvlp.hostapp.platform.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import news.dvlp.DService.ModelService.ModleTestService;

public class BookDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BookDetailActivity substitute = (BookDetailActivity)target;
    substitute.wxShareUtil = (ModleTestService) ARouter.getInstance().build("/dlibwx/service/WxShareService").navigation();
  }
}
