package news.dvlp.hostapp.platform.utils;

/**
 * The sticky EventBus event the base activity and fragment subscribe to.
 */
public class EventBean {
}
