/*
 * Feeds SysMesRvApater rows that JsonUtil parses from a reply shaped like the server's records
 * list, hosts it in a RecyclerView inside a plain activity, and checks the second row's text, its
 * formatted date and the position its tap reports. The plain Application class replaces the app's
 * own, so the app's startup code does not run.
 */
package news.dvlp.hostapp.platform.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import news.dvlp.dlib_ui.platform.zview.recyclerview.MultiItemTypeAdapter;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.utils.JsonUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SysMesRvApaterTest {

    @Test
    public void bindsRecordsOfAReplyAndRowTapsReachTheListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The second record's tTime of 0 gives a date that can be predicted exactly below.
        String reply = "{\"records\":[{\"tContent\":\"first\",\"tTime\":1700000000000},{\"tContent\":\"second\",\"tTime\":0}],\"total\":2}";
        // parseJsonStr leaves the records value as JSON text; parseJsonStrToListmap then turns
        // each object into a map of strings, so tTime arrives as "0".
        List<Map<String, String>> rows = JsonUtil.parseJsonStrToListmap(JsonUtil.parseJsonStr(reply).get("records"));

        SysMesRvApater adapter = new SysMesRvApater(activity, R.layout.im_item_activity_sys_mes, null);
        adapter.setDataList(rows);
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clicked.add(position);
            }
        });
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // Idling the main looper runs the layout pass, so the rows exist as children of rv.
        shadowOf(Looper.getMainLooper()).idle();

        View row = rv.getChildAt(1);
        assertEquals("second", ((TextView) row.findViewById(R.id.hot_dec)).getText().toString());
        // tTime 0 is the epoch; the expected text is formatted in the same default time zone, for
        // example 1970年01月01日 under UTC, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(0)),
                ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        row.performClick();
        // The listener receives the adapter position of the tapped row, 1 for the second record.
        assertEquals("[1]", clicked.toString());
    }
}
