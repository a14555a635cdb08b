/*
 * Hosts the single editing screen: onCreate inflates and checks the layout, stores the views in
 * the static binding, then wires up consent, billing, ads, speech input, text-to-speech and one
 * click listener per button. Text moves between two modes, an editable box and a read-only view,
 * and toggleEditMode, onBackPressed, onResume and the edit button each swap the two containers
 * when switching. Find works on the read-only view: findAndHighlight fills matchIndices and
 * currentMatchIndex, and highlightMatches then uses them to colour the matches and scroll to the
 * current one. The static members binding, pendingHtmlText and pendingPlainText are shared state.
 * The static helpers therefore work only after onCreate has assigned binding, and other screens
 * hand text in through the pending fields, which onResume applies once and then clears.
 */
package com.pelrarex.messageeditor;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ads.AdUtils;
import billing.BillingConnection;
import callbacks.ConnectionCallback;
import databinding.ActivityBindings;
import display.EdgeToEdgeHelper;

public class MainActivity extends AppCompatActivity {
    /**
     * Static so the static helpers below can reach views without an instance; it is reassigned on
     * each onCreate, so it points at the views of the most recently created screen.
     */
    public static ActivityBindings binding;

    public SharedPreferences prefs ;
    public EmojiPopup emojiPopup;
    /**
     * Full display height in pixels, captured in onCreate; toggleEditMode compares it with the
     * root view's height to judge whether the soft keyboard is open.
     */
    public int screenHeight;
    public ProgressDialog progressDialog;
    public List<MessageItem> items = new ArrayList<>();
    /**
     * One request code shared by the speech result in onActivityResult and the audio permission
     * result in onRequestPermissionsResult.
     */
    public final int speechRequestCode= 111;
    /**
     * Flipped by the audio-permission branch of onRequestPermissionsResult: false there starts the
     * recognizer, true stops it.
     */
    public boolean isListening = false;
    public SpeechRecognizer speechRecognizer;   // it is used to convert speech to text
    public Intent speechIntent;                        // the speech recognition request
    /**
     * Infinite alpha pulses built in onCreate; the mic one is started and cancelled together with
     * the recognizer.
     */
    public ObjectAnimator micPulseAnimator;
    public ObjectAnimator speechPulseAnimator;
    public ReviewInfo reviewInfo;
    public PurchaseManager purchaseManager;
    public InterstitialAdManager adLoader;
    public TextToSpeech textToSpeech;
    public boolean isSpeaking = false;



    public boolean isSearching = false;
    /**
     * Copy of the view text that carries the search highlight spans; it is null until
     * findAndHighlight runs, and highlightMatches uses it without a null check.
     */
    public SpannableString highlightedText;
    public String searchTerm;
    /**
     * Start offsets of each search match in ascending order; currentMatchIndex is a position in
     * this list, with -1 meaning no current match.
     */
    public final ArrayList<Integer> matchIndices = new ArrayList<>();
    public int currentMatchIndex = -1;

    public ReviewManager reviewManager;

    /**
     * Hand-off slots written outside this class and consumed by onResume: HTML text is parsed into
     * the edit box, while plain text goes into both boxes and switches to view mode.
     */
    public static String pendingHtmlText = "";
    public static String pendingPlainText = "";
    /**
     * Parallel to languageCodes, so entries at the same index belong together; for example, index
     * 3 pairs "Spanish" with "es", and both arrays hold ten entries.
     */
    public final String[] languageNames = {
            "English", "Hindi", "Swahili", "Spanish", "French",
            "German", "Arabic", "Chinese", "Japanese", "Russian"
    };

    public final String[] languageCodes = {
            "en", "hi", "sw", "es", "fr", "de", "ar", "zh", "ja", "ru"
    };


