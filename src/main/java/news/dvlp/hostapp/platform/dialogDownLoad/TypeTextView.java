/*
 * A TextView that shows a text as if it were typed: start(text) adds one character at a time and
 * tells its listener when typing starts and when it is over.
 */
package news.dvlp.hostapp.platform.dialogDownLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypeTextView extends TextView {
    private static final int TYPE_DELAY_MS = 80;
    private OnTypeViewListener listener;

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTypeViewListener(OnTypeViewListener listener) {
        this.listener = listener;
    }

    public void start(final String text) {
        final String all = text == null ? "" : text;
        setText("");
        if (listener != null) listener.onTypeStart();
        post(new Runnable() {
            @Override
            public void run() {
                int shown = getText().length();
                if (shown < all.length()) {
                    append(all.substring(shown, shown + 1));
                    postDelayed(this, TYPE_DELAY_MS);
                } else if (listener != null) {
                    listener.onTypeOver();
                }
            }
        });
    }

    public interface OnTypeViewListener {
        void onTypeStart();

        void onTypeOver();
    }
}
