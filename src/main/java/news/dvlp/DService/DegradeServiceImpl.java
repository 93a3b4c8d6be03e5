/*
 * Degradation service ARouter calls when a navigation finds no route: it logs the lost postcard's
 * group and redirects to the error activity's route via the green channel, which skips
 * interceptors so the redirect needs no AuthorUid.
 */
package news.dvlp.DService;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由跳转失败降级处理
 */
@Route(path = "/sdk/service/degrade/*")
public class DegradeServiceImpl implements DegradeService {
    @Override
    public void onLost(Context context, Postcard postcard) {
        Log.e("DegradeServiceImpl", "----------sssss--------" + postcard.getGroup() + "----------");
        ARouter.getInstance().build("/DService/ErroAcitvity").greenChannel().navigation();
    }

    @Override
    public void init(Context context) {
    }
}