    @Override
    @SuppressLint({"PrivateResource", "ClickableViewAccessibility"})
    public final void onCreate(Bundle savedInstanceState) {
        activity.onCreate(this);
        super.onCreate(savedInstanceState);

        EdgeToEdgeHelper.enable(this);

        // Inflate the layout; every listed view has to be present
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Each lookup throws a NullPointerException naming the missing ID, so a layout that drops
        // any of these views fails here at startup; lookups whose result is not kept only check
        // that the view is present.
        requireView(root, R.id.action_bar_appicon);
        requireView(root, R.id.action_bar_appname);
        requireView(root, R.id.action_bar_root);
        LinearLayout adremoveButtonContainer = requireView(root, R.id.adremove_button_container);
        requireView(root, R.id.appBar);
        RelativeLayout clearAllButton = requireView(root, R.id.clear_all_button);
        LinearLayout copyButton = requireView(root, R.id.copy_button);
        TextView historyButton = requireView(root, R.id.history_button);
        RelativeLayout historyButtonContainer = requireView(root, R.id.history_button_container);
        View mainDivider = requireView(root, R.id.main_divider);
        requireView(root, R.id.msg_clear_text);
        requireView(root, R.id.msg_count);
        TextView msgCountTextview = requireView(root, R.id.msg_count_textview);
        EditText msgEdit = requireView(root, R.id.msg_edit);
        requireView(root, R.id.msg_edit_action);
        RelativeLayout msgEditContainer = requireView(root, R.id.msg_edit_container);
        RelativeLayout msgEmojisButton = requireView(root, R.id.msg_emojis_button);
        requireView(root, R.id.msg_emojis_button_active);
        LinearLayout msgFullscreen = requireView(root, R.id.msg_fullscreen);
        RelativeLayout msgKeyboardButton = requireView(root, R.id.msg_keyboard_button);
        requireView(root, R.id.msg_keyboard_button_active);
        RelativeLayout msgMicButton = requireView(root, R.id.msg_mic_button);
        ImageView msgMicButtonActive = requireView(root, R.id.msg_mic_button_active);
        LinearLayout msgMicButtonActiveContainer = requireView(root, R.id.msg_mic_button_active_container);
        TextView msgMicButtonActiveText = requireView(root, R.id.msg_mic_button_active_text);
        RelativeLayout msgMoreButton = requireView(root, R.id.msg_more_button);
        LinearLayout msgPaste = requireView(root, R.id.msg_paste);
        RelativeLayout msgTextSpeechButton = requireView(root, R.id.msg_text_speech_button);
        ImageView msgTextSpeechButtonActive = requireView(root, R.id.msg_text_speech_button_active);
        LinearLayout msgTextSpeechButtonActiveContainer = requireView(root, R.id.msg_text_speech_button_active_container);
        TextView msgTextSpeechButtonActiveText = requireView(root, R.id.msg_text_speech_button_active_text);
        LinearLayout msgTools = requireView(root, R.id.msg_tools);
        TextView msgView = requireView(root, R.id.msg_view);
        requireView(root, R.id.msg_view_action);
        RelativeLayout msgViewContainer = requireView(root, R.id.msg_view_container);
        RelativeLayout msgViewCopyButton = requireView(root, R.id.msg_view_copy_button);
        RelativeLayout msgViewEditButton = requireView(root, R.id.msg_view_edit_button);
        requireView(root, R.id.msg_view_find_action);
        RelativeLayout msgViewFindAll = requireView(root, R.id.msg_view_find_all);
        RelativeLayout msgViewFindNext = requireView(root, R.id.msg_view_find_next);
        RelativeLayout msgViewFindPrev = requireView(root, R.id.msg_view_find_prev);
        RelativeLayout msgViewReplace = requireView(root, R.id.msg_view_replace);
        RelativeLayout msgViewSaveButton = requireView(root, R.id.msg_view_save_button);
        RelativeLayout msgViewShareButton = requireView(root, R.id.msg_view_share_button);
        NestedScrollView nestScroll = requireView(root, R.id.nestScroll);
        requireView(root, R.id.relativeBottomPadding);
        ImageView removeadsButton = requireView(root, R.id.removeads_button);
        // The inflated root is itself the RelativeLayout, so it is cast instead of being looked up
        // by ID.
        RelativeLayout rootLayout = (RelativeLayout) root;
        LinearLayout saveButton = requireView(root, R.id.save_button);
        ImageView settingButton = requireView(root, R.id.setting_button);
        LinearLayout shareButton = requireView(root, R.id.share_button);
        FrameLayout topAdContainers = requireView(root, R.id.top_ad_containers);

        // All views go into the static binding before setContentView, and every later listener and
        // static helper reads them from there.
        binding = new ActivityBindings(rootLayout, adremoveButtonContainer, clearAllButton, copyButton,
                historyButton, historyButtonContainer, mainDivider, msgCountTextview, msgEdit,
                msgEditContainer, msgEmojisButton, msgFullscreen, msgKeyboardButton, msgMicButton,
                msgMicButtonActive, msgMicButtonActiveContainer, msgMicButtonActiveText, msgMoreButton,
                msgPaste, msgTextSpeechButton, msgTextSpeechButtonActive, msgTextSpeechButtonActiveContainer,
                msgTextSpeechButtonActiveText, msgTools, msgView, msgViewContainer, msgViewCopyButton,
                msgViewEditButton, msgViewFindAll, msgViewFindNext, msgViewFindPrev, msgViewReplace,
                msgViewSaveButton, msgViewShareButton, nestScroll, removeadsButton, rootLayout,
                saveButton, settingButton, shareButton, topAdContainers);
        setContentView(rootLayout);



        android.view.Window window = this.getWindow();

        // Dark status-bar background: setAppearanceLightStatusBars(false) selects light icons so
        // they contrast with primaryDarkColor.
        window.setStatusBarColor(this.getColor(R.color.primaryDarkColor));
        View decorView = window.getDecorView();
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);

