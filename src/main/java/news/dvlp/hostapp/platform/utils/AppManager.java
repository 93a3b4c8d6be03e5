/*
 * Keeps one stack of live activities so that any screen can close the current one, every open one
 * of a class, or all of them. Each finish call takes the activity off the stack before it finishes
 * the activity, so the stack holds only screens that are still open.
 */
package news.dvlp.hostapp.platform.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities: each base activity adds itself on create and leaves on destroy.
 */
public class AppManager {
    /**
     * Static, so every caller shares this one list, whichever instance they got.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Finishes the current (last added) activity. */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing is only taken off the stack, so it is never
            // asked to finish twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from the stack during the loop, which
        // would otherwise throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
    }
}
