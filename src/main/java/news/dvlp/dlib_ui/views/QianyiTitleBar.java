package news.dvlp.dlib_ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The title bar at the top of a base screen (layouts dlib_ui_layout_titlebar_black/white). It
 * holds the listener for the bar's left and two right buttons.
 */
public class QianyiTitleBar extends RelativeLayout {
    private OnTitleBarListener onTitleBarListener;

    public QianyiTitleBar(Context context) {
        super(context);
    }

    public QianyiTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTitleBarListener(OnTitleBarListener onTitleBarListener) {
        this.onTitleBarListener = onTitleBarListener;
    }

    public interface OnTitleBarListener {
        void onClickLeft(View v);

        void onClickRight1(View v);

        void onClickRight2(View v);
    }
}
