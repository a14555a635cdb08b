/*
 * Init callback for MainActivity's TextToSpeech engine. On success it sets US English at normal
 * rate and pitch. It shows a toast when the language is unusable or when initialisation failed.
 */
package com.pelrarex.messageeditor;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;


import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final MainActivity activity;

    public TtsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        MainActivity activity = this.activity;
        // 0 is TextToSpeech.SUCCESS, and any other status counts as a failed start.
        if (status == 0) {
            int langResult = activity.textToSpeech.setLanguage(Locale.US);
            // Rate and pitch are set even when the language check below fails.
            activity.textToSpeech.setSpeechRate(1.0f);
            activity.textToSpeech.setPitch(1.0f);

            // -1 and -2 mean the language data is missing or not supported.
            if (langResult == -1 || langResult == -2) {
                Toast.makeText(activity, "Language not supported!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Text-to-Speech initialization failed!", Toast.LENGTH_SHORT).show();
        }
    }
}
