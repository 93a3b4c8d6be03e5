package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import news.dvlp.dwx.serviceimpl.WxShareService;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest extends SignedInScreens {

    /** BookDetailActivity started with a book's 13 fields, as the book list starts it. */
    private BookDetailActivity openBook(String shortTitle) throws Exception {
        // screen() gives the base intent, and the loop below adds the book's fields to it as
        // string extras.
        Intent intent = screen(BookDetailActivity.class);
        for (Object o : JSON.parseArray(server("taobao/getbook?name=" + URLEncoder.encode(shortTitle, "UTF-8")))) {
            JSONObject book = (JSONObject) o;
            // The search can return several books, and only one whose short_title equals the asked
            // title exactly is copied. If that title appears twice, the later book's values win
            // key by key.
            if (!shortTitle.equals(book.getString("short_title"))) continue;
            for (String key : book.keySet()) intent.putExtra(key, book.getString(key));
        }
        BookDetailActivity detail = open(BookDetailActivity.class, intent);
        // kouLingStr is private, so it is read through reflection. Every test waits here until it
        // is set, because the share and buy texts are built from it.
        Field code = BookDetailActivity.class.getDeclaredField("kouLingStr");
        code.setAccessible(true);
        assertTrue("the share code arrives", Await.until(() -> code.get(detail) != null));
        return detail;
    }

    private static String text(BookDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which is the text most recently copied by the
        // screen.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsCouponCopiesShareTextAndCollects() throws Exception {
        BookDetailActivity detail = openBook("设计基础十讲");
        assertEquals("设计基础十讲", text(detail, R.id.tv_short_title));
        // The coupon amount is filled in after the screen opens, so it is awaited rather than read
        // at once.
        assertTrue(Await.until(() -> "8￥".equals(text(detail, R.id.tv_coupon_amount))));
        assertEquals("404优惠价:50.0 ¥", text(detail, R.id.tv_yPrice));

        detail.findViewById(R.id.btn_fenxiang).performClick();
        // item_3 of the share popup copies a text that must hold the after-coupon price 50.0 and
        // the coupon page of item 100005.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_3).performClick();
        assertTrue(toasted("复制成功，可以粘贴给小伙伴了"));
        assertTrue(clipboard(), clipboard().contains("【券 后】:50.0元"));
        assertTrue(clipboard(), clipboard().contains("coupon-100005.html"));

        detail.findViewById(R.id.btn_shoucang).performClick();
        // Collecting stores the item on the server before any dialog button is pressed: the dialog
        // is showing and the insert is already listed for user 3679.
        assertEquals("商品已经添加到我的宝阁页面，是否前往查看？", ((TextView) dialogView(detail, R.id.txt_dialog_tip)).getText().toString());
        assertTrue(server("v3taoshopinfo/selectWhere?userId=3679").contains("\"itemId\":\"100005\""));
        dialogView(detail, R.id.btn_selectPositive).performClick();
        // Accepting the dialog both opens BaoGeActivity and finishes the detail screen.
        assertNotNull(next(detail, BaoGeActivity.class));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void itemWithoutCouponHasNoneToClaim() throws Exception {
        BookDetailActivity detail = openBook("安卓编程实战");
        // A book without a coupon shows a fixed label in place of an amount. Pressing the claim
        // button opens a dialog saying none are left.
        assertEquals("动手抢", text(detail, R.id.tv_coupon_amount));
        detail.findViewById(R.id.btn_lingquan).performClick();
        assertEquals("该店铺的推广券已经被抢光了。", ((TextView) dialogView(detail, R.id.txt_dialog_tip)).getText().toString());
    }

    @Test
    public void buyCopiesTheTextAndOpensTaobaoWhenInstalled() throws Exception {
        // The package manager resolves a launch for the shopping app only once a package, an
        // activity and a MAIN/LAUNCHER filter for it are all registered, so all three are added
        // before the screen opens.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        ComponentName launcher = new ComponentName("com.taobao.taobao", "com.taobao.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);

        BookDetailActivity detail = openBook("安卓编程入门");
        detail.findViewById(R.id.btn_buy).performClick();
        // Buying copies the full title followed by the original price 49.00 and shows a dialog.
        // That dialog's positive button must start the registered launcher component.
        assertTrue(clipboard(), clipboard().startsWith("安卓编程入门 第二版 附示例代码\n【原 价】:49.00元"));
        assertEquals("淘宝优惠口令已经生成，打开手机淘宝即可查看", ((TextView) dialogView(detail, R.id.txt_dialog_tip)).getText().toString());
        dialogView(detail, R.id.btn_selectPositive).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(launcher, opened.getComponent());
    }

    @Test
    public void sharesToWeChatAndAsAPictureOfThePage() throws Exception {
        BookDetailActivity detail = openBook("安卓编程入门");
        // wxShareUtil must be the WeChat share service, so the first two menu items go through the
        // WeChat SDK.
        assertTrue(detail.wxShareUtil instanceof WxShareService);
        for (int item : new int[] {R.id.item_0, R.id.item_1}) {
            detail.findViewById(R.id.btn_fenxiang).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        }
        int requests = 0;
        // No WeChat app is present to take the requests, so each attempt is counted by its sendReq
        // log line under the SDK's tag. Two menu clicks must give two lines.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            if (line.msg.startsWith("sendReq")) requests++;
        }
        assertEquals("both shares reach WeChat's SDK (no WeChat here to take them)", 2, requests);
        detail.findViewById(R.id.btn_fenxiang).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_2).performClick();
        Intent[] chooser = new Intent[1];
        // The picture share starts later than the click, so the chooser is awaited. Its wrapped
        // ACTION_SEND intent must point at a non-empty image file.
        assertTrue(Await.until(() -> (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(picture + " holds the picture", picture.length() > 0);
    }
}
