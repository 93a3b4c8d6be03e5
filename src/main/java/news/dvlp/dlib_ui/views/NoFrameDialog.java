/*
 * Dialog that shows a caller-supplied view or layout resource. Both constructors apply the
 * dlib_ui_CustomProgressDialog style, so its look is changed through that style.
 */
package news.dvlp.dlib_ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import news.dvlp.dlib_ui.R;

/**
 * 没有边框，没有背景色，可以更改，只要复写 CustomProgressDialog
 */
public class NoFrameDialog extends Dialog {

    public NoFrameDialog(Context context, View view) {
        super(context, R.style.dlib_ui_CustomProgressDialog);
        setContentView(view);
    }

    public NoFrameDialog(Context context, int viewId) {
        super(context, R.style.dlib_ui_CustomProgressDialog);
        setContentView(viewId);
    }
}
