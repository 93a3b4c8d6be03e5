package news.dvlp.dwx.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of one broadcast name. notifyObservers runs on the caller's thread over a copy of
 * the list, so a listener may remove itself while it is being notified.
 */
public class Subject {
    private final List<ObserverListenner> observers = new ArrayList<>();

    public void addObserver(ObserverListenner observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(ObserverListenner observer) {
        observers.remove(observer);
    }

    public void notifyObservers(String key, Object message) {
        for (ObserverListenner observer : new ArrayList<>(observers)) {
            observer.onReciveMessage(key, message);
        }
    }
}
