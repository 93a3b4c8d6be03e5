/*
 * Global ARouter interceptor that lets a navigation through only when its extras carry a non-empty
 * AuthorUid string, which DArouter.startAcitivity sets to the caller's class name; otherwise it
 * interrupts the navigation.
 */
package news.dvlp.DService.Interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * 拦截器检测是否是组件跳转，如果是-》直接拦截验证是否有权限
 * 比如：有权限继续运行，没有则直接拦截
 * 注意加入特定参数-》URI Extxtras
 */

@Interceptor(name = "组件统一入口拦截", priority = 10)
public class AuthorInterceptor implements IInterceptor {
    /**
     * The operation of this interceptor.
     *
     * @param postcard meta.
     * @param callback cb
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // A postcard built without withString("AuthorUid", ...) has no such key, so this yields
        // null and is treated like an empty value.
        String AuthorUId = postcard.getExtras().getString("AuthorUid");
        Log.e("DService", "DService 组件身份检测=====---------Extxtras参数=自行查看");
        if (TextUtils.isEmpty(AuthorUId)) {
            Log.e("AuthorInterceptor", "=================非法来源禁止跳转==================");
            // Interrupting stops this navigation; the interrupt callback receives null instead of
            // an exception.
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
