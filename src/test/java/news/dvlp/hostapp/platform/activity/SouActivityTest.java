/*
 * Drives SouActivity's search screen under Robolectric: each test starts StubBackend, builds and
 * sets up the activity, types into et_input through search, then waits with Await.until for
 * replies to fill the rv list. The tests check highlighted titles, what a tapped row starts or
 * toasts, that a search with no hits keeps the earlier list, that empty input only sets a hint,
 * and where the shortcut buttons lead. After each test the ARouter instance is destroyed, so
 * routing state from one test does not carry into the next.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import news.dvlp.backend.StubBackend;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class SouActivityTest {
    private SouActivity activity;
    private RecyclerView rv;

    @Before
    public void open() {
        StubBackend.start();
        // setup() runs the activity through create, start and resume, so its views exist and its
        // listeners are attached before any test touches them.
        activity = Robolectric.buildActivity(SouActivity.class, new Intent()).setup().get();
        rv = activity.findViewById(R.id.rv);
    }

    @After
    public void resetARouter() {
        ARouter.getInstance().destroy();
    }

    /**
     * Acts like a user: the box gets focus, then text, then the keyboard's search action, which
     * onEditorAction hands to the box's editor action listener.
     */
    private void search(String text) {
        EditText input = activity.findViewById(R.id.et_input);
        shadowOf(activity).setCurrentFocus(input);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Before the first reply there may be no adapter; that case counts as zero rows, so the waits
     * below simply keep polling.
     */
    private int rows() {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void searchListsHighlightedHitsAndOpensTheTappedArticle() throws Exception {
        search("android");
        // The query "android" yields exactly two hits from StubBackend.
        assertTrue(Await.until(() -> rows() == 2));
        // Waits until the second row is laid out, because its holder is clicked at the end of the
        // test.
        Await.until(() -> rv.findViewHolderForAdapterPosition(1) != null);
        TextView title = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("【Android 布局优化的五个小技巧】", title.getText().toString());
        Spanned spanned = (Spanned) title.getText();
        // A single colour span covering "Android" shows the lowercase query is matched regardless
        // of case and that only the matched word is coloured.
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Android", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity takes the latest started intent off the shadow's queue, so the
        // later null check means the second tap started nothing new.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebXcXActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("baseurl").endsWith("/page/article-1.html"));
        assertEquals("安卓周刊", web.getStringExtra("mTitle"));

        // the second hit has no link
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("傲娇的文章详情不想让你看...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsNoOtherArticlesDescription() throws Exception {
        search("r");
        // The one-letter query "r" yields six hits; the wait also needs row 0 to be laid out,
        // since its holder is reused below.
        assertTrue(Await.until(() -> rows() == 6 && rv.findViewHolderForAdapterPosition(0) != null));
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        // the third hit, "从零搭建 Retrofit 网络层", has no description
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(first, 2);
        assertEquals("", ((TextView) first.itemView.findViewById(R.id.tv_des)).getText().toString());
    }

    @Test
    public void noHitsKeepTheListAndEmptyInputOnlySetsTheHint() throws Exception {
        search("android");
        assertTrue(Await.until(() -> rows() == 2));
        RecyclerView.Adapter shown = rv.getAdapter();
        search("zzzz");
        // A loading dialog is up while the request is in flight and goes away once the reply
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Await.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // The same adapter instance with the same two rows shows that an empty result leaves the
        // earlier list in place.
        assertEquals(shown, rv.getAdapter());
        assertEquals(2, rows());

        search("");
        // Searching with empty text starts no request; the only visible change is this hint on the
        // box.
        assertEquals("Robin宇宙无敌最帅.....", ((EditText) activity.findViewById(R.id.et_input)).getHint().toString());
    }

    @Test
    public void shortcutRowsOpenTheirSites() {
        activity.findViewById(R.id.btn_baidu).performClick();
        // Each shortcut button starts WebXcXActivity, passing the page address in the "baseurl"
        // extra.
        Intent baidu = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebXcXActivity.class.getName(), baidu.getComponent().getClassName());
        assertEquals("https://www.baidu.com/", baidu.getStringExtra("baseurl"));
        activity.findViewById(R.id.btn_wx).performClick();
        Intent wx = shadowOf(activity).getNextStartedActivity();
        // No text was typed before this tap, yet the query is "android", so this button falls back
        // to that keyword.
        assertTrue(wx.getStringExtra("baseurl").startsWith("https://weixin.sogou.com/weixinwap?query=android"));
        assertEquals("微信搜搜", wx.getStringExtra("mTitle"));
    }
}
