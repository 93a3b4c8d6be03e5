package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import news.dvlp.backend.StubBackend;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {
    @After
    public void resetARouter() {
        // The shared ARouter instance is destroyed so the next test starts with it unset.
        ARouter.getInstance().destroy();
    }

    @Test
    public void showsBothGiftListsAndOpensGiftsThatCarryALink() throws Exception {
        StubBackend.start();
        GiftActivity activity = Robolectric.buildActivity(GiftActivity.class, new Intent()).setup().get();
        RecyclerView cards = activity.findViewById(R.id.rv);
        RecyclerView gifts = activity.findViewById(R.id.rv2);
        // The first gift holder appears only after the gift list has loaded and been laid out, so
        // the counts below are read after the load.
        assertTrue(Await.until(() -> gifts.findViewHolderForAdapterPosition(0) != null));
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals(3, gifts.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empview).getVisibility());
        View row = gifts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("书签一套", ((TextView) row.findViewById(R.id.hot_name)).getText().toString());
        assertEquals("完成一次意见反馈即可领取", ((TextView) row.findViewById(R.id.hot_dec)).getText().toString());

        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebXcXActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("baseurl").endsWith("/page/gift-card-1.html"));
        assertEquals("新人卡片", web.getStringExtra("mTitle"));

        // the third gift's adressTag is not "url"
        gifts.scrollToPosition(2);
        // scrollToPosition only requests a layout, and the holder for position 2 exists only once
        // that layout has run, hence the wait.
        assertTrue(Await.until(() -> gifts.findViewHolderForAdapterPosition(2) != null));
        gifts.findViewHolderForAdapterPosition(2).itemView.performClick();
        // A null next intent means the click started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
