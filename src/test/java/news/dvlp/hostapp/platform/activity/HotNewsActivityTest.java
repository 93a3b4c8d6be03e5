package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import news.dvlp.backend.StubBackend;
import news.dvlp.dlib.utils.DSharedPreferencesHelper;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class HotNewsActivityTest extends SignedInScreens {
    @Test
    public void showsTheCallersTitleAndArticlesThatOpenTheirLinks() throws Exception {
        HotNewsActivity activity = Robolectric.buildActivity(HotNewsActivity.class,
                new Intent().putExtra("title", "榜单")).setup().get();
        // The header text is the caller's title extra, shown as given.
        assertEquals("榜单", ((TextView) activity.findViewById(R.id.back_title)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertTrue(Await.until(() -> rv.findViewHolderForAdapterPosition(0) != null));
        assertEquals(8, rv.getAdapter().getItemCount());
        TextView title = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("【Android 布局优化的五个小技巧】", title.getText().toString());

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebXcXActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("baseurl").endsWith("/page/article-2.html"));
        // mTitle here is a different text from the screen's own title extra.
        assertEquals("代码小站", web.getStringExtra("mTitle"));

        // the last article has no link
        rv.scrollToPosition(7);
        // The holder at position 7 exists only after the scroll's layout has run, so it is
        // awaited.
        assertTrue(Await.until(() -> rv.findViewHolderForAdapterPosition(7) != null));
        rv.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Instead of starting a screen, the click only shows this toast.
        assertEquals("傲娇的文章详情不想让你看...", ShadowToast.getTextOfLatestToast());
    }
}
