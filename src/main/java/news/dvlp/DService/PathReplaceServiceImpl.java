package news.dvlp.DService;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * 对跳转进行统一处理。
 * 本例子只实现基本检测功能
 */
@Route(path = "/system/replaceService/")
public class PathReplaceServiceImpl implements PathReplaceService {
    /**
     * For normal path.
     *
     * @param path raw path
     */
    @Override
    public String forString(String path) {
        Log.e("PathReplaceServiceImpl", "目前跳转地址========" + path);
        return path;
    }

    /**
     * For uri type.
     *
     * @param uri raw uri
     */
    @Override
    public Uri forUri(Uri uri) {
        return uri;
    }

    @Override
    public void init(Context context) {
        Log.e("PathReplaceServiceImpl", "路由跳转检测开启.......");
    }
}
