/*
 * Robolectric tests of MainActivity's dictation and read-aloud controls, driven through its public
 * fields and Robolectric's shadow speech recognizer and text-to-speech. Helpers launch
 * MainActivity with or without the record-audio permission and read its binding. Other helpers
 * check the idle and active look of each control: which neighbouring buttons show, the background
 * resource of the active container and whether the pulse animator runs. Permission results,
 * recognizer results and errors, and utterance callbacks are fed in by hand. The editor text,
 * toasts and state flags are checked after each.
 */
package com.pelrarex.messageeditor;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import databinding.ActivityBindings;

@RunWith(RobolectricTestRunner.class)
public class SpeechJobsTest {

    private static MainActivity launch(boolean micAllowed) {
        if (micAllowed) {
            // The grant is made before launch so a mic tap listens at once instead of asking for
            // the permission.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        }
        return AppDriver.launchMain().get();
    }

    private static ActivityBindings b() {
        return MainActivity.binding;
    }

    private static int backgroundRes(View v) {
        // Gives the resource id the background drawable was inflated from, so states are compared
        // by resource and not by drawable instance.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static Bundle results(String... words) {
        Bundle r = new Bundle();
        // "results_recognition" is the value of SpeechRecognizer.RESULTS_RECOGNITION; only the
        // first candidate is expected to be used.
        r.putStringArrayList("results_recognition", new ArrayList<>(Arrays.asList(words)));
        return r;
    }

    private static void assertMicIdle(MainActivity main) {
        assertFalse(main.isListening);
        assertEquals(VISIBLE, b().msgEmojisButton.getVisibility());
        assertEquals(GONE, b().msgMicButtonActiveText.getVisibility());
        assertEquals(R.drawable.border_for_msg_emojis, backgroundRes(b().msgMicButtonActiveContainer));
        assertFalse(main.micPulseAnimator.isRunning());
    }

    private static void assertMicListening(MainActivity main) {
        assertTrue(main.isListening);
        // The recognizer must have been started with the very instance held in speechIntent.
        assertSame(main.speechIntent, shadowOf(main.speechRecognizer).getLastRecognizerIntent());
        // While listening, the emoji, read-aloud and setting buttons hide, while mic and clear-all
        // stay.
        for (View other : new View[]{b().msgEmojisButton, b().msgTextSpeechButton, b().settingButton}) {
            assertEquals(GONE, other.getVisibility());
        }
        assertEquals(VISIBLE, b().msgMicButton.getVisibility());
        assertEquals(VISIBLE, b().clearAllButton.getVisibility());
        assertEquals(VISIBLE, b().msgMicButtonActiveText.getVisibility());
        assertEquals(R.drawable.border_for_msg_action_active, backgroundRes(b().msgMicButtonActiveContainer));
        assertTrue(main.micPulseAnimator.isRunning());
    }

    @Test
    public void micTapWithoutPermissionRequestsItAndSnackbarGoOpensAppSettings() {
        MainActivity main = launch(false);
        ShadowActivity shadow = shadowOf(main);
        shadow.clearNextStartedActivities();
        b().msgMicButton.performClick();
        // Runs queued main-looper work so the permission request and the snackbar are in place
        // before the checks.
        ShadowLooper.idleMainLooper();

        // Request code 111 is also what the permission-result and activity-result tests pass back.
        assertEquals(111, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{RECORD_AUDIO}, shadow.getLastRequestedPermission().requestedPermissions);
        assertFalse(main.isListening);
        TextView message = main.findViewById(R.id.snackbar_text);
        assertEquals(main.getString(R.string.permission_message), message.getText().toString());
        TextView go = main.findViewById(R.id.snackbar_action);
        assertEquals("GO", go.getText().toString());
        // GO opens this app's page in system settings, addressed by a package: URI.
        go.performClick();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.pelrarex.messageeditor", settings.getDataString());
    }

    @Test
    public void permissionResultStartsListeningWhenGrantedOnly() {
        MainActivity main = launch(false);
        // -1 is PackageManager.PERMISSION_DENIED: the result toasts and the mic stays idle.
        main.onRequestPermissionsResult(111, new String[]{RECORD_AUDIO}, new int[]{-1});
        assertEquals("Audio Permission Denied", AppDriver.latestToast());
        assertMicIdle(main);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        // 0 is PERMISSION_GRANTED; the shadow grant above makes the permission real for the
        // activity too.
        main.onRequestPermissionsResult(111, new String[]{RECORD_AUDIO}, new int[]{0});
        assertMicListening(main);
        assertEquals("Audio Permission Granted", AppDriver.latestToast());
        // A second mic tap stops listening and restores the idle look.
        b().msgMicButton.performClick();
        assertMicIdle(main);
    }

    @Test
    public void dictationResultsFillTextAndListeningRestartsWhileOn() {
        MainActivity main = launch(true);
        b().msgEdit.setText("  ");
        b().msgMicButton.performClick();
        ShadowSpeechRecognizer rec = shadowOf(main.speechRecognizer);
        // speechIntent is replaced by a fresh copy so assertSame can show that listening restarted
        // with the current intent after the result.
        Intent restart = main.speechIntent = new Intent(main.speechIntent);
        // Only the first candidate, "hello", is used, and the blank editor text is replaced rather
        // than kept in front of it.
        rec.triggerOnResults(results("hello", "hollow"));
        assertEquals("hello", b().msgEdit.getText().toString());
        assertSame(restart, rec.getLastRecognizerIntent());
        rec.triggerOnResults(results("big world"));
        // A bundle without results leaves the text as "hello big world".
        rec.triggerOnResults(new Bundle());
        assertEquals("hello big world", b().msgEdit.getText().toString());

        restart = main.speechIntent = new Intent(restart);
        // 7 is SpeechRecognizer.ERROR_NO_MATCH; while the mic is on it toasts and listening
        // restarts with the current intent.
        rec.triggerOnError(7);
        assertEquals("please say something", AppDriver.latestToast());
        assertSame(restart, rec.getLastRecognizerIntent());

        // After the mic is turned off, an error neither toasts nor restarts, since the last intent
        // stays the earlier one; a late result is still appended.
        b().msgMicButton.performClick();
        main.speechIntent = new Intent(restart);
        ShadowToast.reset();
        rec.triggerOnError(7);
        rec.triggerOnResults(results("late"));
        assertNull(AppDriver.latestToast());
        assertSame(restart, rec.getLastRecognizerIntent());
        assertEquals("hello big world late", b().msgEdit.getText().toString());
    }

    @Test
    public void dictationResultKeepsMultiLineTextWithMarkupCharacters() {
        MainActivity main = launch(true);
        b().msgEdit.setText("Dear Ann,\nbring 5 & <notes>");
        // "android.speech.extra.RESULTS" is RecognizerIntent.EXTRA_RESULTS, the key for matches
        // returned through onActivityResult.
        Intent data = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(Arrays.asList("thanks")));
        main.onActivityResult(111, MainActivity.RESULT_OK, data);
        // Newlines, & and < stay as typed, and the match is appended after one space.
        assertEquals("Dear Ann,\nbring 5 & <notes> thanks", b().msgEdit.getText().toString());
    }

