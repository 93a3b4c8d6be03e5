package news.dvlp.dlib_ui.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by group ("storage", "phone"). The request uses code 7331 and the settings
 * screen 7400; the activity hands the results back (see BaseActivity), and the denied permissions
 * are collected in permissionList.
 */
public class PermissionUtils {
    private static PermissionUtils instance;
    public List<String> permissionList = new ArrayList<>();
    public Callback callback;

    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * Asks for the permissions of the groups that are not granted yet; with none left, callback
     * gets true at once.
     */
    public void requestPermission(Activity activity, Callback callback, String... groups) {
        this.callback = callback;
        permissionList.clear();
        List<String> wanted = new ArrayList<>();
        for (String group : groups) {
            String[] permissions = "storage".equals(group)
                    ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    : "phone".equals(group) ? new String[]{Manifest.permission.READ_PHONE_STATE} : new String[0];
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    wanted.add(permission);
                }
            }
        }
        if (wanted.isEmpty()) {
            callback.callback(true);
        } else {
            ActivityCompat.requestPermissions(activity, wanted.toArray(new String[0]), 7331);
        }
    }

    /**
     * Lists the denied permissions; the positive button opens this app's settings page.
     */
    public void alertGoAppSetting(final Activity activity, List<String> denied, DialogInterface.OnClickListener cancelClick) {
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("请在设置中允许：\n" + android.text.TextUtils.join("\n", denied))
                .setCancelable(false)
                .setNegativeButton("取消", cancelClick)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, 7400);
                    }
                })
                .show();
    }

    public interface Callback {
        void callback(boolean flag);
    }
}
