/*
 * The launcher and home screen: five tabs (404, ALL, GET, XIN, ME) over one container, switched the
 * way MiJianDeatilsActivity switches its two: each tab fragment is added on its first selection and
 * after that only hidden or shown, so the tabs keep their views and late network replies still find
 * them. With no user stored it opens the login screen, which finishes this one by its class name;
 * after a login (justFrom "login"/"loginCode") it finishes the login screens left below it.
 * Results of requests that a tab fragment started reach that fragment through FragmentActivity.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import news.dvlp.dlib.utils.ActivityUtils;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib.utils.StringUtils;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;
import news.dvlp.hostapp.platform.fragment.AllFragment;
import news.dvlp.hostapp.platform.fragment.GetFragment;
import news.dvlp.hostapp.platform.fragment.HomeFragment;
import news.dvlp.hostapp.platform.fragment.MeFragment2;
import news.dvlp.hostapp.platform.fragment.XinFragment;

@TitleBarStyle(show = false)
@Route(path = "/app_im/activity/MainActivity")
public class MainActivity extends ImBaseActivity implements View.OnClickListener {

    private View tabBar;
    private TextView[] tabViews;
    private Fragment[] fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String loginUser = (String) new DSharedPreferencesHelper(this, "UserMes").getSharedPreference("LoginUser", "");
        if (StringUtils.isEmpty(loginUser)) {
            Intent intent = new Intent(this, LoginAcitivity.class);
            intent.putExtra("className", "MainActivity");
            startActivity(intent);
            return;
        }
        String justFrom = getIntent().getStringExtra("justFrom");
        if ("login".equals(justFrom) || "loginCode".equals(justFrom)) {
            ActivityUtils.getInstance().removeActivityKey("LoginAcitivity");
            ActivityUtils.getInstance().removeActivityKey("LoginCodeActivity");
        }
        View mRootView = LayoutInflater.from(this).inflate(R.layout.im_activity_main, null);
        tabBar = mRootView.findViewById(R.id.main_tab_bar);
        tabViews = new TextView[]{
                (TextView) mRootView.findViewById(R.id.tab_home),
                (TextView) mRootView.findViewById(R.id.tab_all),
                (TextView) mRootView.findViewById(R.id.tab_get),
                (TextView) mRootView.findViewById(R.id.tab_xin),
                (TextView) mRootView.findViewById(R.id.tab_me)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        fragments = new Fragment[]{HomeFragment.newInstance(), AllFragment.newInstance(),
                GetFragment.newInstance(), XinFragment.newInstance(), MeFragment2.newInstance(this)};
        addView(mRootView);
        removeStatusBar();
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                showTab(i);
            }
        }
    }

    /**
     * Hides every added tab, adds the chosen one if the manager does not hold it yet, shows it,
     * and marks its label.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        // Runs the last switch first, so a quick second tap does not add the same fragment twice.
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        Fragment chosen = fragments[index];
        if (!chosen.isAdded() && fm.findFragmentByTag("tab" + index) == null) {
            ft.add(R.id.main_fragment_layout, chosen, "tab" + index);
        }
        ft.show(chosen);
        ft.commitAllowingStateLoss();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(Color.parseColor(i == index ? "#ff000000" : "#ff999999"));
        }
    }

    /**
     * Shows (View.VISIBLE) or hides (View.GONE) the bottom tab bar; MeFragment2 hides it while its
     * second floor is open.
     */
    public void setTabView(int visibility) {
        tabBar.setVisibility(visibility);
    }
}
