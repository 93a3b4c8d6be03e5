/*
 * Generic registry contract: add an action under a tag, remove it, or cancel by tag.
 */
package news.dvlp.http.RequsetManager;

import android.support.annotation.Nullable;

/**
 * 描述：管理器
 */
public interface ActionManager<Action> {
    void add(Action action, Object tag);

    void remove(Action action);

    void cancel(@Nullable Object tag);
}
