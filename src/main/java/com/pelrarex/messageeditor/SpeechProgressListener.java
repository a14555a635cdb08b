/*
 * Resets the read-aloud button after the chunked speech queued by ActionClickListener's action 19
 * ends. It holds the same chunk list that was queued, so the last utterance id can be rebuilt from
 * its size. The view changes go through runOnUiThread because they touch the main screen's views.
 */
package com.pelrarex.messageeditor;

import android.speech.tts.UtteranceProgressListener;
import android.view.View;

import java.util.List;

/**
 * Read-aloud progress: when the last queued chunk (TTS_FINISHED_ + last index) is done, the UI
 * returns to idle on the UI thread.
 */
public final class SpeechProgressListener extends UtteranceProgressListener {
    public final MainActivity activity;
    public final List chunks;

    public SpeechProgressListener(MainActivity activity, List chunks) {
        this.activity = activity;
        this.chunks = chunks;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        // With 3 chunks the id checked is TTS_FINISHED_2; chunks 0 and 1 finishing change nothing.
        if (("TTS_FINISHED_" + (chunks.size() - 1)).equals(utteranceId)) {
            activity.runOnUiThread(this::stopped);
        }
    }

    @Override
    public void onError(String utteranceId) {
        // Any chunk's error resets the UI at once, without waiting for later chunks.
        activity.runOnUiThread(this::stopped);
    }

    private void stopped() {
        // Clearing isSpeaking makes the next tap on action 19 start speech again instead of
        // stopping it.
        activity.isSpeaking = false;
        MainActivity.setPanelVisibility(MainActivity.binding.msgTextSpeechButton, View.VISIBLE);
        activity.setEmojiButtonBackground(MainActivity.binding.msgTextSpeechButtonActiveContainer);
        activity.speechPulseAnimator.cancel();
        MainActivity.binding.msgTextSpeechButtonActive.setAlpha(1.0f);
        MainActivity.binding.msgTextSpeechButtonActiveText.setVisibility(View.GONE);
    }
}
