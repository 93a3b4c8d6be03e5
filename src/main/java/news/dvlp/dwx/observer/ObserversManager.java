/*
 * Keeps one process-wide registry that maps a broadcast name to a Subject holding its listeners.
 * Callers register with addObserver, post with sendMessage, and detach with removeObserver or
 * removeObserverAnyWhere. sendMessage forwards both the name and the payload to the Subject of
 * that name.
 */
package news.dvlp.dwx.observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObserversManager {
    private static ObserversManager INSTANCE;
    private HashMap<String,Subject> observers = new HashMap();
    public static ObserversManager getInstance(){
        if (INSTANCE == null)
            INSTANCE = new ObserversManager();
        return INSTANCE;
    }
    public void addObserver(String BroadCastName, ObserverListenner obser){
        // The Subject for a name is created lazily on its first registration, so names nobody has
        // registered stay out of the map.
        if (findList(BroadCastName) == null){
            Subject list = new Subject();
            list.addObserver(obser);
            observers.put(BroadCastName,list);
        }else{
            Subject list = findList(BroadCastName);
            list.addObserver(obser);
        }
    }
    //只有成员变量的obser才可以被移出
    public void removeObserver(String BroadCastName,ObserverListenner obser){
        Subject list = findList(BroadCastName);
        if (list != null){
            list.deleteObserver(obser);
        }
    }
    //foreach
    public void removeObserverAnyWhere(ObserverListenner obser){
        // Walks every registered name, so one call detaches the listener from all broadcasts;
        // Subjects left empty stay in the map.
        Iterator it = observers.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String,Subject> entry = (Map.Entry<String, Subject>) it.next();
            Subject list = entry.getValue();
            list.deleteObserver(obser);
        }
    }
    public Subject findList(String BroadCastName){
        return observers.get(BroadCastName);
    }
    //发送广播
    public void sendMessage(String BroadCastName,Object message){
        // With no listener ever registered under this name, the message is dropped silently.
        Subject list = findList(BroadCastName);
        if (list != null){
            list.notifyObservers(BroadCastName,message);
        }
    }
}
