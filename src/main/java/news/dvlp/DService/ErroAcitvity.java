/*
 * Activity registered at the route the degrade service redirects to; it only shows the error
 * layout and holds no state.
 */
package news.dvlp.DService;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/DService/ErroAcitvity")
public class ErroAcitvity extends Activity {

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modle_dservice_erro_activity);
    }
}
