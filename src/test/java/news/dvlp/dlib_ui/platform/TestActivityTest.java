/*
 * Starts TestActivity under Robolectric and checks that its setup leaves the database file dvlp.db
 * in the app's database folder.
 */
package news.dvlp.dlib_ui.platform;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @After
    public void resetARouter() {
        // Clears ARouter's process-wide state after each test, so the next test starts from
        // scratch.
        ARouter.getInstance().destroy();
    }

    @Test
    public void opensTheLitePalDatabase() {
        Robolectric.buildActivity(TestActivity.class).setup();
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("dvlp.db").exists());
    }
}
