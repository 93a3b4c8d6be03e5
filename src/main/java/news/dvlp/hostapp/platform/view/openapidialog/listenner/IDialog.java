/*
 * Minimal dialog handle passed to click and dismiss callbacks; it exposes only dismiss.
 */
package news.dvlp.hostapp.platform.view.openapidialog.listenner;

public interface IDialog {

    void dismiss();

    interface OnDismissListener {
        void onDismiss(IDialog dialog);
    }

    interface OnClickListener {
        void onClick(IDialog dialog);
    }

}
