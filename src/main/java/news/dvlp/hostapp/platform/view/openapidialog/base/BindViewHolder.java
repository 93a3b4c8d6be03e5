package news.dvlp.hostapp.platform.view.openapidialog.base;

import android.view.View;
import android.widget.TextView;

/**
 * Gives a dialog's bind and click listeners the views of its layout.
 */
public class BindViewHolder {
    private final View bindView;

    public BindViewHolder(View view) {
        this.bindView = view;
    }

    public <T extends View> T getView(int viewId) {
        return (T) bindView.findViewById(viewId);
    }

    public BindViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