        // These are found only after setContentView has attached the layout, and each gets its own
        // insets listener.
        View rootView = findViewById(R.id.root_view);
        View appBar = findViewById(R.id.appBar);
        final MultiDispatcher appBarInsetsListener = new MultiDispatcher(3);
        ViewCompat.setOnApplyWindowInsetsListener(appBar, appBarInsetsListener);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new MultiDispatcher(4));

        // Default preferences hold the first-run flag and the last dialog time read further down.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        /********************** for Consent form *******************************/

        ConsentHolder consentHolder = new ConsentHolder(this);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        MainActivity activity = consentHolder.activity;

        ConsentInformation consentInformation = zza.a(activity).b();
        // The consent update runs asynchronously; its success and failure listeners both receive
        // consentHolder, so the outcome is handled there rather than on this line.
        consentInformation.requestConsentInfoUpdate(activity,params,new ConsentFlowListener(consentHolder,consentInformation),new MultiDispatcher(consentHolder));

        // Initialize the Mobile Ads SDK once, as soon as ads may be requested
        if (consentInformation.canRequestAds() && !consentHolder.adsInitialized.getAndSet(true)) {
            // canRequestAds may still reflect consent stored in an earlier session, because the
            // update above can still be pending. getAndSet(true) returns the old value, so only a
            // caller that finds the flag false initializes the SDK.
            MobileAds.initialize(consentHolder.activity);
        }



        RelativeLayout relativeLayout = binding.rootView; // Retrieve the RelativeLayout
        EmojiPopup.Builder emojiPopupBuilder = EmojiPopup.Builder.fromRootView(relativeLayout); // Wrap it

        EditText editText = binding.msgEdit; // Retrieve the EditText

        EmojiManager.getInstance().verifyInstalled();
        // The emoji provider is checked before the popup is built against msgEdit, with the root
        // layout as the anchor for its window.
        emojiPopup = emojiPopupBuilder.build(editText); // Pass directly

        int originalMaxLimit = 0;
        // With originalMaxLimit at 0, Math.max(0, 0) passes a popup height of 0.
        emojiPopup.setPopupWindowHeight(Math.max(0, originalMaxLimit));

        if (Build.VERSION.SDK_INT <=34){
            binding.msgEdit.requestFocus();
        }

        /********************** Set Purchase Handler *******************************/
        purchaseManager = new PurchaseManager(this, this);
        ((BillingConnection)purchaseManager.billingClient).startConnection(new ConnectionCallback(purchaseManager, 4));

        /*********************** Set Admob / Interstitial Ad ********************/

        if (AdUtils.shouldShowAds(this)) {
            // The interstitial is created and loaded only on the branch where ads are allowed.
            adLoader = new InterstitialAdManager(this);
            adLoader.loadAd();
            // Set up AdMob banner ad
            FrameLayout topAdContainer = binding.topAdContainers;
            // Retrieve the banner ad ID from resources
            String bannerId_TopBanner = getResources().getString(R.string.main_topBanner);
            AdView adView = new AdView(this);
            adView.setAdUnitId(bannerId_TopBanner);

            // Size the adaptive banner to the container width, or the screen width before layout
            DisplayMetrics adMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(adMetrics);
            // Before the first layout pass getWidth() returns 0, so the display width is used
            // instead.
            int adWidthPixels = topAdContainer.getWidth();
            if (adWidthPixels == 0) {
                adWidthPixels = adMetrics.widthPixels;
            }
            // Adaptive banner sizes take a width in dp; for example, 1080 px at density 2.75 gives
            // (int) 392.7 = 392 dp.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                    (int) (adWidthPixels / adMetrics.density));
            adView.setAdSize(adSize);
            // Any earlier child is removed, so only this banner is in the container.
            topAdContainer.removeAllViews();
            topAdContainer.addView(adView);

            Bundle extras = new Bundle();
            extras.putString("collapsible","bottom");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class,extras)
                    .build();
            // The container is made visible right after the request is sent, without waiting for
            // the ad to finish loading.
            adView.loadAd(adRequest);
            // Set the banner ad to visible
            binding.topAdContainers.setVisibility(View.VISIBLE);

            // lastDialogShownTime defaults to 0, so if it was never stored, any current time
            // passes the 24-hour test below.
            boolean isFirstRun = prefs.getBoolean("isFirstRun", true);
            long lastDialogShownTime = prefs.getLong("lastDialogShownTime", 0);

            long currentTimeMillis = System.currentTimeMillis();

            // The first launch only clears the flag, and the delayed task is considered only on
            // later launches; 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int before it
            // is compared with the long difference.
            if (isFirstRun) {
                // First run, don't show the dialog
                prefs.edit().putBoolean("isFirstRun", false).apply();
            } else {
                // Not the first run, check if 24 hours have passed since the last dialog was shown
                if (currentTimeMillis - lastDialogShownTime >= 24 * 60 * 60 * 1000) {
                    // Delay the dialog showing by a few seconds (5000 milliseconds = 5 seconds)
                    int delayMillis = 5000;
                    // Get the main looper associated with the main thread
                    Looper mainLooper = Looper.getMainLooper();
                    // Create a Handler using the main looper
                    Handler handler = new Handler(mainLooper);

                    // StartupTask runs on the main thread after delayMillis; lastDialogShownTime
                    // is not written in this method.
                    handler.postDelayed(new StartupTask(this, 6), delayMillis);

                }
            }
            /* ********** Adaptive Banner ads initialization completed ********** */

        } else {
            // With no ads, the banner container is set to GONE so it takes no space in the layout.
            binding.topAdContainers.setVisibility(View.GONE);
        }





        /*********** Set Functionalities and Functionality basis on UI *************/

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

        // Built once and reused for every startListening call in onRequestPermissionsResult.
        speechIntent=new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // these three lines  specify what kind of reuest you are making
        // specifying it as freeform and default language
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,Locale.getDefault());



        //  this will return the values of result
        speechRecognizer.setRecognitionListener(new SpeechResultListener(this));

        // Create a pulsing animation for the microphone button icon
        ObjectAnimator pulseAnimator = ObjectAnimator.ofFloat(binding.msgMicButtonActive, "alpha", 1f, 0.2f);
        // Alpha runs from 1 to 0.2 over 1250 ms, then REVERSE plays it back, and it repeats until
        // cancel() is called.
        pulseAnimator.setDuration(1250); // Adjusted duration for better visibility
        pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE); // Repeat indefinitely
        micPulseAnimator = pulseAnimator;

        // The same pulse, applied to the text-to-speech indicator.
        ObjectAnimator textToSpeechPulseAnimator = ObjectAnimator.ofFloat(binding.msgTextSpeechButtonActive, "alpha", 1f, 0.2f);
        textToSpeechPulseAnimator.setDuration(1250); // Adjusted duration for better visibility
        textToSpeechPulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        textToSpeechPulseAnimator.setRepeatCount(ObjectAnimator.INFINITE); // Repeat indefinitely
        speechPulseAnimator = textToSpeechPulseAnimator;


        // Make microphone icon clickable
        binding.msgMicButton.setOnClickListener(new ActionClickListener(this, 8));
        /*
         * This is used to convert from text to speech
         * ***************************/

        //Initialize the TextToSpeech instance
        textToSpeech = new TextToSpeech(this, new TtsInitListener(this));

        // The text-to-speech engine was created above with TtsInitListener receiving its
        // asynchronous init result; this button's listener is attached right away.
        binding.msgTextSpeechButton.setOnClickListener(new ActionClickListener(this, 19));

         /*
         Set Action
         buttons
          to Edit box
        */
        binding.msgMoreButton.setOnClickListener(new ActionClickListener(this, 0));
        binding.removeadsButton.setOnClickListener(new ActionClickListener(this, 1));
        binding.msgKeyboardButton.setOnClickListener(new ActionClickListener(this, 2));
        binding.settingButton.setOnClickListener(new ActionClickListener(this, 3));




        binding.historyButton.setOnClickListener(new ActionClickListener(this, 4));

        //code to Hide Keyboards
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored once; toggleEditMode uses it as the height reference for the keyboard-closed
        // state.
        screenHeight = displayMetrics.heightPixels;

        binding.clearAllButton.setOnClickListener(new ActionClickListener(this, 5));

        binding.msgPaste.setOnClickListener(new ActionClickListener(this, 6));

        // MessageTextWatcher receives every change made to msgEdit.
        binding.msgEdit.addTextChangedListener(new MessageTextWatcher(this));

        binding.msgFullscreen.setOnClickListener(new ActionClickListener(this, 7));

        binding.copyButton.setOnClickListener(new ActionClickListener(this, 9));

        binding.shareButton.setOnClickListener(new ActionClickListener(this, 10));

        binding.msgViewEditButton.setOnClickListener(new ActionClickListener(this, 11));

        binding.msgViewSaveButton.setOnClickListener(new ActionClickListener(this, 12));

        binding.msgViewCopyButton.setOnClickListener(new ActionClickListener(this, 13));


        binding.msgViewShareButton.setOnClickListener(new ActionClickListener(this, 14));

        binding.saveButton.setOnClickListener(new ActionClickListener(this, 15));

        binding.msgViewSaveButton.setOnClickListener(new ActionClickListener(this, 16));

        binding.msgEmojisButton.setOnClickListener(new ActionClickListener(this, 17));

        binding.msgViewFindPrev.setOnClickListener(new ActionClickListener(this, 18));

        binding.msgViewFindNext.setOnClickListener(new ActionClickListener(this, 20));

        binding.msgViewFindAll.setOnClickListener(new ActionClickListener(this, 21));

        binding.msgViewReplace.setOnClickListener(new ActionClickListener(this, 22));


        // POST_NOTIFICATIONS is requested at runtime only from API 33; request code 101 comes back
        // in onRequestPermissionsResult, which takes no action on it.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }

    }

    // Looks up a required view of the inflated layout and fails with its resource name when it is missing
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View root, int id) {
        // findChildViewById searches root's children for the id. The unchecked cast means a wrong
        // view type shows up as a ClassCastException at the caller's assignment, not here.
        T found = (T) ViewBindings.findChildViewById(root, id);
        if (found == null) {
            // getResourceName returns the full package:type/name form, so the message names the
            // exact missing view.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }



    /**
     * Sets the visibility of the action buttons, keeping the selected one visible
     */
    public static void setPanelVisibility(View selectedView, int visibility) {
        // All nine action controls are set first, then the selected one is forced visible again;
        // for example, (msgMicButton, GONE) leaves only the mic and clear-all buttons showing,
        // while a view matching neither branch gets no exception.
        binding.clearAllButton.setVisibility(visibility);
        binding.msgEmojisButton.setVisibility(visibility);
        binding.msgMicButton.setVisibility(visibility);
        binding.msgKeyboardButton.setVisibility(visibility);
        binding.msgTextSpeechButton.setVisibility(visibility);
        binding.msgMoreButton.setVisibility(visibility);
        binding.historyButtonContainer.setVisibility(visibility);
        binding.settingButton.setVisibility(visibility);
        binding.removeadsButton.setVisibility(visibility);
        if (selectedView == binding.msgMicButton) {
            binding.msgMicButton.setVisibility(View.VISIBLE);
            binding.clearAllButton.setVisibility(View.VISIBLE);
        } else if (selectedView == binding.msgTextSpeechButton) {
            binding.msgTextSpeechButton.setVisibility(View.VISIBLE);
        }

    }

    public static void toggleEditMode(MainActivity mainActivity) {
        // View mode is detected by the read-only container being visible; each branch swaps the
        // two containers and the ad-removal row together.
        if (binding.msgViewContainer.getVisibility() == View.VISIBLE) {
            binding.msgViewContainer.setVisibility(View.GONE);
            binding.msgEditContainer.setVisibility(View.VISIBLE);
            binding.adremoveButtonContainer.setVisibility(View.VISIBLE);
        }else{
            // SpannableStringBuilder copies the editable text together with its spans, so
            // formatting carries into the read-only view.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(binding.msgEdit.getText());
            binding.msgView.setText(spannableString);
            binding.msgViewContainer.setVisibility(View.VISIBLE);
            binding.msgEditContainer.setVisibility(View.GONE);
            binding.adremoveButtonContainer.setVisibility(View.GONE);
        }

        // If the emoji popup is open it is dismissed and the soft input is toggled.
        if (mainActivity.emojiPopup.isShowing()){
            mainActivity.emojiPopup.dismiss();
            InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
        // A root view more than 100 px shorter than the screen is taken as a visible keyboard; for
        // example, with screen 2400 and root 1500, 2300 > 1500, so toggleSoftInput runs.
        if (mainActivity.screenHeight-100 > binding.rootView.getHeight()){
            InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }


    }

    public static void showReplaceDialog(MainActivity activity,boolean isFinds) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_replaceword_layout);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.getWindow().setLayout(-1, -2);
        dialog.setCancelable(true);

        TextView title = dialog.findViewById(R.id.save_title);
        TextView description = dialog.findViewById(R.id.save_description);
        TextView cancel = dialog.findViewById(R.id.dailog_cancle_button);
        TextView replace = dialog.findViewById(R.id.dailog_replace_button);
        EditText replace_word = dialog.findViewById(R.id.replaceEdittext);
        CheckBox replaceAll = dialog.findViewById(R.id.checkbox_replace_all);

        // One layout serves both find and replace; isFinds hides the replace-all checkbox and
        // changes the labels.
        if (isFinds) {
            replaceAll.setVisibility(View.GONE);
            replace.setText("Find");
            replace_word.setHint("Enter word to find");
            title.setText("Find your Word");
            description.setText("Enter the word to Find in your Texts");
        }else{
            replaceAll.setVisibility(View.VISIBLE);
            replace.setText("Replace");
            replace_word.setHint("Enter new word");
            title.setText("Replace your Word");
            description.setText("Enter the word to replace in your texts");
        }
        replace.setOnClickListener(new ReplaceWordListener(activity,replace_word,isFinds,replaceAll,dialog));
        cancel.setOnClickListener(new DialogDismissListener(dialog,2));
        dialog.show();
    }

    public static void showSaveDialog(MainActivity activity, boolean fromViewMode) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_save_layout);
        dialog.getWindow().setLayout(-1, -2);
        dialog.setCancelable(true);
        FrameLayout topAdContainer = dialog.findViewById(R.id.top_ad_container_for_save);
        TextView cancel = dialog.findViewById(R.id.dailog_cancle_button);
        TextView save = dialog.findViewById(R.id.dailog_save_button);

        // The dialog ad reuses the top banner's unit ID, but at the fixed 300x250 medium-rectangle
        // size and without the collapsible extra.
        if (AdUtils.shouldShowAds(activity)) {
            topAdContainer.removeAllViews();
            AdView adView = new AdView(activity);
            adView.setAdUnitId(activity.getResources().getString(R.string.main_topBanner));

            AdSize adSize = AdSize.MEDIUM_RECTANGLE;
            adView.setAdSize(adSize);

            topAdContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }

        save.setOnClickListener(new SaveMessageListener(activity, fromViewMode, dialog));
        cancel.setOnClickListener(new DialogDismissListener(dialog, 1));
        dialog.show();
    }

    public final void highlightMatches(TextView textView) {

        // Old background spans are removed first, so repeated calls never stack highlights.
        BackgroundColorSpan[] spansToRemove = highlightedText.getSpans(0, highlightedText.length(), BackgroundColorSpan.class);
        for (BackgroundColorSpan span : spansToRemove) {
            highlightedText.removeSpan(span);
        }
        // Add highlights for all matches
        for (int i = 0; i < matchIndices.size(); i++) {
            int matchStart = matchIndices.get(i);
            int matchEnd = matchStart;
            // Each highlight runs from the match start to the next whitespace or the end of the
            // text, not to the search word's length; searching "cat" in "the category" (start 4)
            // colours offsets 4 to 12, the whole of "category".
            while (matchEnd < textView.getText().toString().length() && !Character.isWhitespace(textView.getText().toString().charAt(matchEnd))) {
                matchEnd++;
            }
            // absoluteMatchEnd reduces to matchEnd.
            int absoluteMatchEnd = matchStart + (matchEnd - matchStart);
            // The entry at currentMatchIndex is drawn orange and all the others yellow.
            int backgroundColor = (i == currentMatchIndex) ? Color.parseColor("#FFA500") : Color.YELLOW; // Orange for current match, yellow for others
            highlightedText.setSpan(new BackgroundColorSpan(backgroundColor), matchStart, absoluteMatchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(highlightedText);
        NestedScrollView nestedScrollView = binding.nestScroll;
        // Requires currentMatchIndex to be a valid position in matchIndices; findAndHighlight
        // calls this only after setting it to 0 when matches exist.
        int matchIndex = matchIndices.get(currentMatchIndex);
        // getLayout() is null before the TextView has been laid out, and in that case no scrolling
        // happens.
        Layout layout = textView.getLayout();
        if (layout != null) {
            int line = layout.getLineForOffset(matchIndex);
            int lineTop = layout.getLineTop(line);
            int scrollX = 0;  // Optional: Adjust if horizontal scrolling is also necessary
            // The target puts the match's line at the top of the scroll view; getTop() is measured
            // relative to the TextView's parent.
            int scrollY = lineTop + textView.getTop();

            // Adjust the scroll position as per the current layout
            int currentScrollX = nestedScrollView.getScrollX();
            int currentScrollY = nestedScrollView.getScrollY();

            int diffX = scrollX - currentScrollX;
            int diffY = scrollY - currentScrollY;

            // smoothScrollBy takes a delta, so the current scroll is subtracted; with lineTop 400,
            // view top 50 and current scroll 300, diffY is 150 and the scroll ends at 450.
            nestedScrollView.smoothScrollBy(diffX, diffY);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Focus returns to the edit box for every result, not only for speech results.
        binding.msgEdit.requestFocus();
        // Only a successful speech result that has data is applied; result.get(0) expects at least
        // one recognition entry.
        if(requestCode ==speechRequestCode && resultCode == RESULT_OK && null !=data){
            // A blank or whitespace-only box is replaced by the first recognition result.
            if (binding.msgEdit.getText().toString().trim().length()==0){
                ArrayList<String> result=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                binding.msgEdit.setText(result.get(0));
            }
            else {
                ArrayList<String> result=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The existing text is joined as a plain String, so its formatting spans are
                // lost. For example, "hello" plus "world" gives "hello world".
                binding.msgEdit.setText(String.valueOf(binding.msgEdit.getText())+" "+result.get(0));
            }
        }

    }




    @Override
    public final void onBackPressed() {
        // In view mode, Back returns to editing instead of leaving; toString() drops all spans, so
        // search highlights and other formatting in the view are not copied back.
        if (binding.msgViewContainer.getVisibility() == View.VISIBLE) {
            binding.msgViewContainer.setVisibility(View.GONE);
                binding.msgEditContainer.setVisibility(View.VISIBLE);
                binding.adremoveButtonContainer.setVisibility(View.VISIBLE);
                binding.msgEdit.setText(binding.msgView.getText().toString());

        }
        else{
            // Only in edit mode does Back reach the default handling.
            super.onBackPressed();
        }

    }

    @Override
    public final void onDestroy() {
        // stop() halts current speech before shutdown() releases the engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 101 is the notification request made in onCreate; both outcomes are left without action.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted

            } else {
                // Permission denied
            }
        }


        // A grant for speechRequestCode acts as a toggle: each grant starts listening if idle or
        // stops listening if already active.
        if(requestCode ==speechRequestCode){
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this, "Audio Permission Granted", Toast.LENGTH_SHORT).show();

                if(!isListening){
                    isListening=true;
                    speechRecognizer.startListening(speechIntent);
                    // Passing msgMicButton keeps the mic and clear-all buttons visible while the
                    // other controls hide.
                    setPanelVisibility(binding.msgMicButton, View.GONE); // Hide the other action buttons
                    binding.msgMicButtonActiveText.setVisibility(View.VISIBLE);    // Show the microphone button active text
                    binding.msgMicButtonActive.setAlpha(1.0f);                 // Set the microphone button alpha to fully visible

                    binding.msgMicButtonActiveContainer.setBackgroundResource(R.drawable.border_for_msg_action_active);

                    micPulseAnimator.start();
                } else {
                    isListening=false;
                    speechRecognizer.stopListening();             // used to stop the converting speech to text
                    setPanelVisibility(binding.msgMicButton, View.VISIBLE); // Show the action buttons again
                    binding.msgMicButtonActiveText.setVisibility(View.GONE);    // Hide the microphone button active text
                    // Restores the regular border, chosen by dark-mode setting, in place of the
                    // active border set when listening started.
                    setEmojiButtonBackground(binding.msgMicButtonActiveContainer);

                    // cancel() leaves alpha wherever the pulse was, which is why the next line
                    // resets it to 1.0.
                    micPulseAnimator.cancel();             // Stop the pulsing animation
                    binding.msgMicButtonActive.setAlpha(1.0f);                 // Set the microphone button alpha to fully visible
                }


            }else{
                Toast.makeText(this, "Audio Permission Denied", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Apply text handed over by other screens
        String htmlText = pendingHtmlText;
        // Each pending value is applied and then reset to "", so later resumes do not apply it
        // again.
        if (htmlText != "") {
            // FROM_HTML_MODE_LEGACY turns the HTML into styled spans in the edit box.
            binding.msgEdit.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
            pendingHtmlText = "";
        }
        if (pendingPlainText != "") {
            // Plain hand-off text forces view mode, then fills both boxes so they hold the same
            // text.
            if (binding.msgEditContainer.getVisibility() == View.VISIBLE) {
                binding.msgViewContainer.setVisibility(View.VISIBLE);
                binding.msgEditContainer.setVisibility(View.GONE);
                binding.adremoveButtonContainer.setVisibility(View.GONE);
            }
            binding.msgEdit.setText(pendingPlainText);
            binding.msgView.setText(pendingPlainText);
            pendingPlainText = "";
        }
    }


    public void onActionButtonClick(View view) {
        switch (view.getId()){
            case R.id.msg_view_edit_button:
                // Switches only while edit mode is hidden; unlike onBackPressed, this does not
                // copy text between the boxes.
                if (binding.msgEditContainer.getVisibility() == View.GONE) {
                    binding.msgViewContainer.setVisibility(View.GONE);
                        binding.msgEditContainer.setVisibility(View.VISIBLE);
                        binding.adremoveButtonContainer.setVisibility(View.VISIBLE);

                }
                break;

            case R.id.msg_view_copy_button:
                if (binding.msgEdit.getText().toString().trim().length() != 0) {

                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                    // newHtmlText stores both the plain text and the Html.toHtml markup, so
                    // receivers that accept HTML keep the formatting.
                    clipboardManager.setPrimaryClip(ClipData.newHtmlText("label", binding.msgEdit.getText().toString(), Html.toHtml(binding.msgEdit.getText())));
                    Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, "Please enter your message then copy", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.copy_button:
                if (binding.msgEdit.getText().toString().trim().length() != 0) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newHtmlText("label", binding.msgEdit.getText().toString(), Html.toHtml(binding.msgEdit.getText())));
                    // From API 33 the system shows its own copy confirmation, so the toast is
                    // shown only below that level.
                    if(Build.VERSION.SDK_INT < 33)
                    {
                        Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "Please enter your message then copy", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_button:
                if (binding.msgEdit.getText().toString().trim().length() == 0) {
                    Toast.makeText(this, "Please enter a text message to share", Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent intent =  new Intent().setAction(Intent.ACTION_SEND);

                Context cxt = this;
                // Unwraps ContextWrapper layers until an Activity is found; because this is
                // already an Activity, the loop exits at once and activity is this.
                while (cxt instanceof ContextWrapper && !(cxt instanceof Activity)) {
                    cxt = ((ContextWrapper)cxt).getBaseContext();
                }
                Activity activity = cxt instanceof Activity ? (Activity) cxt : null;

                // The calling package and activity are stored under both the AndroidX and the
                // support-library key names, so readers of either key find them.
                intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", getPackageName());
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", getPackageName());
                intent.addFlags(0x00080000); // Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                if(activity != null) {
                    ComponentName callingActivity = activity.getComponentName();
                    intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", callingActivity);
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", callingActivity);
                }
                // Content(Text)
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, binding.msgEdit.getText().toString());

                // The final clean-up leaves a plain-text send with no stream extra, no clip data
                // and no read-URI grant flag.
                intent.setAction(Intent.ACTION_SEND);
                intent.removeExtra(Intent.EXTRA_STREAM);
                intent.setClipData(null);
                intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Chooser title"));
                break;

        }

    }

    public final void setEmojiButtonBackground(View view) {
        // Reads ME_DARKMODE on each call, defaulting to "OFF"; only the exact value "ON" selects
        // the night border.
        if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ME_DARKMODE","OFF").equals("ON")){
            view.setBackgroundResource(R.drawable.border_for_msg_emojis_innight);

        }else{
            view.setBackgroundResource(R.drawable.border_for_msg_emojis);
        }
    }

    public final void findAndHighlight(TextView textView, String word) {
        // Rebuilds the search state from scratch: a fresh span copy, an empty match list and no
        // current match.
        String text = textView.getText().toString();
        searchTerm = word;
        highlightedText = new SpannableString(text);
        matchIndices.clear();
        currentMatchIndex = -1;

        // The search is case-insensitive because both sides are lowercased, and each next search
        // starts at the previous match's end, so matches never overlap; "aa" in "aaaa" gives
        // offsets 0 and 2.
        int startIndex = text.toLowerCase().indexOf(word.toLowerCase());
        while (startIndex >= 0) {
            int endIndex = startIndex + word.length();
            // Initial highlighting with yellow background
            highlightedText.setSpan(new BackgroundColorSpan(Color.YELLOW), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            matchIndices.add(startIndex);
            startIndex = text.toLowerCase().indexOf(word.toLowerCase(), startIndex + word.length());
        }
        // The text is set even when nothing matched, which clears any earlier highlights; with
        // matches, highlightMatches then turns the first one orange and scrolls to it.
        textView.setText(highlightedText);
        if (!matchIndices.isEmpty()) {
            currentMatchIndex = 0; // Set current match to the first match
            highlightMatches(textView); // Update highlighting to reflect current match
        }
    }



}
