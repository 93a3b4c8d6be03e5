/*
 * Non-cancellable loading dialog whose layout shows an animated ChasingDots drawable in an image
 * view. The drawable is created in onCreate, which Dialog runs on first show, and stopped in
 * dismiss; while the host activity is finishing, show returns without showing and dismiss returns
 * without closing the window.
 */
package news.dvlp.hostapp.platform.loadingDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.loading.ChasingDots;

/**
 * 公用等待窗口
 *
 */

public class CommonLoadingDialog extends Dialog {
    private AnimationDrawable mAnimation;

    public CommonLoadingDialog(Context context) {
        super(context, R.style.im_CommonLoadingDialogStyle);
        // Neither outside taps nor the back key close it, so it goes away only through dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_common_loading_dialog);
        ImageView imageView = (ImageView) findViewById(R.id.loadingIv);
        mChasingDotsDrawable = new ChasingDots();
        mChasingDotsDrawable.setColor(Color.parseColor("#FFEB01"));
        imageView.setImageDrawable(mChasingDotsDrawable);
        // The animation is started at once and again when the posted runnable runs on the image
        // view's message queue.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                mChasingDotsDrawable.start();
            }
        });
        mChasingDotsDrawable.start();
    }

    private ChasingDots mChasingDotsDrawable;

    @Override
    public void show() {
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            if (((Activity) ctx).isFinishing()) {
                return;
            }
        }
        super.show();
    }


    @Override
    public void dismiss() {
        // The animation stops before the finishing check, so it halts even when closing the window
        // is skipped; the drawable exists only after onCreate has run.
        mChasingDotsDrawable.stop();
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            if (((Activity) ctx).isFinishing()) {
                return;
            }
        }
        super.dismiss();
    }
}
