package news.dvlp.dlib.Observer;

/**
 * 观察者 - （被观察者接口提供的通知接口）
 **/
public interface ObserverListenner {

    /**
     * @param key 调用页名
     * @param value
     */
    void onReciveMessage(String key, Object value);
}
