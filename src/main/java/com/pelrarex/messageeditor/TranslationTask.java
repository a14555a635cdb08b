/*
 * Translates message text into another language in the background and writes the result into the
 * main editor. onPreExecute shows a non-cancelable progress dialog on the activity. doInBackground
 * splits the text into 500-character chunks and requests each from an HTTP translation endpoint
 * with up to three tries. onPostExecute dismisses the dialog and either replaces msgEdit's text or
 * shows a failure toast. The failed flag is set on the worker thread and read in onPostExecute.
 */
package com.pelrarex.messageeditor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class TranslationTask extends AsyncTask {
    public final MainActivity activity;
    public boolean failed;

    public TranslationTask(MainActivity activity) {
        super();
        this.activity = activity;
        this.failed = false;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // params must hold at least two Strings, the text and the target language code; the source
        // language is fixed to English in langpair.
        String txt = ((String[]) params)[0];
        String lang = ((String[]) params)[1];
        StringBuilder fullTranslatedText = new StringBuilder();
        try {
            int maxChunkSize = 500; // Maximum length of each chunk
            int start = 0;

            // Chunks are cut by position, not at word boundaries; e.g. 1,234 characters give
            // chunks 0-500, 500-1000 and 1000-1234.
            while (start < txt.length()) {
                int end = Math.min(start + maxChunkSize, txt.length());
                String chunk = txt.substring(start, end);

                // Whitespace-only chunks are kept as they are, without a request.
                if (chunk.trim().isEmpty()) {
                    fullTranslatedText.append(chunk);
                    start = end;
                    continue;
                }

                // Encoding keeps spaces, & and | in the text from breaking the query string.
                String encodedChunk = URLEncoder.encode(chunk, "UTF-8");
                // The endpoint is a setting (system property "translation.url"); the default is the public service.
                String urlStr = System.getProperty("translation.url", "https://api.mymemory.translated.net/get") + "?q=" + encodedChunk + "&langpair=en|" + lang;

                boolean success = false;
                int attempts = 0;

                // Up to 3 attempts for each chunk
                while (!success && attempts < 3) {
                    HttpURLConnection con = null;
                    try {
                        URL url = new URL(urlStr);
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("GET");
                        con.setConnectTimeout(10000); // 10 seconds
                        con.setReadTimeout(10000);

                        BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        StringBuilder response = new StringBuilder();
                        String responseLine;
                        while ((responseLine = reader.readLine()) != null) {
                            response.append(responseLine);
                        }
                        reader.close();

                        JSONObject jsonResponse = new JSONObject(response.toString());
                        String translatedText = jsonResponse.getJSONObject("responseData").getString("translatedText");

                        // An empty translation counts as a failed attempt and is retried at once,
                        // without the 500 ms pause used after an exception.
                        if (translatedText != null && !translatedText.trim().isEmpty()) {
                            fullTranslatedText.append(translatedText);
                            success = true;
                        } else {
                            attempts++;
                        }
                    } catch (Exception e) {
                        Log.d("asd234asdadsd", "e " + e.toString());
                        e.printStackTrace();
                        attempts++;
                        // An interrupt during this pause escapes to the outer catch, which marks
                        // the whole task failed.
                        Thread.sleep(500); // Short delay before retry
                    } finally {
                        // Closes the connection and its stream whether the attempt worked or threw.
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                }

                if (!success) {
                    this.failed = true; // Translation failed for this chunk
                    return null; // Stop if a chunk fails
                }

                start = end;
            }

            // For empty input the loop never runs and "" is returned, which onPostExecute reports
            // as a failure.
            return fullTranslatedText.toString();
        } catch (Exception e) {
            e.printStackTrace();
            this.failed = true;
            return null;
        }
    }

    // Handle the result on the main thread
    @Override
    public final void onPostExecute(Object result) {

        // The cast accepts null, which doInBackground returns on every failure.
        String toWhat = (String) result;

        Dialog progressDialog = activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (this.failed || toWhat == null || toWhat.isEmpty()) {
            Toast.makeText(this.activity, "Translation failed. Please try again.", Toast.LENGTH_SHORT).show();
        } else {
            // Writes through MainActivity's static binding, replacing the whole editor text.
            MainActivity.binding.msgEdit.setText(toWhat);
        }
    }

    // Preparation for the background task
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Stored on the activity so onPostExecute can dismiss it; being non-cancelable, back
        // cannot close it while the requests run.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Translating, please wait...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
