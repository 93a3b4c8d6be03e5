/*
 * Keyed message bus: each string key maps to one Subject that holds its listeners, and sendMessage
 * passes the key and value to that Subject's notifyObservers. Listeners register and unregister
 * per key, or can be removed from every key at once. All state lives in one lazily created
 * singleton's HashMap.
 */
package news.dvlp.dlib.Observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 页面通讯管理器，通过Key，在对应页面发起通知，同时通知多个接口对应的
 **/
public class ObserversManager {

    private static ObserversManager INSTANCE;

    public static ObserversManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ObserversManager();
        }
        return INSTANCE;
    }

    /**
     * One Subject per key; an entry is created on the first addObserver for that key and stays in
     * the map even after its last listener is removed.
     */
    private HashMap<String, Subject> observers = new HashMap<>();

    /**
     * 添加一个指定页面的Observer
     */
    public void addObserver(String key, ObserverListenner observer) {
        // The first listener for a key creates and stores its Subject; later listeners join the
        // existing Subject.
        if (null == findList(key)) {
            Subject subject = new Subject();
            subject.addObserver(observer);
            observers.put(key, subject);
        } else {
            Subject subject = findList(key);
            subject.addObserver(observer);
        }
    }

    public void removeObserver(String key, ObserverListenner listenner) {
        Subject subject = findList(key);
        if (subject != null) subject.deleteObserver(listenner);
    }

    /**
     * Walks every key's Subject, so a listener registered under both "home" and "mine" is dropped
     * from both.
     */
    public void removeObserverAnyWhere(ObserverListenner listenner) {
        Iterator iterator = observers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry subjectEntry = (Map.Entry) iterator.next();
            Subject subject = (Subject) subjectEntry.getValue();
            subject.deleteObserver(listenner);
        }
    }

    public Subject findList(String key) {
        return observers.get(key);
    }

    /**
     * 发送消息
     */
    public void sendMessage(String key, Object value) {
        // A key with no registered listeners is ignored; the message is not kept for listeners
        // that register later.
        Subject subject = findList(key);
        if (subject != null) {
            subject.notifyObservers(key, value);
        }
    }


}
