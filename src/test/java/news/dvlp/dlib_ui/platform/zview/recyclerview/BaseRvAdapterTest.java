/*
 * Drives a BaseRvAdapter subclass through a RecyclerView in a Robolectric activity. Rows bind
 * through convert with their position, a click on a row reports that row's position to the item
 * click listener, and setDataList(null) empties the list.
 */
package news.dvlp.dlib_ui.platform.zview.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRvAdapterTest {

    /**
     * One-layout adapter over the platform's simple_list_item_1. convert writes "position:item"
     * into text1 so the binding can be read back.
     */
    static class TextAdapter extends BaseRvAdapter<String> {
        TextAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            TextView text = holder.getView(android.R.id.text1);
            text.setText(position + ":" + s);
        }
    }

    @Test
    public void bindsRowsAndClickReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clicked.add(position);
            }
        });
        // The new data only turns into child views once the main looper runs a layout pass.
        adapter.setDataList(Arrays.asList("a", "b", "c"));
        shadowOf(Looper.getMainLooper()).idle();

        // All three rows are laid out as children of the list.
        assertEquals(3, list.getChildCount());
        // The row at index 1 is bound as "1:b".
        assertEquals("1:b", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        list.getChildAt(2).performClick();
        // A click on the third row reaches the listener with position 2.
        assertEquals(Arrays.asList(2), clicked);

        // null is taken as an empty list: after layout no rows remain.
        adapter.setDataList(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
    }
}
