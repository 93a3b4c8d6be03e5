/*
 * Holds a dialog's resolved settings and fills its title-and-message layout. SYParams gathers
 * values with defaults, and apply copies them into a controller, which exposes them through
 * getters. Once a view exists, setChildView stores it and, for TITLE_MSG, binds the title, the
 * content and both buttons. Button clicks go through one shared handler that forwards to the
 * positive or negative listener along with the dialog, which is held only weakly. apply must run
 * before setChildView, because binding reads the context, type and styling that apply sets.
 */
package news.dvlp.hostapp.platform.view.openapidialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.IDialog;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.OnBindViewListener;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.OnViewClickListener;

/**
 *解析所有的参数
 */

public class BCDialogController {

    private Context mContext;
    private View dialogView;
    /**
     * SYParams.apply overwrites gravity, dim amount and both cancel flags, so these defaults only
     * hold for a controller that never went through apply.
     */
    private int gravity = Gravity.CENTER;
    private int animRes;
    private String tag;
    private int dialogWidth;
    private int dialogHeight;
    private float dimAmount = 0.2f;
    private boolean isCancelableOutside = true;
    private boolean cancelable;
    private int[] ids;

    private int postitiveColor;
    private int negativeColor;
    private String positiveStr;
    private String negativeStr;
    private boolean showBtnLeft;
    private boolean showBtnRight;
    private int titleColor;
    private int contentColor;
    private int titleSize;
    private int contentSize;
    private int positiveSize;
    private int negativeSize;

    private DialogType mDialogType;

    /**
     * titleMsgDialog sets these from the dialog view. mButtonHandler compares the clicked view to
     * them by identity, so they must be the same instances that received the handler.
     */
    private TextView btn_cancel;
    private TextView btn_ok;
    private View split_vertical;

    private OnViewClickListener onViewClickListener;
    private OnBindViewListener onBindViewListener;
    private IDialog.OnDismissListener onDismissListener;
    private IDialog.OnClickListener mPositiveButtonListener;
    private IDialog.OnClickListener mNegativeButtonListener;

    /**
     * The reference is weak so the controller does not keep the dialog alive. Once the dialog is
     * collected, get returns null and button clicks are ignored.
     */
    private WeakReference<IDialog> mDialog;

    BCDialogController(IDialog dialog){
        this.mDialog = new WeakReference<>(dialog);
    }

    /**
     * Set only when SYParams.layoutRes is positive; otherwise it stays 0 and dialogView supplies
     * the content instead.
     */
    private int layoutRes;

    private String titleStr;

    private String contentStr;

    /**
     * Both buttons share this handler. It sends a click to the negative or positive listener and
     * passes the dialog. A click on any other view, a null listener or a collected dialog does
     * nothing.
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        public void onClick(View v) {

            if (v == btn_cancel){
                if(mDialog.get() != null && mNegativeButtonListener != null){
                    mNegativeButtonListener.onClick(mDialog.get());
                }
            } else if (v == btn_ok){
                if(mDialog.get() != null && mPositiveButtonListener != null){
                    mPositiveButtonListener.onClick(mDialog.get());
                }
            }
        }
    };

    public Context getContext() {
        return mContext;
    }

    int getAnimRes() {
        return animRes;
    }

    int getLayoutRes() {
        return layoutRes;
    }

    void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    int getDialogWidth() {
        return dialogWidth;
    }

    int getDialogHeight() {
        return dialogHeight;
    }

    float getDimAmount() {
        return dimAmount;
    }

    public int getGravity() {
        return gravity;
    }

    boolean isCancelableOutside() {
        return isCancelableOutside;
    }

    boolean isCancelable() {
        return cancelable;
    }

    public void setDialogView(View view) {
        this.dialogView = view;
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public OnBindViewListener getOnBindViewListener() {
        return onBindViewListener;
    }

    public IDialog.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public String getTag() {
        return tag;
    }

    public int[] getIds() {
        return ids;
    }

    View getDialogView() {
        return dialogView;
    }

    /**
     * mDialogType must already be set by apply. For TITLE_MSG the view is bound with the values
     * apply copied in; for any other type the view is only stored.
     */
    public void setChildView(View view){
        setDialogView(view);

        switch (mDialogType){
            case TITLE_MSG:
                // The controller's own fields are passed back in, so the listener and colour
                // fields are reassigned to the values they already hold.
                titleMsgDialog(mPositiveButtonListener,mNegativeButtonListener, titleStr,contentStr,showBtnLeft, negativeStr,showBtnRight, positiveStr, postitiveColor, negativeColor, titleColor,  contentColor,  titleSize,  contentSize,  positiveSize,  negativeSize);
                break;
        }

    }


