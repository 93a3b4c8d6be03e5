/*
 * Global ARouter interceptor that logs each navigation's target path and then always continues the
 * navigation unchanged.
 */
package news.dvlp.DService.Interceptor;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "登陆拦截器", priority = 9)
public class LoginInterceptor implements IInterceptor {
    /**
     * The operation of this interceptor.
     *
     * @param postcard meta
     * @param callback cb
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Log.e("LoginInterceptor","登录拦截器检测开始=====跳转地址："+ postcard.getPath());
        // getExtra() returns the int extra flag; appending "" turns a flag of 1 into "1" for this
        // string comparison.
        if ("1".equals(postcard.getExtra() + "")) {
            // login
        }
        // Reached on every path, so each postcard that gets here proceeds.
        callback.onContinue(postcard);

    }

    @Override
    public void init(Context context) {

    }
}
