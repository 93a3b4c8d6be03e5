/*
 * Shows DialogNewVersionUpdate over a plain activity and taps its download button, checking both
 * outcomes: a package fetched from StubBackend reaches the installer and closes the dialog, while
 * an unreachable address brings a toast and the button back. After each test the ARouter instance
 * is destroyed, so its state does not carry into the next test.
 */
package news.dvlp.hostapp.platform.dialogDownLoad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import news.dvlp.backend.StubBackend;
import news.dvlp.hostapp.R;
import news.dvlp.hostapp.testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class DialogNewVersionUpdateTest {
    private Activity host;

    @Before
    public void setUp() {
        StubBackend.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetARouter() {
        ARouter.getInstance().destroy();
    }

    /** Shows the dialog as the ME tab does, lets the card animate in and taps 下载. */
    private DialogNewVersionUpdate download(String url) {
        // Only the release text and the URL are checked; the other arguments are held fixed for
        // both tests.
        DialogNewVersionUpdate dialog = new DialogNewVersionUpdate(host, false, "1.1", "修复了一些问题。", url);
        dialog.show();
        // Five seconds of main-looper time let the card's entry animation finish before its text
        // and button are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("修复了一些问题。", ((TextView) dialog.findViewById(R.id.txt)).getText().toString());
        View button = dialog.findViewById(R.id.download);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // A further second lets the click's posted work start the download.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog;
    }

    @Test
    public void downloadedPackageGoesToTheInstallerThroughTheFileProvider() throws Exception {
        // The server address comes from the news.dvlp.api system property, with the download path
        // appended.
        DialogNewVersionUpdate dialog = download(System.getProperty("news.dvlp.api") + "apkzipinfo/appdownload");
        Intent[] install = new Intent[1];
        // The install intent is polled on the application's shadow, not the activity's; the
        // one-element array carries it out of the lambda.
        assertTrue(Await.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package is offered as a content URI under the app's FileProvider authority, with
        // read permission granted so the installer can open it.
        assertEquals("news.dvlp.hostapp.fileprovider", install[0].getData().getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertFalse("the dialog closes when the pie reaches 100", dialog.isShowing());
        File apk = new File(Environment.getExternalStorageDirectory(), "Android/data/news.dvlp.hostapp/appupdate.apk");
        // The file name in the message makes a failure show where the package was expected.
        assertTrue(apk + " was written", apk.length() > 0);
    }

    @Test
    public void failedDownloadSaysSoAndBringsTheButtonBack() throws Exception {
        // Nothing is expected to listen on port 1 of the loopback address, so the connection fails
        // quickly.
        DialogNewVersionUpdate dialog = download("http://127.0.0.1:1/appupdate.apk");
        assertTrue(Await.until(() -> "下载失败请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.download).getVisibility());
        // After the failure the progress pie is hidden again and the dialog stays open for another
        // try.
        assertEquals(View.GONE, dialog.findViewById(R.id.pie_progress).getVisibility());
        assertTrue(dialog.isShowing());
    }
}
