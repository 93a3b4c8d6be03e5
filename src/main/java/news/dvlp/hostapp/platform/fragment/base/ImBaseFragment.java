/*
 * Base fragment for this module that adds three things to BaseFragment2: event bus registration
 * tied to onCreate and onDestroy when a subclass opts in, dark status bar text set on create, and
 * a lazily built loading dialog. The dialog is shown and closed only while the fragment's view
 * exists, tracked by a flag that creation clears and view destruction sets.
 */
package news.dvlp.hostapp.platform.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import news.dvlp.dlib_ui.platform.fragment.base.BaseFragment2;
import news.dvlp.hostapp.platform.loadingDialog.CommonLoadingDialog;
import news.dvlp.hostapp.platform.utils.EventBean;
import news.dvlp.hostapp.platform.utils.EventBusUtils;
import news.dvlp.hostapp.platform.utils.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于本模块内部使用的基类Fragment
 *
 */

public class ImBaseFragment extends BaseFragment2 {
    /**
     * Built on the first showDialogBase call and reused by every later show and close.
     */
    CommonLoadingDialog loadingDialog;

    @Override
    protected void init() {
    }

    /**
     * Set to true in onDestroyView and back to false when the view is made again. In between, the
     * dialog is neither shown nor dismissed.
     */
    private boolean isDestory = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestory = false;
        // isNeedEventBus is read again in onDestroy, so registration and unregistration stay
        // paired as long as a subclass returns a fixed value.
        if (isNeedEventBus()) {
            EventBusUtils.register(this);
        }

        //设置状态栏为白底黑字
        StatusBarUtil.setStatusBarDarkTheme(getActivity(),true);

    }

    @Override
    public void onDestroy() {
        if (isNeedEventBus()) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }

    protected boolean isNeedEventBus() {
        return false;
    }

    /**
     * Receives sticky events on the main thread once registered; the body is empty and does not
     * forward to onEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBean eventBean) {
    }

    protected void onEvent(EventBean eventBean) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDestory = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed before the flag is set, because closeDialogBase skips dismissal
        // once the flag is true.
        closeDialogBase();
        isDestory = true;
    }



    public void showDialogBase() {
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(getContext());
        }
        // Nothing happens when the dialog is already up or the view has been destroyed.
        if (!loadingDialog.isShowing() && !isDestory) {
            loadingDialog.show();
        }
    }

    public void closeDialogBase() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (!isDestory) {
                loadingDialog.dismiss();
            }
        }
    }

}
