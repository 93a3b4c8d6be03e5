/*
 * Base FragmentActivity that builds every screen inside rootLayout. The first child is a
 * status-bar spacer view at index 0, then an optional title bar inflated from a ViewStub, then
 * content added through addView. onCreate sets these up in that order, makes the window draw under
 * a transparent status bar, and registers the activity with ActivityUtils; TrackUtils logs the
 * lifecycle steps. The class also applies a stored font scale to its resources, lays an optional
 * guide overlay over the content, and shows a loading dialog with an animated GIF. Many
 * HttpContext and title-bar callbacks are left empty here for subclasses to override.
 */
package news.dvlp.dlib_ui.platform.activity.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import news.dvlp.dlib.utils.ActivityUtils;
import news.dvlp.dlib_ui.R;
import news.dvlp.dlib_ui.platform.activity.impl.OnGuideListener;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.platform.activity.impl.UiIdentification;
import news.dvlp.dlib_ui.platform.request.HttpContext;
import news.dvlp.dlib_ui.utils.Constant;
import news.dvlp.dlib_ui.utils.DataUtils;
import news.dvlp.dlib_ui.utils.TrackUtils;
import news.dvlp.dlib_ui.views.CommonDialogFragment;
import news.dvlp.dlib_ui.views.GifView;
import news.dvlp.dlib_ui.views.NoFrameDialog;
import news.dvlp.dlib_ui.views.QianyiTitleBar;

