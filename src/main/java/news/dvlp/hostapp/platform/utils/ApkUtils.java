package news.dvlp.hostapp.platform.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ApkUtils {
    /** Weibo, where the ME tab sends users to reach the author; the code names no account. */
    private static final String WEIBO_URL = "https://weibo.com/";

    /** Whether the package is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens Weibo in its app when installed, else in the browser. */
    public static void goWeibo(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEIBO_URL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
