/*
 * A handwriting result screen is opened with CardScreensTest.WORDS, and the share sheet's three
 * actions are exercised through tap. For non-members, every action shows the membership dialog and
 * starts no share. For a member, the PDF is read back with iText, the text share is checked
 * directly, and the Word file is read back with POI HWPF. Two further tests cover the empty-text
 * toast and POIUtil.writeToDoc overwriting its target or throwing on a bad template.
 */
package com.fenrolin.shibie.results;

import static com.fenrolin.shibie.results.Results.open;
import static com.fenrolin.shibie.results.Results.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.acresult.ShouXieActivity;
import com.fenrolin.shibie.acresult.WordsActivity;
import com.fenrolin.shibie.activity.VipServiceActivity;
import com.fenrolin.shibie.utils.POIUtil;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hwpf.HWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** The share sheet from a result screen: the membership gate, then PDF, text and Word through the system share. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    /**
     * Each share format is expected to carry exactly this text for CardScreensTest.WORDS, with
     * lines joined by a newline.
     */
    private static final String TEXT = "今天天气很好\n我们去公园";

    /** Taps the screen's share button, then the sheet's action; returns the sheet. */
    private static PopupWindow tap(Activity a, int action) {
        a.findViewById(R.id.share_allword_lay).performClick();
        PopupWindow sheet = shadowOf(a.getApplication()).getLatestPopupWindow();
        // The sheet must be open before the action is tapped. Any action, gated or not, closes it
        // again.
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(action).performClick();
        assertFalse(sheet.isShowing());
        return sheet;
    }

    /** The shared file, found under the FileProvider's external-storage root. */
    private static File file(Intent send) {
        assertEquals("*/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.fenrolin.shibie.myfileprovider", uri.getAuthority());
        // The path after /external/ is mapped back onto the external storage root; Uri.getPath
        // returns it decoded, so non-ASCII file names resolve to the real file.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
    }

    @Test
    public void nonMemberGetsTheMembershipDialog() throws Exception {
        ShouXieActivity a = open(ShouXieActivity.class, new Intent().putExtra("json_Str", CardScreensTest.WORDS));
        for (int action : new int[]{R.id.ly_word_pdf, R.id.ly_word, R.id.ly_text_word}) {
            // Resetting before each tap makes getLatestDialog return the dialog opened by this
            // action, not one left over from the previous loop pass.
            ShadowDialog.reset();
            tap(a, action);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // No chooser was started, so the gate blocked the share.
            assertNull(shared(a));
        }
        // This is the dialog from the last action; confirming it must open the membership screen
        // and close the dialog.
        Dialog vip = ShadowDialog.getLatestDialog();
        vip.findViewById(R.id.queren_jiesuo).performClick();
        assertEquals(VipServiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(vip.isShowing());
    }

    @Test
    public void memberSharesPdfTextAndWord() throws Exception {
        // Membership is cached before the screen opens, so every action below passes the gate.
        SharePManager.setCachedVip(1);
        ShouXieActivity a = open(ShouXieActivity.class, new Intent().putExtra("json_Str", CardScreensTest.WORDS));
        tap(a, R.id.ly_word_pdf);
        assertEquals(TEXT, PdfTextExtractor.getTextFromPage(new PdfReader(new FileInputStream(file(shared(a)))), 1));

        tap(a, R.id.ly_word);
        Intent text = shared(a);
        assertEquals("text/plain", text.getType());
        assertEquals(TEXT, text.getStringExtra(Intent.EXTRA_TEXT));

        tap(a, R.id.ly_text_word);
        File doc = file(shared(a));
        assertTrue(doc.getName().endsWith(".doc"));
        String words = new HWPFDocument(new FileInputStream(doc)).getRange().text();
        // The Word range returns each line ending in CRLF. startsWith allows for whatever the
        // template holds after the inserted text, and the message prints the actual text on
        // failure.
        assertTrue(words, words.startsWith("今天天气很好\r\n我们去公园\r\n"));
    }

    @Test
    public void emptyTextIsNotShared() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{ShouXieActivity.class, WordsActivity.class}) {
            Activity a = open(screen, new Intent().putExtra("json_Str", "{\"log_id\":1,\"words_result_num\":0,\"words_result\":[]}"));
            ShadowToast.reset();
            a.findViewById(R.id.share_allword_lay).performClick();
            assertEquals("分享内容不得为空", ShadowToast.getTextOfLatestToast());
            // No popup was ever created, so the empty check runs before the share sheet for both
            // screens.
            assertNull(shadowOf(a.getApplication()).getLatestPopupWindow());
        }
    }

    @Test
    public void wordFileReplacesAnOldOneAndFailsLoudly() throws Exception {
        File doc = File.createTempFile("draft", ".doc");
        POIUtil.writeToDoc(RuntimeEnvironment.getApplication().getAssets().open("temp.doc"), doc.getPath(), "第一份\r\n");
        long size = doc.length();
        POIUtil.writeToDoc(RuntimeEnvironment.getApplication().getAssets().open("temp.doc"), doc.getPath(), "第二份\r\n");
        // Both texts are three characters long, so an equal size shows that the second write
        // replaced the file rather than appending to it.
        assertEquals(size, doc.length());
        assertTrue(new HWPFDocument(new FileInputStream(doc)).getRange().text().startsWith("第二份"));
        // Sixteen zero bytes are not a Word template, and the parse error reaches the caller as an
        // IOException.
        assertThrows(IOException.class, () -> POIUtil.writeToDoc(new ByteArrayInputStream(new byte[16]), doc.getPath(), "x"));
    }
}
