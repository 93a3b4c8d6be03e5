/*
 * The Builder collects settings in an SYParams. show copies them into a new dialog's controller
 * and shows the dialog under the controller's tag. The dialog then reads the controller at each
 * lifecycle step: cancelable in onCreate; the layout, bind listener and click ids in onCreateView;
 * and the window gravity, size, dim and animation in onStart. This class itself never reads the
 * title, content or button settings.
 */
package news.dvlp.hostapp.platform.view.openapidialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.view.openapidialog.base.BindViewHolder;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.IDialog;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.OnBindViewListener;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.OnViewClickListener;

/**
 * A dialog built by its Builder: the title/message/buttons layout by default, or a layout of the
 * caller's with its own bind and click listeners. Width and height 0 mean wrap content.
 */
public class BCDialog extends DialogFragment implements IDialog {
    private final BCDialogController controller = new BCDialogController(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style is set here because setStyle has effect only before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(controller.isCancelable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(controller.getLayoutRes(), container, false);
        // The controller gets the inflated root before any listener runs.
        controller.setChildView(view);
        final BindViewHolder holder = new BindViewHolder(view);
        // The bind listener runs before the clicks are wired, so it can fill texts through
        // holder.setText.
        if (controller.getOnBindViewListener() != null) {
            controller.getOnBindViewListener().bindView(holder);
        }
        // Each id from addOnClickListener gets a click listener that passes the holder, the
        // clicked view and this dialog to the single OnViewClickListener. Each id must exist in
        // the layout, and setOnViewClickListener must be called whenever ids are given.
        if (controller.getIds() != null) {
            for (int id : controller.getIds()) {
                holder.getView(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.getOnViewClickListener().onViewClick(holder, v, BCDialog.this);
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is available here, after the dialog has been created, so window settings are
        // applied in onStart.
        getDialog().setCanceledOnTouchOutside(controller.isCancelableOutside());
        Window window = getDialog().getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = controller.getGravity();
        // A size of 0 means wrap content. For example, setWidth(600) gives a 600 px window, while
        // leaving it unset gives WRAP_CONTENT. This Builder has no height setter.
        params.width = controller.getDialogWidth() != 0 ? controller.getDialogWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = controller.getDialogHeight() != 0 ? controller.getDialogHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = controller.getDimAmount();
        // Only a positive animation resource id replaces the window animation; 0 keeps the default
        // one.
        if (controller.getAnimRes() > 0) {
            params.windowAnimations = controller.getAnimRes();
        }
        window.setAttributes(params);
    }

    /**
     * The setters return the builder for chaining. Call show last, because it copies the params at
     * that moment.
     */
    public static class Builder {
        private final BCDialogController.SYParams params = new BCDialogController.SYParams();

        public Builder(Context context, FragmentManager fragmentManager) {
            params.context = context;
            params.fragmentManager = fragmentManager;
            // The title and message layout is used until setDialogView replaces it.
            params.layoutRes = R.layout.im_bcdialog_title_msgs;
        }

        public Builder setDialogView(int layoutRes) {
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder setTitle(String title) {
            params.titleStr = title;
            return this;
        }

        public Builder setContent(String content) {
            params.contentStr = content;
            return this;
        }

        /**
         * Giving a text and listener also sets the right button to show; setNegativeButton does
         * the same for the left one.
         */
        public Builder setPositiveButton(String text, IDialog.OnClickListener listener) {
            params.positiveStr = text;
            params.positiveBtnListener = listener;
            params.showBtnRight = true;
            return this;
        }

        public Builder setNegativeButton(String text, IDialog.OnClickListener listener) {
            params.negativeStr = text;
            params.negativeBtnListener = listener;
            params.showBtnLeft = true;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            params.postitiveColor = color;
            return this;
        }

        public Builder setContentTextColor(int color) {
            params.contentColor = color;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            params.bindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            // Replaces any ids set earlier instead of adding to them.
            params.ids = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            params.mOnViewClickListener = listener;
            return this;
        }

        public Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        public Builder setWidth(int width) {
            params.dialogWidth = width;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelableOutside) {
            params.isCancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public BCDialog show() {
            BCDialog dialog = new BCDialog();
            // Fills the new dialog's controller before show, so each lifecycle method already sees
            // the settings.
            params.apply(dialog.controller);
            dialog.show(params.fragmentManager, dialog.controller.getTag());
            return dialog;
        }
    }
}
