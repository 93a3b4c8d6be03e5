/*
 * Drives TKPullToRefreshScrollView with synthetic drags in a Robolectric activity. setUp builds it
 * as the screens do and records each refresh callback in calls. drag sends a down, ten evenly
 * spaced moves and an up; settle advances the main looper one second so scroll animations finish.
 * The tests cover a short pull that springs back, and a long pull that fires the pull-down refresh
 * and keeps the header open until completion resets it. They also cover pull-up loading that works
 * only when enabled, and a drag over a scrollable inner RecyclerView that scrolls the content
 * instead of pulling.
 */
package news.dvlp.dlibrary.PullToRefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import news.dvlp.dlibrary.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TKPullToRefreshScrollViewTest {

    private TKPullToRefreshScrollView refreshView;
    private LinearLayout content;
    /**
     * Records "down" or "up" per refresh callback, in the order fired.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built as the screens do: the child layout goes into the refreshable scroll view.
        refreshView = new TKPullToRefreshScrollView(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        refreshView.getRefreshableView().addView(content);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<InertiaWithRecyclerViewScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> view) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<InertiaWithRecyclerViewScrollView> view) {
                calls.add("up");
            }
        });
        activity.setContentView(refreshView);
        // Lets the first layout run, so the header and footer have sizes before any drag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drag(View target, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // obtain takes downTime, eventTime, action, x, y and metaState; every event of one drag
        // shares downTime t and x 50.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i puts y at fromY + (toY - fromY) * i / 10. For 20 to 400, the first move is at
            // 58 and the tenth at 400, 10 ms apart.
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        // The up comes at the final position, 10 ms after the last move.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private void settle() {
        // Runs every task due within one second of virtual time, long enough for the spring-back
        // and header animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullDownRefreshesAndCompletionResets() {
        // A 40-pixel pull, too short to trigger a refresh.
        drag(refreshView, 20, 60);
        settle();
        assertEquals("a short pull only springs back", 0, calls.size());
        assertEquals(0, refreshView.getScrollY());

        drag(refreshView, 20, 400);
        settle();
        assertEquals("[down]", calls.toString());
        TextView hint = refreshView.findViewById(R.id.pull_to_refresh_header_hint_textview);
        assertEquals("正在刷新…", hint.getText().toString());
        // A negative scrollY means the container is scrolled up to keep the header showing above
        // the content.
        assertTrue("the header stays shown while refreshing", refreshView.getScrollY() < 0);

        // After completion and a new label, the container scrolls back to 0 and the header shows
        // the pull hint again with that label.
        refreshView.onPullDownRefreshComplete();
        refreshView.setLastUpdatedLabel("14:05:09");
        settle();
        assertEquals(0, refreshView.getScrollY());
        assertEquals("下拉可以刷新", hint.getText().toString());
        TextView time = refreshView.findViewById(R.id.pull_to_refresh_header_time);
        assertEquals("14:05:09", time.getText().toString());
    }

    @Test
    public void pullUpLoadsMoreOnlyWhenEnabled() {
        // With loading disabled, an upward drag fires no callback and leaves calls empty.
        refreshView.setPullLoadEnabled(false);
        drag(refreshView, 400, 20);
        settle();
        assertEquals(0, calls.size());

        refreshView.setPullLoadEnabled(true);
        // An upward drag from 400 to 20 now fires onPullUpToRefresh once.
        drag(refreshView, 400, 20);
        settle();
        assertEquals("[up]", calls.toString());
        refreshView.onPullUpRefreshComplete();
        settle();
        assertEquals(0, refreshView.getScrollY());
    }

    @Test
    public void dragOnInnerRecyclerViewScrollsOuterView() {
        RecyclerView list = new RecyclerView(refreshView.getContext());
        list.setLayoutManager(new LinearLayoutManager(refreshView.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // 30 rows of 100 px give content far taller than the screen, so the inner scroll
                // view has room to scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        content.addView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // A 300-pixel upward drag that starts over the list.
        drag(refreshView, 400, 100);
        settle();
        // The refreshable scroll view moved, while the pull container stayed at 0.
        assertTrue(refreshView.getRefreshableView().getScrollY() > 0);
        assertEquals("no pull while the content scrolls", 0, refreshView.getScrollY());
    }
}