    private static void assertSpeakIdle(MainActivity main) {
        assertFalse(main.isSpeaking);
        assertEquals(VISIBLE, b().msgMicButton.getVisibility());
        assertEquals(GONE, b().msgTextSpeechButtonActiveText.getVisibility());
        assertEquals(R.drawable.border_for_msg_emojis, backgroundRes(b().msgTextSpeechButtonActiveContainer));
        assertFalse(main.speechPulseAnimator.isRunning());
    }

    @Test
    public void readAloudSpeaksChunksAndReturnsToIdleAfterLastChunk() {
        MainActivity main = launch(false);
        // The text is x, y and z with whitespace around them. Trimmed, it is 7980 characters and
        // must be spoken as exactly three pieces: 3900, 3900 and 180 characters.
        String x = "a".repeat(3900), y = "b".repeat(3900), z = "c c".repeat(60);
        b().msgEdit.setText("  " + x + y + z + "\n");
        ShadowTextToSpeech tts = shadowOf(main.textToSpeech);
        b().msgTextSpeechButton.performClick();

        assertEquals(Arrays.asList(x, y, z), tts.getSpokenTextList());
        // Pieces are queued with QUEUE_ADD, so they follow one another instead of replacing the
        // previous one.
        assertEquals(TextToSpeech.QUEUE_ADD, tts.getQueueMode());
        assertTrue(main.isSpeaking);
        assertEquals(GONE, b().msgMicButton.getVisibility());
        assertEquals(VISIBLE, b().msgTextSpeechButton.getVisibility());
        assertEquals(VISIBLE, b().msgTextSpeechButtonActiveText.getVisibility());
        assertEquals(R.drawable.border_for_msg_action_active, backgroundRes(b().msgTextSpeechButtonActiveContainer));
        assertTrue(main.speechPulseAnimator.isRunning());

        // onDone alone leaves isSpeaking true; the idle state appears only after the main looper
        // runs.
        tts.getUtteranceProgressListener().onDone("TTS_FINISHED_1");
        assertTrue(main.isSpeaking);
        ShadowLooper.idleMainLooper();
        assertSpeakIdle(main);
    }

    @Test
    public void readAloudSecondTapStopsAndErrorsOrBlankTextEndIt() {
        MainActivity main = launch(false);
        ShadowTextToSpeech tts = shadowOf(main.textToSpeech);
        b().msgEdit.setText("Hi there");
        b().msgTextSpeechButton.performClick();
        // A second tap while speaking stops the engine and goes idle immediately.
        b().msgTextSpeechButton.performClick();
        assertTrue(tts.isStopped());
        assertSpeakIdle(main);

        b().msgTextSpeechButton.performClick();
        // An utterance error ends speaking without idling the looper.
        tts.getUtteranceProgressListener().onError("TTS_FINISHED_0");
        assertSpeakIdle(main);

        b().msgEdit.setText(" \n ");
        // Clears the shadow's record so assertNull shows the blank text was never sent to the
        // engine.
        tts.clearLastSpokenText();
        b().msgTextSpeechButton.performClick();
        assertEquals("Enter some text to speak", AppDriver.latestToast());
        assertNull(tts.getLastSpokenText());
        assertSpeakIdle(main);
    }

    @Test
    public void ttsInitToastsUnsupportedLanguageOrFailure() {
        ShadowTextToSpeech tts = shadowOf(launch(false).textToSpeech);
        // The shadow reports Locale.US unavailable until addLanguageAvailability, so a successful
        // init sets US and still toasts unsupported.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, tts.getCurrentLanguage());
        assertEquals("Language not supported!", AppDriver.latestToast());
        tts.getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals("Text-to-Speech initialization failed!", AppDriver.latestToast());
        // After the reset, assertNull shows that the third init, with US available, toasts
        // nothing.
        ShadowToast.reset();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertNull(AppDriver.latestToast());
    }
}
