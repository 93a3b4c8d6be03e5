package news.dvlp.dlib_ui.views;

import android.support.v4.app.DialogFragment;

/**
 * A confirm/cancel dialog; screens hear its buttons through DialogClickListener.
 */
public class CommonDialogFragment extends DialogFragment {

    public interface DialogClickListener {
        void confirm();

        void cancel();
    }
}
