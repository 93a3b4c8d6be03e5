/*
 * Checks PersonActivity, the page of one developer's articles, against a stub backend started
 * before each test. The test's starting intent is not built by hand: followTapped binds one author
 * record into the follow-list adapter inside a bare host Activity, taps that row's follow button
 * and returns the intent the tap started. That intent feeds PersonActivity, whose rows must open
 * linked articles in WebXcXActivity, show a toast for an article without a link, and show an empty
 * list for an author with no articles.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import news.dvlp.backend.StubBackend;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.adapter.GetFollow2RvApater;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {
    @Before
    public void startBackend() {
        StubBackend.start();
    }

    @After
    public void resetARouter() {
        ARouter.getInstance().destroy();
    }

    /** The follow row of the GET tab, bound to one author record, tapped. */
    private static Intent followTapped(String unid, String name) throws Exception {
        // The adapter needs a real activity as its context, and the started intent is read back
        // from this host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> author = new HashMap<>();
        author.put("unid", unid);
        author.put("name", name);
        author.put("headimg", "http://127.0.0.1:18090/img/author-" + unid + ".png");
        GetFollow2RvApater adapter = new GetFollow2RvApater(host, R.layout.im_item_fragment_follow_news, null);
        adapter.setDataList(Collections.singletonList(author));
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        // Setting the list as the content view is what gets it laid out, so a view holder for row
        // 0 can exist.
        host.setContentView(rv);
        // Binding happens on a later layout pass, so the first row's holder is awaited before its
        // button is tapped.
        Await.until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_follow).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void followRowOpensTheDevelopersArticles() throws Exception {
        // Author "3" is the one the backend returns three articles for.
        Intent start = followTapped("3", "安卓周刊");
        assertEquals(PersonActivity.class.getName(), start.getComponent().getClassName());
        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class, start).setup().get();
        // The page title puts "404*" in front of the author name passed along in the intent.
        assertEquals("404*安卓周刊", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rvss);
        assertTrue(Await.until(() -> rv.findViewHolderForAdapterPosition(0) != null));
        assertEquals(3, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Android 布局优化的五个小技巧", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Flag:Android", ((TextView) row.findViewById(R.id.flag)).getText().toString());

        row.findViewById(R.id.layout).performClick();
        // Reading the next started intent also removes it, so the check on the third row below
        // only sees intents started after this one.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebXcXActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the address is checked, since the start depends on the backend's base
        // address.
        assertTrue(web.getStringExtra("baseurl").endsWith("/page/article-1.html"));

        // the third article has no link
        rv.scrollToPosition(2);
        // Scrolling to the third row creates its holder, which may not exist on the first layout.
        assertTrue(Await.until(() -> rv.findViewHolderForAdapterPosition(2) != null));
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout).performClick();
        // Nothing new was started by this tap; the toast shows instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("傲娇的文章详情不想让你看...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void developerWithoutArticlesShowsAnEmptyList() throws Exception {
        // Author "99" has no articles in the backend's data.
        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class, followTapped("99", "无名")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvss);
        // With no rows there is no view holder to wait for, so the test waits for the adapter to
        // be set instead.
        assertTrue(Await.until(() -> rv.getAdapter() != null));
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
