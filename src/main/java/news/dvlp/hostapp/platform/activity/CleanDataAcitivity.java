/*
 * Opens a plain screen that sets up the LitePal database when created. onViewClicked wipes the
 * whole "UserMes" preferences file, which holds the "LoginUser" record that BugActivity reads for
 * the user id.
 */
package news.dvlp.hostapp.platform.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib_ui.ModelLibUiContext;
import news.dvlp.dlib_ui.platform.activity.base.BaseFragment2Activity;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.hostapp.R;

import org.litepal.LitePal;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/CleanDataAcitivity")
public class CleanDataAcitivity extends BaseFragment2Activity {
    private LinearLayout mRootView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.im_activity_clean, null);
        addView(mRootView);
        removeStatusBar();
        initView();
        // The LitePal setup is called before LitePal.getDatabase so that the database is
        // configured when it is first opened.
        ModelLibUiContext.getInstance().initLitePal();
        LitePal.getDatabase();
    }

    private void initView() {

    }

    public void onViewClicked(View view) {
        // clear removes every key in "UserMes", including "LoginUser", so later reads fall back to
        // their defaults.
        DSharedPreferencesHelper sharedPreferencesHelper = new DSharedPreferencesHelper(this, "UserMes");
        sharedPreferencesHelper.clear();
    }
}
