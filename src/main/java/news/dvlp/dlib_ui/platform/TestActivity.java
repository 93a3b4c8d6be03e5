/*
 * Shows the account layout with its button and text view, and opens the LitePal database. onCreate
 * initializes LitePal through ModelLibUiContext, so that singleton's init must already have stored
 * the Application.
 */
package news.dvlp.dlib_ui.platform;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import news.dvlp.dlib_ui.ModelLibUiContext;
import news.dvlp.dlib_ui.R;
import news.dvlp.dlib_ui.platform.activity.base.BaseFragment2Activity;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;

import org.litepal.LitePal;

@TitleBarStyle(show = true, style = TitleBarStyle.Style.WHITE)
public class TestActivity extends BaseFragment2Activity {
    private TextView tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addView(R.layout.dlib_ui_fragment_account);
        ModelLibUiContext.getInstance().initLitePal();
        // getDatabase opens the database now, creating it if needed, so setup happens here rather
        // than on the first query.
        LitePal.getDatabase();

        tv = (TextView) findViewById(R.id.tv);

        Button btn= (Button) findViewById(R.id.btn_per);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



    }
}
