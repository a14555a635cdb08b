/*
 * Dispatches a button tap on the message editor screen to one behaviour, chosen by the actionId
 * fixed at construction, so one class serves many buttons. Each branch reads or changes state held
 * on MainActivity, mostly through the static MainActivity.binding views and fields such as
 * isListening, isSpeaking, matchIndices and currentMatchIndex, so the activity and its binding
 * must be ready before any tap arrives. Several branches hand off to other listeners in the
 * package, such as FindWordClickListener, ReviewFlowListener and SpeechProgressListener, or to
 * MainActivity helpers such as onActionButtonClick, showSaveDialog and showReplaceDialog.
 */
package com.pelrarex.messageeditor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import ads.AdUtils;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch of onClick: 0 through 21 each have their own case, and any other value
     * falls to the default, which opens the replace dialog with false instead of the true passed
     * by case 21.
     */
    public final int actionId;
    /**
     * Every branch works on this activity's views, services and state, and it is also the Context
     * for intents, toasts and system services.
     */
    public final MainActivity activity;

    public ActionClickListener(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (actionId) {
            case 0:
                final View cmd;
                MainActivity acc = this.activity;
                // The theme's bottomSheetDialogTheme attribute is resolved so the sheet follows
                // the app theme; when the attribute is not set, resolveAttribute returns false and
                // the design library's light bottom sheet style is kept.
                TypedValue typedValue = new TypedValue();
                int defaultStyle = R.style.Theme_Design_Light_BottomSheetDialog;
                if (acc.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) {
                    defaultStyle = typedValue.resourceId;
                }
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(acc, defaultStyle);
                // The layout is inflated with a null parent, so its root has no parent layout
                // params until setContentView attaches it to the sheet.
                cmd = acc.getLayoutInflater().inflate(R.layout.layout_more_options, null);
                bottomSheetDialog.setContentView(cmd);
                bottomSheetDialog.setCancelable(true);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                bottomSheetDialog.show();
                // Both options get the sheet so they can dismiss it: actionId 0 starts a word
                // search and 1 opens the language list.
                cmd.findViewById(R.id.findWordButton).setOnClickListener(new FindWordClickListener(acc, bottomSheetDialog, 0));
                cmd.findViewById(R.id.translateButton).setOnClickListener(new FindWordClickListener(acc, bottomSheetDialog, 1));
                return;


            case 1:
                MainActivity acc1 = this.activity;
                acc1.purchaseManager.launch(acc1);
                return;
            case 2:
                MainActivity acc2 = this.activity;
                // While the emoji popup is showing, the click toggles it and the keyboard is not
                // raised.
                if (acc2.emojiPopup.isShowing()) {
                    acc2.emojiPopup.toggle();
                } else {
                    // Focus moves to the editor first, so the keyboard types into it once shown.
                    MainActivity.binding.msgEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) acc2.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // toggleSoftInput flips the keyboard state, so a tap while the keyboard is
                        // already open can hide it instead of showing it.
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }

                }
                return;
            case 3:
                Context context2 = this.activity;
                intent = new Intent(context2, SettingsActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP an existing SettingsActivity on the
                // stack is reused and every activity above it is closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context2.startActivity(intent);
                return;
            case 4:
                Context context3 = this.activity;

                // CLEAR_TOP is used as in the settings case, so repeated taps do not stack several
                // History screens.
                intent = new Intent(context3, History.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context3.startActivity(intent);
                return;
            case 5:
                // The editor is cleared, then a 60 ms one-shot vibration confirms the tap.
                MainActivity.binding.msgEdit.setText("");
                MainActivity acc3 = this.activity;
                Vibrator vibrator = (Vibrator) acc3.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(VibrationEffect.createOneShot(60L, 2));
                Context context4 = acc3.getApplicationContext();
                if (context4 == null) {
                    context4 = acc3;
                }
                // A new review manager is created on every clear, using the application context
                // when there is one and the activity otherwise.
                acc3.reviewManager = ReviewManagerFactory.create(context4);
                acc3.reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(acc3, 5));
                // pending is read right after the request starts and before its completion
                // listener can run on the main thread, so it holds a reviewInfo the activity
                // already had before this tap, if any.
                ReviewInfo pending = acc3.reviewInfo;
                // The second call runs only when acc3.reviewInfo has been set.
                if (pending != null) {
                    acc3.reviewManager.launchReviewFlow(acc3, pending).addOnCompleteListener(new ReviewFlowListener(acc3, 18));
                }
                return;
            case 6:
                Context context6 = this.activity;
                ClipboardManager clipboard = (ClipboardManager) context6.getSystemService(Context.CLIPBOARD_SERVICE);
                // With no clipboard service or no primary clip, a toast appears and the editor is
                // left unchanged.
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    ClipData clip = clipboard.getPrimaryClip();
                    ClipData.Item item = clip.getItemAt(0);
                    // A clip item with no text, such as a URI, gives an empty string, so pasting
                    // it clears the editor.
                    String clipboardText = item.getText() != null ? item.getText().toString() : "";
                    MainActivity.binding.msgEdit.setText("");
                    MainActivity.binding.msgEdit.setText(clipboardText);
                } else {
                    Toast.makeText(context6, "No text found in clipboard", Toast.LENGTH_SHORT).show();
                }
                return;
            case 7:
                // Edit mode toggles only when the editor holds non-whitespace text; with a blank
                // editor the tap does nothing.
                if (MainActivity.binding.msgEdit.getText().toString().trim().length() != 0) {
                    MainActivity.toggleEditMode(this.activity);
                    return;
                }
                return;
            case 8:
                MainActivity acc4 = this.activity;
                final String[] perms = Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.RECORD_AUDIO"} : new String[]{"android.permission.RECORD_AUDIO"};

                // f becomes true as soon as one permission is not granted, because
                // checkSelfPermission returns 0 only for granted; with no application context the
                // check is skipped and f stays false.
                boolean f = false;
                if (acc4.getApplicationContext() != null) {
                    int length = perms.length;
                    for (int i = 0; i < length; i ++) {
                        Context appContext = acc4.getApplicationContext();
                        String perm = perms[i];
                        int permissionState = ContextCompat.checkSelfPermission(appContext, perm);
                        if (permissionState != 0) {
                            f = true;
                            break;
                        }
                    }
                }
                if (f) {
                    // The permission request and the snackbar go out together, and listening does
                    // not start on this tap, so the user taps again once access is given.
                    ActivityCompat.requestPermissions(acc4, perms, acc4.speechRequestCode);

                    View cmdV = this.activity.findViewById(android.R.id.content);
                    final String cmdResult = this.activity.getResources().getString(R.string.permission_message);
                    ViewGroup group = null;

                    // Walk up from the content view to a parent that can host the snackbar
                    do {
                        // A CoordinatorLayout ends the search at once, and so does a FrameLayout
                        // with the content id; any other FrameLayout is stored and the walk goes
                        // on up, so the outermost such one is kept if neither stopping case is
                        // met.
                        if (cmdV instanceof CoordinatorLayout) {
                            group = (ViewGroup) cmdV;
                            break;
                        } else if (cmdV instanceof FrameLayout) {
                            if (cmdV.getId() == android.R.id.content) {
                                group = (ViewGroup) cmdV;
                                break;
                            } else {
                                group = (ViewGroup) cmdV;
                            }
                        }

                        // Attempt to update the parent view
                        if (cmdV != null) {
                            ViewParent parent = cmdV.getParent();
                            if (parent instanceof View) {
                                cmdV = (View) parent;
                            } else {
                                cmdV = null;
                            }
                        }
                    } while (cmdV != null);

                    // group stays null when findViewById returned null or when no FrameLayout or
                    // CoordinatorLayout was met, and the tap then throws.
                    if (group == null) {
                        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                    }
                    Snackbar mSnackbar = Snackbar.make(group, cmdResult, Snackbar.LENGTH_LONG);
                    NavigateClickListener listener = new NavigateClickListener(this, 1);
                    mSnackbar.setAction("GO", listener);
                    final int white = this.activity.getResources().getColor(android.R.color.white);
                    mSnackbar.setActionTextColor(white);
                    mSnackbar.show();
                    return;
                }

                // isListening is the toggle: a tap when it is false starts recognition with the
                // activity's speechIntent and gives the mic button its active look and pulse, and
                // a tap when it is true stops recognition and restores the idle look.
                if (!acc4.isListening) {
                    acc4.isListening = true;
                    acc4.speechRecognizer.startListening(acc4.speechIntent);
                    MainActivity.setPanelVisibility(MainActivity.binding.msgMicButton, View.GONE);
                    MainActivity.binding.msgMicButtonActiveText.setVisibility(View.VISIBLE);
                    MainActivity.binding.msgMicButtonActive.setAlpha(1.0f);
                    MainActivity.binding.msgMicButtonActiveContainer.setBackgroundResource(R.drawable.border_for_msg_action_active);
                    this.activity.micPulseAnimator.start();
                } else {
                    acc4.isListening = false;
                    acc4.speechRecognizer.stopListening();
                    MainActivity.setPanelVisibility(MainActivity.binding.msgMicButton, View.VISIBLE);
                    MainActivity.binding.msgMicButtonActiveText.setVisibility(View.GONE);
                    this.activity.setEmojiButtonBackground(MainActivity.binding.msgMicButtonActiveContainer);
                    this.activity.micPulseAnimator.cancel();
                    MainActivity.binding.msgMicButtonActive.setAlpha(1.0f);
                    MainActivity listening = this.activity;
                    // Whether an ad loads after stopping depends on AdUtils.shouldShowAds.
                    if (AdUtils.shouldShowAds(listening)) {
                        listening.adLoader.showAd();
                    }
                }
                return;

            case 9:
                MainActivity acc5 = this.activity;
                // Copy here, and share in case 10, reuse onActionButtonClick with the matching
                // binding view, then show an ad when AdUtils.shouldShowAds allows.
                acc5.onActionButtonClick(MainActivity.binding.copyButton);
                if (AdUtils.shouldShowAds(acc5)) {
                    acc5.adLoader.showAd();
                    return;
                }
                return;
            case 10:
                MainActivity acc6 = this.activity;
                acc6.onActionButtonClick(MainActivity.binding.shareButton);
                if (AdUtils.shouldShowAds(acc6)) {
                    acc6.adLoader.showAd();
                    return;
                }
                return;
            case  11:
                // The shown text is copied into the editor before the edit handler runs, so
                // editing starts from what msgView currently displays.
                MainActivity.binding.msgEdit.setText(MainActivity.binding.msgView.getText().toString());
                this.activity.onActionButtonClick(MainActivity.binding.msgViewEditButton);
                return;
            case 12:
                this.activity.onActionButtonClick(MainActivity.binding.msgViewSaveButton);
                return;
            case 13:
                this.activity.onActionButtonClick(MainActivity.binding.msgViewCopyButton);
                return;
            case 14:
                // Share runs through the same handler as case 10, but no ad follows.
                this.activity.onActionButtonClick(MainActivity.binding.shareButton);
                return;
            case 15:
                MainActivity activity3 = this.activity;


                // Cases 15 and 16 differ only in the flag passed to showSaveDialog.
                if (MainActivity.binding.msgEdit.getText().toString().trim().length() <= 0) {
                    // The text is trimmed first, so a message of only spaces or newlines counts as
                    // empty and gets no dialog.
                    Toast.makeText(activity3, "Please write some message then save", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    MainActivity.showSaveDialog(activity3, false);
                    return;
                }
            case 16:
                MainActivity activity4 = this.activity;
                if (MainActivity.binding.msgEdit.getText().toString().trim().length() <= 0) {
                    Toast.makeText(activity4, "Please write some message then save", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    MainActivity.showSaveDialog(activity4, true);
                    return;
                }
            case 17:
                this.activity.emojiPopup.toggle();
                return;
            case 18:
                MainActivity acc7 = this.activity;
                TextView textView = MainActivity.binding.msgView;
                ArrayList<Integer> matchIndices = acc7.matchIndices;
                if (!matchIndices.isEmpty()) {
                    // The selection steps back one match and wraps from the first to the last:
                    // with 3 matches and currentMatchIndex 0, (0 - 1 + 3) % 3 gives 2. The size is
                    // added first because Java's % on -1 would give -1.
                    acc7.currentMatchIndex = (acc7.currentMatchIndex - 1 + matchIndices.size()) % matchIndices.size();
                    acc7.highlightMatches(textView);
                    return;
                }
                return;
            case 19:
                MainActivity acc8 = this.activity;
                // Speech needs non-whitespace text in the editor; otherwise only a toast is shown.
                if (MainActivity.binding.msgEdit.getText().toString().trim().length() != 0) {
                    // isSpeaking is true while speech is playing, so this tap stops it.
                    if (acc8.isSpeaking) {
                        // Stopping restores the idle button, halts the engine and the pulse, and
                        // clears isSpeaking so the next tap speaks again.
                        MainActivity.setPanelVisibility(MainActivity.binding.msgTextSpeechButton, View.VISIBLE);
                        acc8.setEmojiButtonBackground(MainActivity.binding.msgTextSpeechButtonActiveContainer);
                        acc8.textToSpeech.stop();
                        acc8.isSpeaking = false;
                        acc8.speechPulseAnimator.cancel();


                        MainActivity.binding.msgTextSpeechButtonActive.setAlpha(1.0f); // Reset to full opacity
                        MainActivity.binding.msgTextSpeechButtonActiveText.setVisibility(View.GONE);
                        return;
                    } else {
                        String textToSpeak = MainActivity.binding.msgEdit.getText().toString().trim();
                        if (textToSpeak.isEmpty()) {
                            Toast.makeText(acc8, "Enter text to speak", Toast.LENGTH_SHORT).show();
                        } else {
                            MainActivity.binding.msgTextSpeechButtonActiveContainer.setBackgroundResource(R.drawable.border_for_msg_action_active);
                            // The language is always set to US English, whatever the editor text
                            // is.
                            acc8.textToSpeech.setLanguage(new Locale("en", "US") );


                            // The text is split into chunks of at most 3900 characters: for 8000
                            // characters the loop makes [0,3900), [3900,7800) and [7800,8000), and
                            // Math.min cuts the last chunk short.
                            ArrayList arrayList = new ArrayList();
                            int length = textToSpeak.length();
                            for (int i3 = 0; i3 < length; i3 += 3900) {
                                arrayList.add(textToSpeak.substring(i3,  Math.min(length, i3 + 3900)));
                            }
                            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                                HashMap hashMap = new HashMap();
                                // Each chunk gets its own utterance id, TTS_FINISHED_0,
                                // TTS_FINISHED_1 and so on, so progress callbacks can tell the
                                // chunks apart. Queue mode 1 is TextToSpeech.QUEUE_ADD, so the
                                // chunks play one after another and do not replace each other.
                                hashMap.put("utteranceId", "TTS_FINISHED_" + i4);
                                acc8.textToSpeech.speak((String) arrayList.get(i4), 1, hashMap);
                            }
                            // With isSpeaking set, the next tap on this button takes the stop
                            // branch above.
                            acc8.isSpeaking = true;
                            acc8.textToSpeech.setOnUtteranceProgressListener(new SpeechProgressListener(acc8, arrayList));

                            MainActivity.setPanelVisibility(MainActivity.binding.msgTextSpeechButton, View.GONE);
                        }
                        acc8.speechPulseAnimator.start();
                        MainActivity.binding.msgTextSpeechButtonActive.setAlpha(1.0f); // Reset to full opacity
                        MainActivity.binding.msgTextSpeechButtonActiveText.setVisibility(View.VISIBLE);

                    }
                } else {
                    Toast.makeText(acc8, "Enter some text to speak", Toast.LENGTH_SHORT).show();
                }
                return;
            case 20:
                MainActivity acc9 = this.activity;
                TextView textView2 = MainActivity.binding.msgView;
                ArrayList<Integer> matchIndices2 = acc9.matchIndices;
                if (!matchIndices2.isEmpty()) {
                    // The selection steps forward one match and wraps to the first: with 3
                    // matches, index 2 becomes (2 + 1) % 3 = 0.
                    acc9.currentMatchIndex = (acc9.currentMatchIndex + 1) % matchIndices2.size();
                    acc9.highlightMatches(textView2);
                    return;
                }
                return;
            case 21:
                MainActivity.showReplaceDialog(this.activity, true);
                return;
            default:
                MainActivity.showReplaceDialog(this.activity, false);
                return;
        }
    }
}
