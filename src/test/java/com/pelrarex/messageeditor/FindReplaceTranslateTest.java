/*
 * Robolectric tests of find, replace and translate on the main screen. They set the editor text,
 * open the More sheet or the view-mode buttons, fill in the word dialog, and inspect the highlight
 * spans in msgView and the resulting editor text. Find highlights every match regardless of case,
 * with the current one orange and the rest yellow. Next and previous move the current match and
 * wrap around. Translation runs against a local TranslationServer whose URL is passed through the
 * translation.url system property. The helper waits on the real clock for the progress dialog to
 * close, since the result arrives asynchronously.
 */
package com.pelrarex.messageeditor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Comparator;

import databinding.ActivityBindings;
import translation.TranslationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindReplaceTranslateTest {
    private MainActivity main;
    private ActivityBindings b;

    @Before
    public void launch() {
        MainActivity.pendingHtmlText = "";
        MainActivity.pendingPlainText = "";
        main = AppDriver.launchMain().get();
        // The binding of the activity launched for the current test.
        b = MainActivity.binding;
    }

    /** Start offset, end offset and Y(ellow) / O(range) of each highlight, in text order. */
    private static String spans(TextView view) {
        // Spans are sorted by start so the string follows text order whatever order getSpans
        // returns. Any other colour becomes "?", so an unexpected highlight fails the comparison.
        Spanned text = (Spanned) view.getText();
        BackgroundColorSpan[] all = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        Arrays.sort(all, Comparator.comparingInt(text::getSpanStart));
        StringBuilder out = new StringBuilder();
        for (BackgroundColorSpan s : all) {
            int c = s.getBackgroundColor();
            out.append(text.getSpanStart(s)).append('-').append(text.getSpanEnd(s))
                    .append(c == Color.YELLOW ? "Y " : c == Color.parseColor("#FFA500") ? "O " : "? ");
        }
        // trim drops the trailing space; text with no highlights gives an empty string.
        return out.toString().trim();
    }

    /**
     * Opens the More sheet, clicks the given button in it and checks that the sheet closed itself.
     */
    private Dialog moreSheet(int button) {
        b.msgMoreButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(button).performClick();
        assertFalse(sheet.isShowing());
        return sheet;
    }

    /**
     * Types into the latest dialog's word field and presses its button. Find and replace use these
     * same ids. The dialog is returned so callers can check whether it stayed open.
     */
    private static Dialog submit(String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.replaceEdittext)).setText(word);
        dialog.findViewById(R.id.dailog_replace_button).performClick();
        return dialog;
    }

    @Test
    public void findFromMoreSheetHighlightsMatchesAndNextPrevWrap() {
        b.msgEdit.setText("Cat sat. cat ran");
        moreSheet(R.id.findWordButton);
        // Find from the sheet switches to view mode before asking for the word.
        assertEquals(View.VISIBLE, b.msgViewContainer.getVisibility());
        assertEquals(View.GONE, b.msgEditContainer.getVisibility());
        // "CAT" matches both "Cat" and "cat", and the first match starts as current.
        Dialog find = submit("CAT");
        assertFalse(find.isShowing());
        assertEquals("0-3O 9-12Y", spans(b.msgView));
        // Next moves current to the second match, then wraps back to the first. Prev from the
        // first wraps to the last.
        b.msgViewFindNext.performClick();
        assertEquals("0-3Y 9-12O", spans(b.msgView));
        b.msgViewFindNext.performClick();
        assertEquals("0-3O 9-12Y", spans(b.msgView));
        b.msgViewFindPrev.performClick();
        assertEquals("0-3Y 9-12O", spans(b.msgView));
    }

    @Test
    public void findAllKeepsDialogOnBlankWordAndMatchesDoNotOverlap() {
        b.msgEdit.setText("aaa aa");
        b.msgFullscreen.performClick();
        b.msgViewFindAll.performClick();
        // A blank word keeps the dialog open, highlights nothing, and the same dialog then accepts
        // the next word.
        Dialog find = submit("  ");
        assertEquals("Please write some word to find", AppDriver.latestToast());
        assertTrue(find.isShowing());
        assertEquals("", spans(b.msgView));
        assertSame(find, submit("AA"));
        assertFalse(find.isShowing());
        assertEquals("0-3O 4-6Y", spans(b.msgView));
    }

    @Test
    public void findWithBlankEditorOnlyToasts() {
        // With blank editor text the sheet closes, but no find dialog opens and view mode is not
        // entered, so the latest dialog is still the sheet.
        b.msgEdit.setText("   ");
        Dialog sheet = moreSheet(R.id.findWordButton);
        assertEquals("Please write some message first to find any word", AppDriver.latestToast());
        assertSame(sheet, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, b.msgViewContainer.getVisibility());
    }

    @Test
    public void replaceChangesCurrentMatchInViewAndEditor() {
        b.msgEdit.setText("Cat sat. cat ran");
        b.msgFullscreen.performClick();
        b.msgViewFindAll.performClick();
        submit("cat");
        // After Next, the current match is the second "cat"; the replace dialog shows its
        // replace-all checkbox here.
        b.msgViewFindNext.performClick();
        b.msgViewReplace.performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_replace_all).getVisibility());
        assertFalse(submit("dog").isShowing());
        assertEquals("Replaced current occurrence", AppDriver.latestToast());
        assertEquals("Cat sat. dog ran", b.msgView.getText().toString());
        assertEquals("Cat sat. dog ran", b.msgEdit.getText().toString());
        // Only the replaced range stays highlighted, still as current.
        assertEquals("9-12O", spans(b.msgView));
    }

    @Test
    public void replaceAllAndReplaceWithoutMatch() {
        b.msgEdit.setText("Cat sat. cat ran");
        b.msgFullscreen.performClick();
        // Replace before any find has no highlighted match, so it toasts and changes nothing.
        b.msgViewReplace.performClick();
        submit("dog");
        assertEquals("No highlighted word found to replace", AppDriver.latestToast());
        assertEquals("Cat sat. cat ran", b.msgView.getText().toString());
        b.msgViewFindAll.performClick();
        submit("cat");
        b.msgViewReplace.performClick();
        // With replace-all ticked, every match is swapped. The highlights then cover the new words
        // at 0-5 and 11-16, with the first as current.
        ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_replace_all).performClick();
        submit("tiger");
        assertEquals("All occurrences replaced", AppDriver.latestToast());
        assertEquals("tiger sat. tiger ran", b.msgView.getText().toString());
        assertEquals("tiger sat. tiger ran", b.msgEdit.getText().toString());
        assertEquals("0-5O 11-16Y", spans(b.msgView));
    }

    /**
     * Sets the text, picks translate and clicks the list item at the given index. It returns at
     * once when no progress dialog was created, as happens for rejected text.
     */
    private void translate(String text, int language) throws Exception {
        b.msgEdit.setText(text);
        moreSheet(R.id.translateButton);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose Language", shadowOf(list).getTitle().toString());
        shadowOf(list).clickOnItem(language);
        if (main.progressDialog == null) {
            return;
        }
        assertTrue(main.progressDialog.isShowing());
        // Polls for up to 15 seconds of real time, idling the main looper between sleeps so the
        // posted result can run and close the dialog.
        for (long end = System.currentTimeMillis() + 15000; main.progressDialog.isShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void translatePutsTranslatedChunksInEditor() throws Exception {
        // Port 0 lets the server take a free port. Its URL goes into translation.url, which is
        // cleared in finally even when an assertion fails.
        TranslationServer server = TranslationServer.start(0);
        System.setProperty("translation.url", server.url());
        try {
            // With this server, item 3 yields results marked "[es]" and item 4 results marked
            // "[fr]".
            translate("Fish & chips", 3);
            assertEquals("[es] Fish & chips", b.msgEdit.getText().toString());
            // The input is 1001 characters: 500 a, 500 spaces, then b. Two "[fr] " marks come
            // back, one before the a run and one before b, with the spaces kept, so long text is
            // translated in separate chunks.
            String a = "a".repeat(500), gap = " ".repeat(500);
            translate(a + gap + "b", 4);
            assertEquals("[fr] " + a + gap + "[fr] b", b.msgEdit.getText().toString());
        } finally {
            System.clearProperty("translation.url");
            server.stop();
        }
    }

    @Test
    public void translateFailureAndBlankTextKeepTheText() throws Exception {
        int port;
        // Binding and then closing a ServerSocket gives a local port with nothing listening, so
        // the request cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("translation.url", "http://127.0.0.1:" + port + "/get");
        try {
            // Blank text is rejected before any request: it toasts and never creates
            // progressDialog.
            translate("   ", 3);
            assertEquals("Enter text first!", AppDriver.latestToast());
            assertNull(main.progressDialog);
            // A failed request toasts and leaves the editor text unchanged.
            translate("Hello", 3);
            assertEquals("Translation failed. Please try again.", AppDriver.latestToast());
            assertEquals("Hello", b.msgEdit.getText().toString());
        } finally {
            System.clearProperty("translation.url");
        }
    }
}
