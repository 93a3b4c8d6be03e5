/*
 * Declares what a base screen gives its subclasses: content added as a view or by layout id, a
 * title given as text or as a custom view, a guide overlay that can be checked and removed, plain
 * or centred toasts, and a loading dialog whose showLoadDialog overloads take an optional message
 * and canBack flag.
 */
package news.dvlp.dlib_ui.platform.activity.impl;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * What a base screen offers its subclasses: content, title, guide overlay, toasts and the loading
 * dialog.
 */
public interface UiIdentification {
    void addView(View view);

    void addView(int layoutId);

    void showToast(String str);

    void showToastCenter(String str);

    void closeLoadingDialog();

    void setTitle(CharSequence title, CharSequence subTitle);

    void setTitle(View view);

    void setTitle(View view, RelativeLayout.LayoutParams layoutParams);

    /**
     * The caller learns through the listener's onConfirm that the overlay was confirmed; isGuide
     * and removeGuide act on that same overlay.
     */
    void addGuide(int layoutId, boolean marginTitlebar, int confirmOnlyId, OnGuideListener onGuideListener);

    boolean isGuide();

    void removeGuide();

    void showLoadDialog();

    void showLoadDialog(String msg);

    void showLoadDialog(boolean canBack);

    void showLoadDialog(String msg, boolean canBack);
}
