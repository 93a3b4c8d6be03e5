/*
 * Holds the Application that the rest of the module reads through getContext(); it is null until
 * init() has been called on the shared instance.
 */
package news.dvlp.dwx;

import android.app.Application;
import android.content.Context;

public class DLibWxContext {
    private static Application context;
    private static DLibWxContext instance;
    public static DLibWxContext getInstance(){
        if (instance == null)
            instance = new DLibWxContext();
        return instance;
    }
    public static Context getContext(){
        return context;
    }
    public void init(Application application){
        this.context = application;
    }
}
