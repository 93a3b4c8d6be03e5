/*
 * Callback each listener implements to receive messages posted under a broadcast name.
 */
package news.dvlp.dwx.observer;

public interface ObserverListenner {
    public void onReciveMessage(String BroadCastName, Object message);
}
