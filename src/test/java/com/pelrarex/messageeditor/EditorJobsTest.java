/*
 * Robolectric tests of the main editor's actions: the character counter, clear, paste, copy,
 * share, view mode, and the emoji and keyboard buttons. Before each test the static pending texts
 * are emptied, a fresh MainActivity is launched through AppDriver, the activities started at
 * launch are drained, and toasts are reset. This way each assertion sees only what the test's own
 * clicks produced. Views are reached by id on the activity or through the static
 * MainActivity.binding. Toasts are read with AppDriver.latestToast, which idles the main looper
 * first.
 */
package com.pelrarex.messageeditor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vanniktech.emoji.EmojiPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {
    private MainActivity main;

    @Before
    public void launch() {
        // These fields are static and survive between tests, so they are emptied before every
        // launch.
        MainActivity.pendingHtmlText = "";
        MainActivity.pendingPlainText = "";
        main = AppDriver.launchMain().get();
        // Launch asks for the notification permission through a started activity.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // Toasts from launch are dropped, so a null latestToast means the test's action showed
        // none.
        ShadowToast.reset();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    /**
     * Appends to the existing Editable instead of replacing it, so the counter reacts as it would
     * to typing.
     */
    private void type(String text) {
        MainActivity.binding.msgEdit.getText().append(text);
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Edit and view containers are exclusive. isShown also needs visible parents, so the tool rows
     * read as hidden when their container is gone.
     */
    private void assertEditMode(boolean editing) {
        assertEquals(editing ? View.VISIBLE : View.GONE, MainActivity.binding.msgEditContainer.getVisibility());
        assertEquals(editing ? View.GONE : View.VISIBLE, MainActivity.binding.msgViewContainer.getVisibility());
        // The edit-mode rows (Clear … More, Paste … Save) show only in edit mode.
        assertEquals(editing, MainActivity.binding.msgTools.isShown());
        assertEquals(editing, MainActivity.binding.msgPaste.isShown());
    }

    @Test
    public void typingUpdatesTheCounterAndWarnsFrom6000Characters() {
        // The counter text is the count, a dashed rule and the 6000 limit. At 5999 nothing is
        // toasted; the 6000th character brings the warning.
        type("Hello");
        assertEquals("5\n----------\n6000", MainActivity.binding.msgCountTextview.getText().toString());
        assertNull(AppDriver.latestToast());
        MainActivity.binding.msgEdit.setText("a".repeat(5999));
        assertEquals("5999\n----------\n6000", MainActivity.binding.msgCountTextview.getText().toString());
        assertNull(AppDriver.latestToast());
        type("b");
        assertEquals("6000\n----------\n6000", MainActivity.binding.msgCountTextview.getText().toString());
        assertEquals("Sorry message length can be up to 6000 characters", AppDriver.latestToast());
    }

    @Test
    public void clearAllEmptiesTheEditorVibratesAndAsksForAReview() {
        type("Some words");
        click(R.id.clear_all_button);
        assertEquals("", MainActivity.binding.msgEdit.getText().toString());
        assertEquals("0\n----------\n6000", MainActivity.binding.msgCountTextview.getText().toString());
        // Clearing vibrates for 60 ms and creates a review manager.
        assertEquals(60L, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNotNull(main.reviewManager);
    }

    @Test
    public void pasteReplacesTheEditorWithTheClipboardText() {
        // Paste replaces rather than appends, so "old text" must be gone.
        type("old text");
        clipboard().setPrimaryClip(ClipData.newPlainText("label", "From the clipboard"));
        click(R.id.msg_paste);
        assertEquals("From the clipboard", MainActivity.binding.msgEdit.getText().toString());
    }

    @Test
    public void pasteWithAnEmptyClipboardToastsAndKeepsTheText() {
        type("kept");
        // With no clip, paste toasts and leaves the editor untouched.
        clipboard().clearPrimaryClip();
        click(R.id.msg_paste);
        assertEquals("No text found in clipboard", AppDriver.latestToast());
        assertEquals("kept", MainActivity.binding.msgEdit.getText().toString());
    }

    @Test
    public void copyPutsHtmlAndPlainTextOnTheClipboard() {
        type("Hello world");
        click(R.id.copy_button);
        // The clip carries both the plain text and Html.toHtml of the editor's content.
        ClipData.Item item = clipboard().getPrimaryClip().getItemAt(0);
        assertEquals("Hello world", item.getText().toString());
        assertEquals(Html.toHtml(MainActivity.binding.msgEdit.getText()), item.getHtmlText());
        // API 35: the system confirms the copy, so copy_button shows no toast of its own.
        assertEquals(0, ShadowToast.shownToastCount());

        // Clearing the clip first proves that the view-mode copy wrote it again. Unlike
        // copy_button, that button toasts "Copied".
        clipboard().clearPrimaryClip();
        click(R.id.msg_fullscreen);
        click(R.id.msg_view_copy_button);
        assertEquals("Hello world", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", AppDriver.latestToast());
    }

    @Test
    public void copyOfBlankTextToastsAndLeavesTheClipboard() {
        // Whitespace-only text counts as blank for both copy buttons; each toasts and writes no
        // clip.
        type("   ");
        click(R.id.copy_button);
        assertEquals("Please enter your message then copy", AppDriver.latestToast());
        ShadowToast.reset();
        click(R.id.msg_view_copy_button);
        assertEquals("Please enter your message then copy", AppDriver.latestToast());
        assertFalse(clipboard().hasPrimaryClip());
    }

    /**
     * Takes the next started intent, so each share must start a chooser wrapping an ACTION_SEND
     * with the text as text/plain.
     */
    private void assertShareChooser(String text) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Chooser title", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareOpensAChooserWithTheText() {
        type("Share me");
        click(R.id.share_button);
        assertShareChooser("Share me");
        click(R.id.msg_fullscreen);
        click(R.id.msg_view_share_button);
        assertShareChooser("Share me");
    }

    @Test
    public void shareOfBlankTextToastsAndStartsNothing() {
        // Spaces and a newline count as blank for share too, and no activity is started.
        type(" \n ");
        click(R.id.share_button);
        assertEquals("Please enter a text message to share", AppDriver.latestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void viewModeShowsTheTextAndEditOrBackReturnToTheEditor() {
        type("Read me");
        // Entering view mode copies the text into msgView and hides the remove-ads container; Edit
        // restores both.
        click(R.id.msg_fullscreen);
        assertEditMode(false);
        assertEquals("Read me", MainActivity.binding.msgView.getText().toString());
        assertEquals(View.GONE, MainActivity.binding.adremoveButtonContainer.getVisibility());
        click(R.id.msg_view_edit_button);
        assertEditMode(true);
        assertEquals("Read me", MainActivity.binding.msgEdit.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.binding.adremoveButtonContainer.getVisibility());

        click(R.id.msg_fullscreen);
        // Back in view mode returns to the editor instead of finishing the activity.
        main.onBackPressed();
        assertEditMode(true);
        assertEquals("Read me", MainActivity.binding.msgEdit.getText().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void viewModeOfBlankTextDoesNothing() {
        type("  ");
        // Blank text keeps edit mode, and msgView stays empty.
        click(R.id.msg_fullscreen);
        assertEditMode(true);
        assertEquals("", MainActivity.binding.msgView.getText().toString());
    }

    /**
     * Simulates the soft keyboard opening by calling EmojiPopup's private
     * updateKeyboardStateOpened with a height of 800. It then runs 300 ms of main-looper time so
     * the popup's posted work completes.
     */
    private void keyboardOpened() throws Exception {
        Method opened = EmojiPopup.class.getDeclaredMethod("updateKeyboardStateOpened", int.class);
        opened.setAccessible(true);
        opened.invoke(main.emojiPopup, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void emojiButtonTogglesThePopupAndKeyboardButtonClosesIt() throws Exception {
        // The popup is showing only after keyboardOpened. The keyboard button closes it, and a
        // second emoji click also toggles it closed.
        click(R.id.msg_emojis_button);
        keyboardOpened();
        assertTrue(main.emojiPopup.isShowing());
        click(R.id.msg_keyboard_button);
        assertFalse(main.emojiPopup.isShowing());

        click(R.id.msg_emojis_button);
        keyboardOpened();
        assertTrue(main.emojiPopup.isShowing());
        click(R.id.msg_emojis_button);
        assertFalse(main.emojiPopup.isShowing());
    }

    @Test
    public void keyboardButtonWithoutThePopupRaisesTheSoftKeyboard() {
        // With no popup open, the keyboard button focuses the editor and raises the soft input
        // without opening the popup.
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        click(R.id.msg_keyboard_button);
        assertTrue(MainActivity.binding.msgEdit.hasFocus());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertFalse(main.emojiPopup.isShowing());
    }
}
