package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest extends SignedInScreens {

    @Test
    public void searchListsBooksPullDownRepeatsItAndRowOpensDetail() throws Exception {
        BookListActivity list = open(BookListActivity.class, screen(BookListActivity.class).putExtra("seachName", "安卓编程"));
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue(Await.until(() -> texts(rv).contains("安卓编程实战")));
        String book = texts(row(rv, "安卓编程入门"));
        // Original price 49.0 with a 10 coupon shows ¥39.0 after the coupon, next to the coupon
        // label and the original ￥49.0.
        assertTrue(book, book.contains("¥39.0|") && book.contains("10元券|") && book.contains("￥49.0|"));

        // The first adapter is kept so a repeated search can be told apart by identity, since a
        // fresh load must install a different adapter.
        RecyclerView.Adapter<?> first = rv.getAdapter();
        drag(list.findViewById(R.id.scroll_refreshscrollview), 20, 600);
        // Idling the main looper for a second lets main-thread work posted after the drag run
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the search is repeated", Await.until(() -> rv.getAdapter() != first));
        assertTrue(Await.until(() -> texts(rv).contains("安卓编程入门") && texts(rv).contains("安卓编程实战")));

        row(rv, "安卓编程入门").performClick();
        Intent detail = next(list, BookDetailActivity.class);
        assertEquals("安卓编程入门", detail.getStringExtra("short_title"));
        // The row's intent carries strings from the search reply, including the coupon id and the
        // price written as 49.00.
        assertEquals("coupon-100001", detail.getStringExtra("coupon_id"));
        assertEquals("100001", detail.getStringExtra("item_id"));
        assertEquals("49.00", detail.getStringExtra("zk_final_price"));
    }

    @Test
    public void priceAfterCouponIsTheExactDifference() throws Exception {
        BookListActivity list = open(BookListActivity.class, screen(BookListActivity.class).putExtra("seachName", "设计草图本"));
        RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue(Await.until(() -> texts(rv).contains("设计草图本")));
        // The row must show the exact after-coupon difference, ¥3.9, with no floating-point
        // remainder.
        assertTrue(texts(rv), texts(rv).contains("¥3.9|"));
    }
}
