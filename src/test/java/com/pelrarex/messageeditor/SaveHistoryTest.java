/*
 * Robolectric tests of saving messages from MainActivity and of managing them in History. Saved
 * messages are a Gson JSON array under the "msgItems" preference. setUp clears that key and
 * MainActivity's static pending texts, then launches MainActivity and keeps its binding for the
 * tests. Helpers either type text, click a save button and confirm the dialog, or seed the JSON
 * and open History from the history button. In the second case they wait for History's adapter and
 * lay out the list so rows can be read by adapter position.
 */
package com.pelrarex.messageeditor;

import android.app.Dialog;
import android.content.*;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveHistoryTest {
    /**
     * One stored item in the shape the app writes, HTML text plus a dd-MM-yyyy hh:mm a time; OLD_S
     * is the same item as stored() renders it.
     */
    static final String OLD = "{\"text\":\"<b>Old</b>\",\"time\":\"01-02-2020 09:30 pm\"}";
    static final String OLD_S = "<b>Old</b>|01-02-2020 09:30 pm;";
    static final String WARN = "Please write some message then save";
    SharedPreferences prefs;
    ActivityController<MainActivity> main;
    databinding.ActivityBindings b;

    @Before
    public void setUp() {
        // Static fields are not reset by building a new activity, so they are cleared before
        // MainActivity is launched.
        MainActivity.pendingHtmlText = "";
        MainActivity.pendingPlainText = "";
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() removes the list synchronously, before MainActivity is created.
        prefs.edit().remove("msgItems").commit();
        main = AppDriver.launchMain();
        // Drops what MainActivity started while launching, so getNextStartedActivity later returns
        // only what a test's click starts.
        shadowOf(main.get()).clearNextStartedActivities();
        b = (databinding.ActivityBindings) MainActivity.binding;
    }

    /**
     * Same pattern as the stored times, for example 01-02-2020 09:30 pm.
     */
    static String now() { return new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date()); }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /**
     * Clicks the save button of the latest dialog; throws NullPointerException when no dialog was
     * shown.
     */
    static void yes() { dialog().findViewById(R.id.dailog_save_button).performClick(); }

    static int empty(History h) { return h.findViewById(R.id.empty_history).getVisibility(); }

    String json() { return prefs.getString("msgItems", ""); }

    void save(View button, String text) { b.msgEdit.setText(text); button.performClick(); yes(); }

    String stored() {
        // HistoryTypeToken gives Gson the list type to build; each item becomes "text|time;", as
        // in OLD_S.
        List<MessageItem> items = new Gson().fromJson(json(), new HistoryTypeToken().getType());
        return items.stream().map(m -> m.text + "|" + m.time + ";").collect(Collectors.joining());
    }

    History openHistory(String json) { // as the app does; waits for the load
        prefs.edit().putString("msgItems", json).commit();
        b.historyButton.performClick();
        // History is built from the intent the history button really started, so it gets the same
        // extras and flags as in the app.
        History h = Robolectric.buildActivity(History.class, shadowOf(main.get()).getNextStartedActivity()).setup().visible().get();
        // Polls until History sets historyAdapter. Each round runs queued main-looper tasks and
        // then sleeps 5 ms, for at most 500 rounds (about 2.5 s). If the adapter never appears the
        // method carries on and later row lookups fail.
        for (int i = 0; i < 500 && h.historyAdapter == null; i++) {
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(5_000_000);
        }
        // One more idle runs tasks posted while the last round slept.
        ShadowLooper.idleMainLooper();
        // A RecyclerView attaches no rows until measured and laid out; an exact 4000-pixel square
        // holds every row these tests use.
        int size = MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY);
        h.historyList.measure(size, size);
        h.historyList.layout(0, 0, 4000, 4000);
        return h;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not attached, so this then
     * throws NullPointerException.
     */
    static View item(History h, int p) { return h.historyList.findViewHolderForAdapterPosition(p).itemView; }

    static View row(History h, int p, int id) { return item(h, p).findViewById(id); }

    static String text(History h, int p, int id) { return ((TextView) row(h, p, id)).getText().toString(); }

    @Test
    public void saveStoresTrimmedTextWithTimeAndOpensHistory() {
        String before = now();
        save(b.saveButton, "  Hi\nthere  ");
        String s = stored();
        // The time is stamped during the click, so it must equal now() from just before or just
        // after it. The text is trimmed and its newline becomes <br>.
        assertTrue(s, s.equals("Hi<br>there|" + before + ";") || s.equals("Hi<br>there|" + now() + ";"));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(History.class.getName(), next.getComponent().getClassName());
        // getFlags() must equal exactly FLAG_ACTIVITY_CLEAR_TOP, so any extra flag on this intent
        // fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void saveFromViewModeTagsStyleAndShowsEditor() {
        prefs.edit().putString("msgItems", "[" + OLD + "]").commit();
        b.msgEdit.setText("Bold");
        // msgFullscreen switches to view mode, whose save control is msgViewSaveButton; the
        // editor's typeface decides the tag wrapped around the saved text.
        b.msgFullscreen.performClick();
        b.msgEdit.setTypeface(null, Typeface.BOLD);
        save(b.msgViewSaveButton, "Bold");
        assertEquals(VISIBLE, b.msgEditContainer.getVisibility());
        b.msgEdit.setTypeface(null, Typeface.ITALIC);
        save(b.saveButton, "Ital");
        // The regex drops each "|time" part: the seeded item stays first and the two new saves
        // follow in order.
        assertEquals("<b>Old</b>;<b>Bold</b>;<i>Ital</i>;", stored().replaceAll("\\|[^;]*;", ";"));
    }

    @Test
    public void blankTextIsNotSaved() {
        // Whitespace-only text counts as blank for both save buttons, and the warning toast
        // replaces the confirm dialog.
        b.msgEdit.setText("  \n ");
        b.saveButton.performClick();
        assertEquals(WARN, AppDriver.latestToast());
        b.msgViewSaveButton.performClick();
        assertEquals(WARN, AppDriver.latestToast());
        assertNull(dialog());
        b.msgEdit.setText("x");
        b.saveButton.performClick();
        Dialog dialog = dialog();
        // The text is checked again on confirming: blanking it after the dialog opened still
        // toasts, closes the dialog, writes no key and starts no History.
        b.msgEdit.setText(" ");
        yes();
        assertEquals(WARN, AppDriver.latestToast());
        assertFalse(dialog.isShowing());
        assertFalse(prefs.contains("msgItems"));
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void historyListsNewestFirstWithTimesAndReadMore() {
        // today is the dd-MM-yyyy part of now(). The second item's text is 150 characters and the
        // third's is 149, and only the 150-character one gets the read-more label.
        String today = now().substring(0, 10), a149 = "a".repeat(149);
        History h = openHistory("[" + OLD + ",{\"text\":\"" + a149 + "b\",\"time\":\"" + today + " 07:05 pm\"},"
                + "{\"text\":\"" + a149 + "\",\"time\":\"x\"}]");
        assertEquals(GONE, empty(h));
        assertEquals(3, h.historyList.getChildCount());
        // Position 0 is the first stored item yet is drawn lowest, so the last stored item is
        // shown on top.
        assertTrue(item(h, 2).getTop() < item(h, 1).getTop() && item(h, 1).getTop() < item(h, 0).getTop());
        assertEquals("Old", text(h, 0, R.id.msg_view));
        // Times are upper-cased, and a time dated today shows as TODAY plus its clock part.
        assertEquals("01-02-2020 09:30 PM", text(h, 0, R.id.msg_time_view));
        assertEquals("TODAY 07:05 PM", text(h, 1, R.id.msg_time_view));
        assertEquals(VISIBLE, row(h, 1, R.id.msg_readmore_view).getVisibility());
        assertEquals(GONE, row(h, 2, R.id.msg_readmore_view).getVisibility());
    }

    @Test
    public void emptyHistoryClearAllToastsAndBackFinishes() {
        History h = openHistory("[]");
        assertEquals(VISIBLE, empty(h));
        // With nothing stored, clear-all only toasts and opens no dialog.
        h.findViewById(R.id.history_clearall).performClick();
        assertEquals("No message here", AppDriver.latestToast());
        assertNull(dialog());
        h.findViewById(R.id.history_back).performClick();
        assertTrue(h.isFinishing());
    }

    @Test
    public void clearAllAsksThenEmptiesListAndPrefs() {
        String two = "[" + OLD + "," + OLD + "]";
        History h = openHistory(two);
        h.findViewById(R.id.history_clearall).performClick();
        // The click only asks: the JSON is unchanged until confirming, which writes an empty array
        // rather than removing the key.
        assertEquals(two, json());
        yes();
        assertEquals("All Message Deleted", AppDriver.latestToast());
        assertEquals("[]", json());
        assertEquals(0, h.historyList.getChildCount());
        assertEquals(VISIBLE, empty(h));
    }

    @Test
    public void deleteAsksThenRemovesRow() {
        History h = openHistory("[" + OLD + ",{\"text\":\"New\",\"time\":\"x\"}]");
        // Row 1 is the second stored item, New; nothing is removed before confirming.
        row(h, 1, R.id.msg_item_delete_button).performClick();
        assertEquals(OLD_S + "New|x;", stored());
        yes();
        assertEquals("Delete", AppDriver.latestToast());
        assertEquals(OLD_S, stored());
        assertEquals(1, h.historyList.getChildCount());
        assertEquals("Old", text(h, 0, R.id.msg_view));
        assertEquals(GONE, empty(h));
        row(h, 0, R.id.msg_item_delete_button).performClick();
        yes();
        // Deleting the last row leaves "[]" and shows the empty view again.
        assertEquals("[]", json());
        assertEquals(VISIBLE, empty(h));
    }

    @Test
    public void editAndTextTapHandMessageToMain() {
        String json = "[{\"text\":\"<b>A</b><br>&amp; B\",\"time\":\"x\"}]";
        History h = openHistory(json);
        // MainActivity is paused while History is on top; the handed-over message shows only after
        // it resumes.
        main.pause();
        row(h, 0, R.id.msg_item_edit_button).performClick();
        assertTrue(h.isFinishing());
        main.resume();
        // The stored HTML comes back as plain text: <br> becomes a newline and &amp; becomes &.
        assertEquals("A\n& B", b.msgEdit.getText().toString());
        h = openHistory(json);
        main.pause();
        row(h, 0, R.id.msg_item_text).performClick();
        assertTrue(h.isFinishing());
        // The editor is emptied first, so the text in view mode must come from the tapped row.
        b.msgEdit.setText("");
        main.resume();
        assertEquals("A\n& B", b.msgView.getText().toString());
        assertEquals(VISIBLE, b.msgViewContainer.getVisibility());
        assertEquals(GONE, b.msgEditContainer.getVisibility());
    }

    @Test
    public void copyAndShareTheRow() {
        History h = openHistory("[{\"text\":\"<b>Hi</b> you\",\"time\":\"x\"}]");
        row(h, 0, R.id.msg_item_copy_button).performClick();
        ClipData.Item clip = h.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0);
        // The clip holds both forms, the text with tags stripped and the stored HTML.
        assertEquals("Hi you", clip.getText().toString());
        assertEquals("<b>Hi</b> you", clip.getHtmlText());
        row(h, 0, R.id.msg_item_share_button).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser and sends the plain form.
        Intent chooser = shadowOf(h).getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hi you", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
