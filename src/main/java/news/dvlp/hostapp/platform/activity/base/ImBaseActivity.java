/*
 * Base activity for these screens. On create it registers itself with AppManager and removes
 * itself on destroy. It subscribes to EventBus only when a subclass returns true from
 * isNeedEventBus. It also meets ILoadingView with one lazily created loading dialog, and the
 * isDestory flag stops that dialog from being used once destruction has begun.
 */
package news.dvlp.hostapp.platform.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.dlib_ui.platform.activity.base.BaseFragment2Activity;
import news.dvlp.hostapp.platform.loadingDialog.CommonLoadingDialog;
import news.dvlp.hostapp.platform.utils.AppManager;
import news.dvlp.hostapp.platform.utils.EventBean;
import news.dvlp.hostapp.platform.utils.EventBusUtils;
import news.dvlp.hostapp.platform.utils.StatusBarUtil;
import news.dvlp.http.ControllerView.ILoadingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImBaseActivity extends BaseFragment2Activity implements ILoadingView {
    /**
     * Set true at the start of onDestroy, after which show and close requests for the dialog do
     * nothing.
     */
    private boolean isDestory = false;

    /**
     * Checked at both register and unregister, so an override must always return the same value.
     */
    protected boolean isNeedEventBus() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedEventBus())
            EventBusUtils.register(this);
        //StatusBar的字体颜色设置，值为true，为黑色字体，否则为白色；
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        AppManager.getAppManager().addActivity(this);

        isDestory = false;

    }

    /**
     * Sticky and on the main thread, so an event posted before registration is still delivered.
     * Null events are dropped, and others go to onEvent for subclasses.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBean eventBean) {
        if (eventBean != null)
            onEvent(eventBean);
    }

    protected void onEvent(EventBean eventBean) {

    }

    @Override
    protected void onDestroy() {
        // The dialog must be closed before isDestory flips, because closeDialogBase does nothing
        // once it is true.
        closeDialogBase();
        isDestory = true;
        if (isNeedEventBus())
            EventBusUtils.unregister(this);
        super.onDestroy();

        AppManager.getAppManager().finishActivity(this);
    }

    CommonLoadingDialog loadingDialog;

    /**
     * Stores 1 under gtState in the GuestureST preferences.
     */
    private void getGuestureLoadState() {
        DSharedPreferencesHelper mShareHelper = new DSharedPreferencesHelper(ImBaseActivity.this, "GuestureST");
        mShareHelper.put("gtState", "1");

    }


    public ImBaseActivity() {
        downLoadState = "";
    }

    String downLoadState;


    /**
     * One dialog is created and reused. It is shown only when it is not already showing and the
     * activity is not being destroyed, so repeated calls never stack dialogs.
     */
    public void showDialogBase() {
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(this);
        }

        if (!loadingDialog.isShowing() && !isDestory) {
            loadingDialog.show();
        }
    }

    public void closeDialogBase() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isDestory) {
            loadingDialog.dismiss();

        }
    }

    /**
     * 显示dialog
     */
    @Override
    public void showLoading() {
        this.showDialogBase();
    }

    /**
     * 关闭dialog
     */
    @Override
    public void hideLoading() {
        this.closeDialogBase();
    }
}
