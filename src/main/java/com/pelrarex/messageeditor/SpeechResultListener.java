/*
 * Receives speech recognizer callbacks and turns recognized speech into editor text. Results are
 * appended to msgEdit. While the activity's isListening flag is set, each result and each
 * no-speech error start listening again, so dictation runs until the flag is cleared.
 */
package com.pelrarex.messageeditor;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import java.util.ArrayList;

public final class SpeechResultListener implements RecognitionListener {

    public final MainActivity activity;

    public SpeechResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onError(int error) {
        // While dictation is on, no speech heard restarts listening so dictation continues; any
        // other error (no network, busy recognizer...) stops dictation as a second tap does.
        if (this.activity.isListening) {
            // The toast appears for every error while listening, including errors that then stop
            // dictation.
            Toast.makeText(this.activity, "please say something", Toast.LENGTH_SHORT).show();
            MainActivity acc = this.activity;
            if (error != SpeechRecognizer.ERROR_NO_MATCH && error != SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                MainActivity.binding.msgMicButton.performClick();
                return;
            }
            acc.speechRecognizer.startListening(acc.speechIntent);
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }

    @Override
    public final void onPartialResults(Bundle bundle) {
    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
    }

    @Override
    public final void onResults(Bundle bundle) {
        // "results_recognition" is the SpeechRecognizer.RESULTS_RECOGNITION key, and only the
        // first entry of the list is used.
        ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
        if (stringArrayList != null && !stringArrayList.isEmpty()) {
            String thisSpeech = stringArrayList.get(0);
            String currentText = MainActivity.binding.msgEdit.getText().toString();
            if (currentText.trim().isEmpty()) {
                // The first phrase replaces a blank editor, even one holding whitespace. Later
                // phrases are joined with one space, so "hello" then "world" gives "hello world".
                MainActivity.binding.msgEdit.setText(thisSpeech);
            } else {
                MainActivity.binding.msgEdit.setText(currentText + " " + thisSpeech);
            }
        }
        MainActivity acc = this.activity;
        // Because the restart happens only while isListening is set, a stop tap ends the loop
        // after the last result.
        if (acc.isListening) {
            acc.speechRecognizer.startListening(acc.speechIntent);
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
    }
}
