package news.dvlp.http.RequsetManager;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

/**
 * Keeps the running calls with their tags, so that a screen can cancel its own calls when it
 * closes.
 */
public class CallManager implements ActionManager<Call<?>> {
    private static final CallManager INSTANCE = new CallManager();
    private final List<Call<?>> calls = new ArrayList<>();
    private final List<Object> tags = new ArrayList<>();

    public static CallManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void add(Call<?> call, Object tag) {
        calls.add(call);
        tags.add(tag);
    }

    @Override
    public synchronized void remove(Call<?> call) {
        int i = calls.indexOf(call);
        if (i >= 0) {
            calls.remove(i);
            tags.remove(i);
        }
    }

    /**
     * Cancels the calls added with this tag, or every call when the tag is null.
     */
    @Override
    public synchronized void cancel(@Nullable Object tag) {
        Iterator<Object> t = tags.iterator();
        for (Iterator<Call<?>> c = calls.iterator(); c.hasNext(); ) {
            Call<?> call = c.next();
            Object callTag = t.next();
            if (tag == null || tag.equals(callTag)) {
                call.cancel();
                c.remove();
                t.remove();
            }
        }
    }
}
