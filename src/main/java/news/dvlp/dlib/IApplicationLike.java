/*
 * Lifecycle contract with create and stop callbacks for application-like components.
 */
package news.dvlp.dlib;

public interface IApplicationLike {

    void onCreate();

    void onStop();

}
