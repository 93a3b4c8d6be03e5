/*
 * Full-screen popup offering four selectable items, a close control and an outside-touch area,
 * built from its own layout. The constructor turns on fullscreen for the activity window and
 * halves its opacity before anything is shown; the dismiss listener later restores opacity and
 * clears fullscreen. Any control tap dismisses the popup, and an item tap then passes that item's
 * index 0 to 3 to the ItemsOnClick listener. Two static helpers ask a vendor notch utility, found
 * by reflection, whether a notch exists and how large it is, with defaults when it is absent.
 */
package news.dvlp.hostapp.platform.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

import news.dvlp.hostapp.R;

public class WxUserPopupWindow extends PopupWindow implements View.OnClickListener {

    private View conentView;
    private Activity mActivity;
    /**
     * Attributes read from the activity window at construction; onClick sets their alpha to 1 and
     * reapplies them.
     */
    WindowManager.LayoutParams params;

    public WxUserPopupWindow(Activity context) {
        mActivity = context;
        //设置全屏
        full(true);
        WxUserPopupWindow.isHuaweiScreenHasGroove(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        params = context.getWindow().getAttributes();
        conentView = inflater.inflate(R.layout.im_activity_children_wx_user, null);
        WxUserPopupWindow.isHuaweiScreenHasGroove(context);
        this.initView();
    }


    private void initView() {
        this.setContentView(conentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setOnDismissListener(new poponDismissListener());
        this.setAnimationStyle(R.style.im_AnimBottomIn);
        // The activity window is dimmed here, during construction, not when the popup appears.
        backgroundAlpha(0.5f);
        // With focus, a background drawable and outside touch all set, tapping outside the content
        // closes the popup and triggers the dismiss listener.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        conentView.findViewById(R.id.item_0).setOnClickListener(this);
        conentView.findViewById(R.id.item_1).setOnClickListener(this);
        conentView.findViewById(R.id.item_2).setOnClickListener(this);
        conentView.findViewById(R.id.item_3).setOnClickListener(this);
        conentView.findViewById(R.id.touch_outside).setOnClickListener(this);
        conentView.findViewById(R.id.close).setOnClickListener(this);
    }

    public void showPop() {
        this.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height covers the span from the anchor's visible bottom to the bottom of the screen,
            // plus the platform navigation bar height; e.g. 2340 px screen, anchor bottom at 600
            // and a 130 px bar give 1870.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            h+= anchor.getResources().getDimensionPixelSize(anchor.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
            setHeight(h);
        }

        // Only on API level N exactly, showAtLocation first places the popup under the anchor
        // (window y plus anchor height); super.showAsDropDown runs afterwards in every case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        }
        super.showAsDropDown(anchor);
    }

    //背景下变暗
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // The value sets the opacity of the entire activity window, 0.5 while the popup is built
        // and 1 on dismissal.
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    //全屏
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            // Bitwise OR adds and AND with the inverse removes only the fullscreen flag, keeping
            // the window's other flags.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mActivity.getWindow().setAttributes(attr);
        }
    }

    /**
     * 弹窗关闭事件
     */
    class poponDismissListener implements OnDismissListener {
        /**
         * Called for every dismissal, so the fullscreen and dimming applied by the constructor are
         * reversed whichever control or outside tap closed the popup.
         */
        @Override
        public void onDismiss() {
            //背景变亮
            backgroundAlpha(1f);
            //取消全屏
            full(false);
        }
    }

    /**
     * 是否是刘海屏
     * @param context Context
     * @return boolean 是否是刘海屏
     */
    public static boolean isHuaweiScreenHasGroove(Context context) {
        boolean ret = false;
        try {
            // Uses the context's class loader to find the vendor class; if it does not exist the
            // lookup throws and false is returned.
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Because the target method is static, the receiver passed to invoke is ignored;
            // returning from finally swallows any throwable, so the result is always a boolean.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } finally {
            return ret;
        }
    }

    /**
     * 获取刘海尺寸：width、height
     * int[0]值为刘海宽度 int[1]值为刘海高度
     * @param context Context
     * @return int[]  width、height
     */
    public static int[] getHuaweiNotchSize(Context context) {
        // Returned unchanged as {0, 0} if the class, the method or the call fails; otherwise
        // replaced by the array the vendor call returns.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
        } finally {
            return ret;
        }
    }


    @Override
    public void onClick(View v) {
        //背景变亮
        params.alpha = 1.0f;
        // Full opacity is restored before dismissing, and the dismiss listener applies alpha 1
        // again and clears fullscreen.
        mActivity.getWindow().setAttributes(params);

        this.dismiss();
        // The close control and outside area just dismiss; the four items report indexes 0 to 3,
        // which needs mItemsOnClick set beforehand.
        int id = v.getId();
        if (id == R.id.item_0) {
            mItemsOnClick.itemsOnClick(0);
        } else if (id == R.id.item_1) {
            mItemsOnClick.itemsOnClick(1);
        } else if (id == R.id.item_2) {
            mItemsOnClick.itemsOnClick(2);
        } else if (id == R.id.item_3) {
            mItemsOnClick.itemsOnClick(3);
        }
    }
    private ItemsOnClick mItemsOnClick;
    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }

    public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
        // Registering the listener also displays the popup at the top-left of the decor view, so
        // this call both shows it and sets the callback.
        this.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        this.mItemsOnClick = mItemsOnClick;
    }
}
