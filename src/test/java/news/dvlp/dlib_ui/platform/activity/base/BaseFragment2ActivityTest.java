package news.dvlp.dlib_ui.platform.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import news.dvlp.dlib.utils.ActivityUtils;
import news.dvlp.dlib_ui.R;
import news.dvlp.dlib_ui.platform.activity.impl.TitleBarStyle;
import news.dvlp.dlib_ui.views.QianyiTitleBar;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseFragment2ActivityTest {

    @TitleBarStyle(show = true, style = TitleBarStyle.Style.WHITE)
    public static class WhiteScreen extends BaseFragment2Activity {
    }

    @TitleBarStyle(show = false)
    public static class BareScreen extends BaseFragment2Activity {
    }

    /** Spacer, then the white title bar, then the added content; ActivityUtils finds it by name. */
    @Test
    public void titleBarFromAnnotationAndContentBelowIt() {
        WhiteScreen screen = Robolectric.buildActivity(WhiteScreen.class).setup().get();
        screen.addView(R.layout.dlib_ui_fragment_account);
        LinearLayout root = screen.findViewById(R.id.rootLayout);
        assertEquals(3, root.getChildCount());
        View bar = root.getChildAt(1);
        assertTrue(bar instanceof QianyiTitleBar);
        assertEquals(R.id.titleBar, bar.getId());
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor());
        TextView content = root.getChildAt(2).findViewById(R.id.tv);
        assertEquals("账户", content.getText().toString());

        BareScreen bare = Robolectric.buildActivity(BareScreen.class).setup().get();
        bare.addView(new TextView(bare));
        LinearLayout bareRoot = bare.findViewById(R.id.rootLayout);
        assertTrue(bareRoot.findViewById(R.id.titleBar) == null);
        assertTrue(bareRoot.getChildAt(bareRoot.getChildCount() - 1) instanceof TextView);

        ActivityUtils.getInstance().removeActivityKey("WhiteScreen");
        assertTrue(screen.isFinishing());
        assertTrue(!bare.isFinishing());
    }
}
