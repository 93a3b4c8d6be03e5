/*
 * Shows a two-button dialog through BcDialogUtil.showTwoDialog in a FragmentActivity, finds the
 * resulting BCDialog fragment by its tag, and checks its title and content and that each button
 * reaches its own listener: the positive button leaves the dialog showing, while the negative one
 * removes the fragment.
 */
package news.dvlp.hostapp.platform.view.openapidialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.view.openapidialog.listenner.IDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BcDialogUtilTest {

    @Test
    public void showsTitleAndContentAndEachButtonReachesItsListener() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final List<String> clicks = new ArrayList<>();
        BcDialogUtil.showTwoDialog(activity, activity.getSupportFragmentManager(), "标题", "内容", "取消", "确定",
                new BcDialogUtil.OnDialogTwoListener() {
                    @Override
                    public void onLeftClick(IDialog dialog) {
                        clicks.add("left");
                    }

                    @Override
                    public void onRigthClick(IDialog dialog) {
                        clicks.add("right");
                    }
                });
        // The fragment transaction commits on the main looper; without idling, findFragmentByTag
        // would not find the dialog yet.
        shadowOf(Looper.getMainLooper()).idle();
        BCDialog dialog = (BCDialog) activity.getSupportFragmentManager().findFragmentByTag("dialogTag");
        TextView title = dialog.getDialog().findViewById(R.id.txt_dialog_title);
        TextView content = dialog.getDialog().findViewById(R.id.txt_dialog_tip);
        assertEquals("标题", title.getText().toString());
        assertEquals("内容", content.getText().toString());

        // btn_selectPositive calls onRigthClick, recorded as "right", and leaves the dialog
        // showing.
        dialog.getDialog().findViewById(R.id.btn_selectPositive).performClick();
        assertEquals("[right]", clicks.toString());
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.btn_selectNegative).performClick();
        // Idling again lets the removal commit before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[right, left]", clicks.toString());
        assertFalse(dialog.isAdded());
    }
}
