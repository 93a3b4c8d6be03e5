package news.dvlp.dlib_ui.platform.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import news.dvlp.dlib_ui.R;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.utils.ScreenUtil;
import news.dvlp.dlib_ui.views.QianyiTitleBar;

/**
 * The fragment twin of BaseFragment2Activity: a vertical rootLayout with a status-bar spacer at
 * index 0, then the title bar that @TitleBarStyle asks for (black when the annotation is absent),
 * then the content that subclasses add in init(). init() runs once per instance, the first time
 * the view is created; later onCreateView calls return the same root.
 */
public abstract class BaseFragment2 extends Fragment {
    protected LinearLayout rootLayout;
    protected QianyiTitleBar mTitleBar;
    private View mViewStatusBar;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootLayout == null) {
            rootLayout = (LinearLayout) inflater.inflate(R.layout.dlib_ui_act_base, container, false);
            mViewStatusBar = new View(getContext());
            mViewStatusBar.setBackgroundResource(R.color.dlib_ui_text_color_red);
            rootLayout.addView(mViewStatusBar, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(getContext())));
            TitleBarStyle style = getClass().getAnnotation(TitleBarStyle.class);
            if (style == null || style.show()) {
                ViewStub viewStub = (ViewStub) rootLayout.findViewById(R.id.stub_titleBar);
                viewStub.setLayoutResource(style == null || style.style() == TitleBarStyle.Style.BLACK
                        ? R.layout.dlib_ui_layout_titlebar_black : R.layout.dlib_ui_layout_titlebar_white);
                mTitleBar = (QianyiTitleBar) viewStub.inflate();
            }
            init();
        }
        return rootLayout;
    }

    /**
     * Builds the content: inflate it, then addView it.
     */
    protected abstract void init();

    public void addView(View view) {
        rootLayout.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * For content that draws under the status bar itself: the spacer gets height 0.
     */
    public void removeStatusBar() {
        mViewStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }
}
