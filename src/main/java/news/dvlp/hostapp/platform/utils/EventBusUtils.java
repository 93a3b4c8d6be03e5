/*
 * Thin wrappers that register and unregister a subscriber on the default EventBus, which is shared
 * across the whole app.
 */
package news.dvlp.hostapp.platform.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
