package news.dvlp.hostapp.platform.HotFixActivity;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.LoginFlow;
import news.dvlp.hostapp.platform.activity.SignedInScreens;
import news.dvlp.hostapp.platform.api.OpenNewApi;
import news.dvlp.hostapp.testsupport.Await;

/** The suggestion list, page by page from the backend stand-in (10 rows a page, 12 seeded). */
@RunWith(RobolectricTestRunner.class)
public class HotFixActivity5Test extends LoginFlow {

    @Test
    public void failedPullUpAsksForTheSamePageAgain() throws Exception {
        HotFixActivity5 screen = Robolectric.buildActivity(HotFixActivity5.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        assertTrue(Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));

        String pageUrl = OpenNewApi.selectSuggest;
        OpenNewApi.selectSuggest = OpenNewApi.BASE_API + "v3suggestinfo/gone";
        try {
            pullUp(screen);
            assertTrue(Await.until(() -> ShadowToast.getTextOfLatestToast() != null));
        } finally {
            OpenNewApi.selectSuggest = pageUrl;
        }
        pullUp(screen);
        assertTrue(Await.until(() -> list.getAdapter().getItemCount() > 10));
    }

    private static void pullUp(HotFixActivity5 screen) {
        View content = screen.mRefreshScrollview.getRefreshableView();
        content.scrollTo(0, 100000);
        SignedInScreens.drag(screen.mRefreshScrollview, 400, 20);
    }
}
