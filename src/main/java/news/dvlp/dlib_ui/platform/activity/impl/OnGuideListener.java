package news.dvlp.dlib_ui.platform.activity.impl;

/**
 * Told when the user confirms a guide overlay added with UiIdentification.addGuide.
 */
public interface OnGuideListener {
    void onConfirm();
}
