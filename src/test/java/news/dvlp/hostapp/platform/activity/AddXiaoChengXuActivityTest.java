/*
 * Runs the application form AddXiaoChengXuActivity end to end under Robolectric, using the helpers
 * of SignedInScreens as they stand. edit walks one row round trip: tap the row, catch the editor's
 * start-for-result intent, type, commit, and feed the editor's result back to the form. The tests
 * check a full submission with a preview and the text sent to the server, that the pull header and
 * footer start off screen, and that a missing name, an empty edit or a missing address is refused
 * with a toast.
 */
package news.dvlp.hostapp.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import news.dvlp.hostapp.R;

@RunWith(RobolectricTestRunner.class)
public class AddXiaoChengXuActivityTest extends SignedInScreens {

    /** Taps a row of the form, types into the editor it opens, commits, and hands the result back. */
    private void edit(AddXiaoChengXuActivity form, int row, String typed) {
        form.findViewById(row).performClick();
        // The row starts the editor for a result; Robolectric records the intent instead of
        // launching it, and the test opens the editor from it.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        UpdateXcxrActivity editor = open(UpdateXcxrActivity.class, asked.intent);
        ((TextView) editor.findViewById(R.id.tv_input)).setText(typed);
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue(editor.isFinishing());
        // Hands the editor's result code and data back to the form, as the platform would when the
        // editor finishes.
        shadowOf(form).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void applicationWithNameAndAddressIsSent() throws Exception {
        // Opens the form with the extra comeType set to "1".
        AddXiaoChengXuActivity form = open(AddXiaoChengXuActivity.class, screen(AddXiaoChengXuActivity.class).putExtra("comeType", "1"));
        // The logo row commits empty text, and edit's isFinishing check requires the editor to
        // accept it here.
        edit(form, R.id.btn_logo, "");
        edit(form, R.id.btn_name, "单词卡片");
        edit(form, R.id.btn_adress, "https://app.example/cards");
        assertEquals("单词卡片", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());

        form.findViewById(R.id.btn_go).performClick();
        // The preview screen gets the typed address as baseurl and the name as mTitle.
        Intent preview = next(form, WebXcXActivity.class);
        assertEquals("https://app.example/cards", preview.getStringExtra("baseurl"));
        assertEquals("单词卡片", preview.getStringExtra("mTitle"));

        form.findViewById(R.id.btn_commit).performClick();
        assertEquals("小程序申请成功", ((TextView) dialogView(form, R.id.txt_dialog_tip)).getText().toString());
        // On success the form sets result code 1 for the screen that opened it.
        assertEquals(1, shadowOf(form).getResultCode());
        // The text server returns for this path must carry the typed address as jumpAdress.
        String sent = server("v3scxuinfo/selectWhere?tUser=3679&sType=1");
        assertTrue(sent, sent.contains("\"jumpAdress\":\"https://app.example/cards\""));
        // Confirming the success dialog closes the form.
        dialogView(form, R.id.btn_selectPositive).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void pullHeaderIsOffScreenOnceOpened() {
        AddXiaoChengXuActivity form = open(AddXiaoChengXuActivity.class, screen(AddXiaoChengXuActivity.class));
        // getGlobalVisibleRect returns false when no part of the view is on screen, so both pull
        // hints start hidden.
        assertFalse(form.findViewById(R.id.pull_to_refresh_header_hint_textview).getGlobalVisibleRect(new Rect()));
        assertFalse(form.findViewById(R.id.pull_to_load_footer_hint_textview).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void missingNameOrAddressIsRefused() throws Exception {
        AddXiaoChengXuActivity form = open(AddXiaoChengXuActivity.class, screen(AddXiaoChengXuActivity.class));
        // With nothing filled in, the name is the first field reported.
        form.findViewById(R.id.btn_commit).performClick();
        assertTrue(toasted("小程序名称未填写"));

        form.findViewById(R.id.btn_name).performClick();
        UpdateXcxrActivity editor = open(UpdateXcxrActivity.class, shadowOf(form).getNextStartedActivityForResult().intent);
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue("an empty name is not taken", toasted("你干哈呢？啥也没有提交啥啊"));
        // The editor refuses the empty text and leaves RESULT_CANCELED, so the form gets no name.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());

        edit(form, R.id.btn_name, "单词卡片");
        // The preview button checks the address as well, and here refuses because only the name is
        // set.
        form.findViewById(R.id.btn_go).performClick();
        assertTrue(toasted("小程序地址未填写"));
    }
}
