/*
 * Base AppCompatActivity that registers each instance with ActivityUtils, logs lifecycle steps
 * through TrackUtils, requests storage and phone permissions on creation, and applies a stored
 * font scale to its resources. For permissions, onCreate hands a callback to PermissionUtils.
 * onRequestPermissionsResult collects denials into PermissionUtils.permissionList and then either
 * reports success or shows a dialog that leads to the app settings. onActivityResult checks that
 * list again when the user comes back and makes the same choice. A false result finishes all
 * activities and ends the process.
 */
package news.dvlp.dlib_ui.platform.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import news.dvlp.dlib.utils.ActivityUtils;
import news.dvlp.dlib_ui.utils.Constant;
import news.dvlp.dlib_ui.utils.DataUtils;
import news.dvlp.dlib_ui.utils.PermissionUtils;
import news.dvlp.dlib_ui.utils.TrackUtils;

public class BaseActivity extends AppCompatActivity {
    public static final String FONT_SCALE_DATABASE = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addActivity(this);
        ActivityUtils.getInstance().setCurrentActivity(this);
        TrackUtils.logActivity(this, "onCreate");

        // If PermissionUtils reports false, every tracked activity is finished and System.exit(0)
        // ends the process.
        PermissionUtils.getInstance().requestPermission(this, new PermissionUtils.Callback() {
            @Override
            public void callback(boolean flag) {
                if (!flag) {
                    ActivityUtils.getInstance().finishAll();
                    System.exit(0);
                }
            }
        }, "storage", "phone");
    }


    //============================权限相关=========================================

    //完成权限请求监听回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 7331 is handled. Each denied permission is appended to the shared
        // permissionList. Any denial shows the settings dialog, whose cancel button reports false
        // to the stored callback; with no denials the callback gets true at once.
        if (requestCode == 7331) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.getInstance().permissionList.add(permissions[i]);
                }
            }
            if (PermissionUtils.getInstance().permissionList.size() > 0) {
                DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtils.getInstance().callback.callback(false);
                    }
                };
                PermissionUtils.getInstance().alertGoAppSetting(this, PermissionUtils.getInstance().permissionList, cancelClick);
            } else {
                PermissionUtils.getInstance().callback.callback(true);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7400) {

            // Below API 23 a 7400 result reaches neither branch, so the callback is not called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < PermissionUtils.getInstance().permissionList.size(); i++) {
                    if (checkSelfPermission(PermissionUtils.getInstance().permissionList.get(i)) == PackageManager.PERMISSION_GRANTED) {
                        // Removing at i shifts the next entry into slot i, so i-- makes the loop
                        // check it. For [A, B] with A granted, A is removed, i drops to -1 and
                        // then 0, and B is checked.
                        PermissionUtils.getInstance().permissionList.remove(i);
                        i--;
                    }
                }
                if (PermissionUtils.getInstance().permissionList.size() > 0) {
                    DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PermissionUtils.getInstance().callback.callback(false);
                        }
                    };
                    PermissionUtils.getInstance().alertGoAppSetting(this, PermissionUtils.getInstance().permissionList, cancelClick);
                } else {
                    PermissionUtils.getInstance().callback.callback(true);
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //============================字体相关=========================================

    @Override
    public Resources getResources() {
        // fontScale == -1 means not loaded yet. The stored string is read once and cached in
        // Constant, which every activity reading it shares.
        if (Constant.fontScale == -1) {
            String fontScaleStr = DataUtils.getData(this, FONT_SCALE_DATABASE,
                    "fontScale");
            float temp = 1.0F;
            try {
                // A missing or non-numeric value makes parseFloat throw, which leaves the default
                // 1.0.
                temp = Float.parseFloat(fontScaleStr);
            } catch (Exception e) {
            }
            Constant.fontScale = temp;
        }
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Every call writes the cached scale into the configuration, overriding the system font
        // size; a stored "1.2" makes text 20% larger.
        config.fontScale = Constant.fontScale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onResume() {
        // Marks this activity as current again each time it returns to the foreground.
        ActivityUtils.getInstance().setCurrentActivity(this);
        TrackUtils.logActivity(this, "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        TrackUtils.logActivity(this, "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate, so ActivityUtils drops the instance once it is
        // destroyed.
        ActivityUtils.getInstance().removeActivity(this);
        TrackUtils.logActivity(this, "onDestroy");
        super.onDestroy();
    }


}
