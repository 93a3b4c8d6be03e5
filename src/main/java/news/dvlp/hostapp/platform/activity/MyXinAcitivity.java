/*
 * Inflates a screen whose only active behaviour is a short toast when the text view im_textview is
 * tapped. It also has a helper that imitates landscape by resizing a container to swapped screen
 * dimensions and rotating it 90 degrees, and another that flips the requested orientation between
 * portrait and landscape. The configuration-change callback only passes the change to the
 * superclass and logs it.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ToastUtils;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/MyXinAcitivity")
public class MyXinAcitivity extends ImBaseActivity implements View.OnClickListener {

    private RelativeLayout mRootView;
    private TextView im_textview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.im_activity_my_xin, null);
        addView(mRootView);
        initView();
        removeStatusBar();
    }

    private void initView() {
        im_textview = (TextView) mRootView.findViewById(R.id.im_textview);
        im_textview.setOnClickListener(this);
    }


    /**
     * Gives the layout_line container the screen's height as its width and the screen's width as
     * its height, rotates it 90 degrees about its centre, then shifts it so the rotated box lies
     * over the screen. On a 1080x1920 screen the box is 1920x1080, Y becomes (1920-1080)/2 = 420
     * and X becomes (1080-1920)/2 = -420, using integer division.
     */
    private void initView2() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽度 （像素）
        int screenHeight = dm.heightPixels; // 屏幕高度（像素）
        LinearLayout mMapContainer = (LinearLayout) mRootView.findViewById(R.id.layout_line);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenHeight, screenWidth);

        mMapContainer.setLayoutParams(lp);

// 旋转90度

        mMapContainer.setRotation(90f);

        mMapContainer.setY((screenHeight - screenWidth) / 2);//新坐标y
        mMapContainer.setX((screenWidth - screenHeight) / 2);//x
    }
    /**
     * 切换屏的方向
     */
    public void changeScreen() {
        // An orientation value of 1 is Configuration.ORIENTATION_PORTRAIT, so portrait switches to
        // landscape and any other value switches to portrait.
        int screenNum = getResources().getConfiguration().orientation;
        if (screenNum == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //屏幕改变的时候调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
        // The platform calls this instead of recreating the activity only when the activity
        // declares that it handles the configuration change itself.
        super.onConfigurationChanged(newConfig);
        Log.e("TAG", "onConfigurationChanged");
    }

    @Override
    public void onClick(View view) {
        if(im_textview == view){
            ToastUtils.showShortToast("资源图书馆");
        }
    }
}