    /**
     * Finds views by id and binds texts, colours, sizes and click handling; any view the layout
     * lacks is skipped. While dialogView is null nothing happens, and even the listeners are not
     * stored. mContext must be set for the button backgrounds.
     */
    void titleMsgDialog(IDialog.OnClickListener positiveBtnListener,
                        IDialog.OnClickListener negativeBtnListener, String titleStr,
                        String contentStr, boolean showBtnLeft, String negativeStr,
                        boolean showBtnRight, String positiveStr, int posititiveColor,
                        int negativeColor, int titleColor, int contentColor, int titleSize,
                        int contentSize, int positiveSize, int negativeSize	) {
        if (dialogView != null) {

            mNegativeButtonListener = negativeBtnListener;
            mPositiveButtonListener = positiveBtnListener;
            this.postitiveColor = posititiveColor;
            this.negativeColor = negativeColor;

            btn_ok = (TextView) dialogView.findViewById(R.id.btn_selectPositive);
            btn_cancel = (TextView) dialogView.findViewById(R.id.btn_selectNegative);
            split_vertical = dialogView.findViewById(R.id.split_vertical);


            if (btn_ok != null) {
                // Visibility follows the flags: with showBtnLeft false and showBtnRight true,
                // cancel is GONE and ok is VISIBLE, and the single-button step below then restyles
                // ok. Sizes are read as sp, so 18 gives 18sp.
                btn_ok.setVisibility(showBtnRight ? View.VISIBLE : View.GONE);
                btn_ok.setText(positiveStr);
                btn_ok.setTextColor(posititiveColor);
                btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, positiveSize);
                btn_ok.setOnClickListener(mButtonHandler);
                btn_ok.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_button_dialog_right));
            }

            if (btn_cancel != null) {
                btn_cancel.setVisibility(showBtnLeft ? View.VISIBLE : View.GONE);
                btn_cancel.setText(negativeStr);
                btn_cancel.setTextColor(negativeColor);
                btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, negativeSize);
                btn_cancel.setOnClickListener(mButtonHandler);
                btn_cancel.setBackground(ContextCompat.getDrawable(mContext,R.drawable.im_button_dialog_left));
            }

            // When only the right button is shown, the divider is hidden and ok gets the
            // one-button background instead of the right-side one. When both or neither are shown,
            // the earlier styling stands.
            if (btn_ok != null && (showBtnRight && !showBtnLeft)) {
                split_vertical.setVisibility(View.GONE);
                btn_ok.setVisibility(View.VISIBLE);
                btn_ok.setText(positiveStr);
                btn_ok.setOnClickListener(mButtonHandler);
                btn_ok.setTextColor(posititiveColor);
                btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, positiveSize);
                btn_ok.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_button_dialog_one));
            }

            TextView tv_title = (TextView) dialogView.findViewById(R.id.txt_dialog_title);
            TextView tv_content = (TextView) dialogView.findViewById(R.id.txt_dialog_tip);
            // A null or empty title hides the view, but the text and style are still applied.
            if (tv_title != null) {
                tv_title.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
                tv_title.setText(titleStr);
                tv_title.setTextColor(titleColor);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
            if (tv_content != null) {
                // Content follows the same rule: empty text hides the message view.
                tv_content.setVisibility(TextUtils.isEmpty(contentStr) ? View.GONE : View.VISIBLE);
                tv_content.setText(contentStr);
                tv_content.setTextColor(contentColor);
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
            }

        }
    }

    /**
     * Mutable holder for the values a builder collects, with defaults for labels, colours, text
     * sizes and dialog behaviour. Its fields are package-private and written directly.
     */
    public static class SYParams {
        Context context;
        int layoutRes;
        View dialogView;
        int dialogWidth;
        int dialogHeight;
        /**
         * These defaults differ from the controller's own: dim is 0.5 here and outside touches do
         * not cancel. They are the values a controller ends up with when a setting is left unset.
         */
        float dimAmount = 0.5f;
        int gravity = Gravity.CENTER;
        boolean isCancelableOutside = false;
        boolean cancelable = true;
        int animRes;
        int[] ids;

        /**
         * Default labels for the right and left buttons.
         */
        String positiveStr = "确定";
        String negativeStr = "取消";
        boolean showBtnLeft;
        boolean showBtnRight;
        int titleColor = Color.parseColor("#333333");
        int contentColor = Color.parseColor("#333333");
        int postitiveColor = Color.parseColor("#508CEE");
        int negativeColor = Color.parseColor("#999999");
        /**
         * Text sizes are in sp and are applied with COMPLEX_UNIT_SP.
         */
        int titleTextSize = 16;
        int contentTextSize = 14;
        int positiveTextSize = 18;
        int negativeTextSize = 18;


        String titleStr;

        String contentStr;

        /**
         * Defaults to TITLE_MSG, so setChildView binds the title-and-message layout unless another
         * type is chosen.
         */
        DialogType mDialogType = DialogType.TITLE_MSG;

        OnViewClickListener mOnViewClickListener;

        OnBindViewListener bindViewListener;

        IDialog.OnDismissListener onDismissListener;

        IDialog.OnClickListener positiveBtnListener;

        IDialog.OnClickListener negativeBtnListener;

        /**
         * apply does not copy this field; the controller has none for it.
         */
        FragmentManager fragmentManager;

        String mTag = "dialogTag";//默认的tag
        /**
         * Copies every setting, then picks the content source. A positive layoutRes wins and any
         * dialogView is ignored; otherwise dialogView is used; with neither,
         * IllegalArgumentException is thrown. The check comes after the other copies, so a throw
         * leaves the controller partly filled and without width and height.
         */
        void apply(BCDialogController controller) {

            controller.mContext = context;
            controller.dimAmount = dimAmount;

            controller.gravity = gravity;
            controller.isCancelableOutside = isCancelableOutside;
            controller.cancelable = cancelable;
            controller.animRes = animRes;
            controller.titleStr = titleStr;
            controller.contentStr = contentStr;

            controller.positiveStr = positiveStr;
            controller.negativeStr = negativeStr;
            controller.showBtnLeft = showBtnLeft;
            controller.showBtnRight = showBtnRight;
            controller.postitiveColor = postitiveColor;
            controller.negativeColor = negativeColor;
            controller.titleColor = titleColor;
            controller.contentColor = contentColor;
            controller.titleSize = titleTextSize;
            controller.contentSize = contentTextSize;
            controller.positiveSize = positiveTextSize;
            controller.negativeSize = negativeTextSize;
            controller.mPositiveButtonListener = positiveBtnListener;
            controller.mNegativeButtonListener = negativeBtnListener;
            controller.onViewClickListener = mOnViewClickListener;
            controller.onBindViewListener = bindViewListener;
            controller.onDismissListener = onDismissListener;
            controller.tag = mTag;
            controller.ids = ids;
            controller.mDialogType = mDialogType;

            if (layoutRes > 0) {
                controller.setLayoutRes(layoutRes);
            } else if (dialogView != null) {
                controller.dialogView = dialogView;
            } else {
                throw new IllegalArgumentException("Dialog View can't be null");
            }
            controller.dialogWidth = dialogWidth;
            controller.dialogHeight = dialogHeight;
        }
    }
}
