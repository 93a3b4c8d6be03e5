package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class BaoGeActivityTest extends SignedInScreens {

    @Test
    public void listsSavedItemsBuyOpensDetailAndDeleteRemovesTheRow() throws Exception {
        // an item saved as BookDetailActivity saves it
        server("v3taoshopinfo/insert?userId=3679&itemId=100008&reservePrice=29.00&zkFinalPrice=25.00&couponTgQuanPrices=0"
                + "&title=" + URLEncoder.encode("摄影手机支架", "UTF-8") + "&sellerId=" + URLEncoder.encode("摄影手机支架 可折叠", "UTF-8")
                + "&sellerNick=s&levelOneCategoryName=c&couponInfo=&couponId=&pictUrl=p&couponQuanUrl=u");
        // Opened only after the insert, so the list it loads can hold the item.
        BaoGeActivity baoge = open(BaoGeActivity.class, screen(BaoGeActivity.class));
        RecyclerView rv = baoge.findViewById(R.id.rv);
        assertTrue(Await.until(() -> row(rv, "摄影手机支架") != null));
        // Price 25.00 with a coupon of 0 shows as ¥25.0. The trailing bar keeps the match from
        // landing on the start of a longer price.
        assertTrue(texts(row(rv, "摄影手机支架")).contains("¥25.0|"));

        row(rv, "摄影手机支架").findViewById(R.id.btn_buy).performClick();
        // The detail intent maps the stored fields back: the stored title becomes short_title, and
        // the longer text stored as sellerId becomes title.
        Intent detail = next(baoge, BookDetailActivity.class);
        assertEquals("摄影手机支架", detail.getStringExtra("short_title"));
        assertEquals("摄影手机支架 可折叠", detail.getStringExtra("title"));
        assertEquals("100008", detail.getStringExtra("item_id"));
        assertEquals("25.00", detail.getStringExtra("zk_final_price"));

        View delete = row(rv, "摄影手机支架").findViewById(R.id.btn_delete);
        delete.performClick();
        // The row must vanish while the list still has rows drawn, so an empty or not yet laid out
        // list does not pass.
        assertTrue(Await.until(() -> row(rv, "摄影手机支架") == null && rv.getChildCount() > 0));
        // The server's listing for user 3679 is read again to prove the delete reached the backend
        // and not just the view.
        assertFalse(server("v3taoshopinfo/selectWhere?userId=3679").contains("\"itemId\":\"100008\""));
    }

    @Test
    public void priceAfterCouponIsTheExactDifference() throws Exception {
        // Reserve price 19.90 with a coupon of 5: the row must show 19.90 - 5 = 14.9 exactly, as
        // ¥14.9, and not a floating-point remainder such as 14.899999.
        server("v3taoshopinfo/insert?userId=3679&itemId=100009&reservePrice=19.90&zkFinalPrice=19.90&couponTgQuanPrices=5"
                + "&title=" + URLEncoder.encode("草图铅笔", "UTF-8") + "&sellerId=s&sellerNick=s&levelOneCategoryName=c"
                + "&couponInfo=&couponId=&pictUrl=p&couponQuanUrl=u");
        BaoGeActivity baoge = open(BaoGeActivity.class, screen(BaoGeActivity.class));
        RecyclerView rv = baoge.findViewById(R.id.rv);
        assertTrue(Await.until(() -> row(rv, "草图铅笔") != null));
        // The message argument prints the row's texts when the price is missing.
        assertTrue(texts(row(rv, "草图铅笔")), texts(row(rv, "草图铅笔")).contains("¥14.9|"));
    }
}