public class BaseFragment2Activity extends FragmentActivity implements HttpContext, UiIdentification,
        QianyiTitleBar.OnTitleBarListener, CommonDialogFragment.DialogClickListener {
    /**
     * Name of the store that getResources reads the font scale from, using FONT_SCALE_KEY.
     */
    public static final String FONT_SCALE_DATABASE = "fontScaleDB";
    //sp
    public static final String FONT_SCALE_KEY = "fontScale";
    private View mGuideView;
    protected QianyiTitleBar mTitleBar;
    protected LinearLayout rootLayout = null;
    /**
     * Resource id for the status-bar spacer background. It is read only once, in initStatusView
     * during onCreate, so later changes need setStatusBarColor.
     */
    protected int StatusBarColor = R.color.dlib_ui_text_color_red;
    private View mViewStatusBar;
    /**
     * Stays 0 if the reflective lookup in initStatusView fails, so the spacer then takes no room.
     */
    private int statusBarHeight = 0;
    /**
     * Holds the most recent dialog built by showLoadDialog, and is null until the first one is
     * shown.
     */
    private NoFrameDialog loadingDialog = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //基础Activity统一去掉Fragment保存的状态，防止重复启动Fragment
        if (savedInstanceState != null) {
            // super.onCreate restores saved fragments from this key, so the key must be removed
            // before that call for the removal to take effect.
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlib_ui_act_base);
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);

        initStatusView();
        // With no annotation the class gets the default title bar. An annotation with show = false
        // gives no title bar, and show = true uses the annotation's style.
        if (getClass().isAnnotationPresent(TitleBarStyle.class)) {
            boolean visible = getClass().getAnnotation(TitleBarStyle.class).show();
            if (visible) {
                initTitleBar();
            }
        } else {
            initTitleBar();
        }
        // The activity is registered with ActivityUtils only after the layout has been built.
        init();
    }


    //监听页面跳转，跟踪
    @Override
    protected void onResume() {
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
        ActivityUtils.getInstance().removeActivity(this);
        TrackUtils.logActivity(this, "onDestroy");
        super.onDestroy();
    }


    //============================字体颜色相关=========================================
    @Override
    public Resources getResources() {
        // fontScale == -1 means not loaded yet. The value is read once and cached in Constant, so
        // all activities share whichever value was loaded first.
        if (Constant.fontScale == -1) {

            String fontScaleStr = DataUtils.getData(this, FONT_SCALE_DATABASE, FONT_SCALE_KEY);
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
        // The scale is applied on every call, so the stored value overrides the system font size;
        // "1.5" makes text 50% larger.
        config.fontScale = Constant.fontScale;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void init() {
        ActivityUtils.getInstance().addActivity(this);
        ActivityUtils.getInstance().setCurrentActivity(this);
        TrackUtils.logActivity(this, "onCreate");
    }


    //============================状态栏相关===========================================
    private void initStatusView() {
        try {
            // Reads the platform's internal status_bar_height dimension id by reflection and
            // converts it to pixels. Any failure is only printed.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewStatusBar = new View(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        mViewStatusBar.setLayoutParams(layoutParams);
        mViewStatusBar.setBackgroundResource(StatusBarColor);
        // Index 0 places the spacer before every existing child of rootLayout.
        rootLayout.addView(mViewStatusBar, 0);
        // This no-argument onPostCreate is not the framework's onPostCreate(Bundle). It runs only
        // from here, inside onCreate.
        onPostCreate();
    }

    /**
     * 沉浸式状态栏：内容延伸到状态栏下方，状态栏透明
     */
    protected void onPostCreate() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // On API 21 and above the layout extends under a transparent status bar; older versions
        // get a translucent status bar instead. In both cases the spacer, sized to the status bar,
        // sits in that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(layoutParams);

    }

    /**
     * Takes a resource id rather than a color value, because the id goes to setBackgroundResource.
     */
    public void setStatusBarColor(int statusBarColor) {
        // mViewStatusBar exists once onCreate has run. Before that, this method and the height
        // setters below do nothing.
        if (mViewStatusBar != null) {
            mViewStatusBar.setBackgroundResource(statusBarColor);
        }
    }

    /**
     * 此方法作用是为单独状态栏页面默认状态栏高度0
     */
    public void removeStatusBar() {
        if (mViewStatusBar != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            mViewStatusBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 特殊页面需要动态设置状态栏的高度
     *
     * @param height
     */
    public void setStatusBarHeight(int height) {
        if (mViewStatusBar != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mViewStatusBar.setLayoutParams(layoutParams);
        }
    }

    //============================TitleBar相关===============================
    private void initTitleBar() {
        // The null check makes repeated calls inflate the title bar only once.
        if (mTitleBar == null) {
            ViewStub viewStub = (ViewStub) rootLayout.findViewById(R.id.stub_titleBar);
            if (this.getClass().isAnnotationPresent(TitleBarStyle.class)) {
                TitleBarStyle.Style style =
                        this.getClass().getAnnotation(TitleBarStyle.class).style();
                // Only BLACK selects the black layout, and any other style, such as WHITE, gets
                // the white one. A class without the annotation gets black.
                if (style == TitleBarStyle.Style.BLACK) {
                    viewStub.setLayoutResource(R.layout.dlib_ui_layout_titlebar_black);
                } else {
                    viewStub.setLayoutResource(R.layout.dlib_ui_layout_titlebar_white);
                }
            } else {

                viewStub.setLayoutResource(R.layout.dlib_ui_layout_titlebar_black);
            }
            mTitleBar = (QianyiTitleBar) viewStub.inflate();
            // The title bar reports clicks to onClickLeft and the right-button methods below,
            // which do nothing in this class.
            mTitleBar.setOnTitleBarListener(this);
        }
    }

    @Override
    public void onClickLeft(View v) {
    }

    @Override
    public void onClickRight1(View v) {
    }

    @Override
    public void onClickRight2(View v) {
    }

    //============================HttpContext相关===============================
    @Override
    public void onRequestStart(int requestId) {

    }

    @Override
    public void onRequestFinish(int requestId) {

    }

    @Override
    public void onError(int requestId, String info) {

    }

    @Override
    public void onUnExpectResult(int requestId, int resultCode, String info) {

    }

    @Override
    public Context getContext() {
        // The activity itself: views inflated with it take this screen's theme, and screens
        // started from it need no new task.
        return this;
    }

    public NoFrameDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void addView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
        rootLayout.addView(view, layoutParams);
    }

    @Override
    public void addView(int layoutId) {
        // The view is inflated without a parent and then appended as the last child of rootLayout
        // by addView(View).
        View view = View.inflate(this, layoutId, null);
        addView(view);
    }

    //完成Toast短吐司
    @Override
    public void showToast(String str) {
    }

    //完成Toast居中吐司
    @Override
    public void showToastCenter(String str) {
    }


    @Override
    public void closeLoadingDialog(){
    }

    @Override
    public void setTitle(CharSequence title, CharSequence subTitle) {

    }

    @Override
    public void setTitle(View view) {

    }

    @Override
    public void setTitle(View view, RelativeLayout.LayoutParams layoutParams) {

    }

    @Override
    public void addGuide(int layoutId, boolean marginTitlebar, int confirmOnlyId,
                         OnGuideListener onGuideListener) {
        // Only one guide exists at a time, so an earlier one is removed first.
        if (isGuide()) {
            removeGuide();
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mGuideView = View.inflate(this, layoutId, null);
        View confirmView;
        if (marginTitlebar) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
            // The guide lies over rootLayout in its parent frame, where only a top margin keeps
            // the title bar uncovered.
            layoutParams.topMargin = mTitleBar == null ? 0 : mTitleBar.getBottom();
        }
        // A confirmOnlyId of 0 makes the whole guide the confirm target. Otherwise only that child
        // confirms, and the guide consumes all other touches so views underneath get none.
        if (confirmOnlyId == 0) {
            confirmView = mGuideView;
        } else {
            confirmView = mGuideView.findViewById(confirmOnlyId);
            mGuideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        ((ViewGroup) rootLayout.getParent()).addView(mGuideView, layoutParams);
        // The listener is stored as a tag keyed by the guide's own id. At click time it is read
        // back from whatever mGuideView holds then.
        mGuideView.setTag(mGuideView.getId(), onGuideListener);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnGuideListener listener = (OnGuideListener) mGuideView.
                        getTag(mGuideView.getId());
                if (listener != null) {
                    listener.onConfirm();
                }
                // onConfirm runs before the guide is removed from the layout.
                removeGuide();
            }
        });
    }

    @Override
    public boolean isGuide() {
        return mGuideView != null;
    }

    @Override
    public void removeGuide() {
        // Does nothing when no guide is shown. Clearing mGuideView makes isGuide return false
        // again.
        if (isGuide()) {
            Log.v("BaseFragmentActivity", "removeGuide " + mGuideView);
            ((ViewGroup) rootLayout.getParent()).removeView(mGuideView);
            mGuideView = null;
        }
    }


    @Override
    public void showLoadDialog(String msg, boolean canBack) {
        // Relies on showLoadDialog(msg) having set loadingDialog. Cancelability is applied after
        // the dialog is already showing.
        showLoadDialog(msg);
        loadingDialog.setCancelable(canBack);
    }

    @Override
    public void showLoadDialog(boolean canBack) {
        showLoadDialog();
        loadingDialog.setCancelable(canBack);
    }


    @Override
    public void showLoadDialog() {
        // closeLoadingDialog runs before loadingDialog is replaced. It is empty in this class, so
        // dismissing the earlier dialog is left to an override.
        closeLoadingDialog();
        View view = View.inflate(getContext(), R.layout.dlib_ui_loading_dialog, null);
        GifView gifView = (GifView) view.findViewById(R.id.gifView);
        gifView.setMovieResource(R.raw.dlib_ui_loading_big);
        loadingDialog = new NoFrameDialog(this, view);
        loadingDialog.show();
    }

    @Override
    public void showLoadDialog(String msg) {
        // Exceptions from building or showing the dialog are caught below and not rethrown.
        try {
            closeLoadingDialog();
            View view = View.inflate(getContext(), R.layout.dlib_ui_loading_dialog, null);
            GifView gifView = (GifView) view.findViewById(R.id.gifView);
            gifView.setMovieResource(R.raw.dlib_ui_loading_big);
            // The message goes to a TextView tagged "text" in the loading layout. Without one, the
            // dialog shows only the GIF.
            TextView textView = (TextView) view.findViewWithTag("text");
            if (textView != null) {
                textView.setText(msg);
            }
            loadingDialog = new NoFrameDialog(this, view);
            loadingDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    @Override
    public void confirm() {

    }

    @Override
    public void cancel() {

    }

}
