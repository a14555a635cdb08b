/*
 * Holds references to the main screen's views, each passed once to the constructor and kept in a
 * final field, so a binding never changes after it is built. The constructor stores each argument
 * as given and checks none of them. ActionClickListener reaches views with these names through
 * MainActivity.binding, and the comments below describe how it uses them.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * View binding of activity_main: every view by its id.
 */
public final class ActivityBindings {
    /**
     * root and rootView are separate parameters of the same type; nothing requires them to be the
     * same view.
     */
    public final RelativeLayout root;
    public final LinearLayout adremoveButtonContainer;
    public final RelativeLayout clearAllButton;
    /**
     * Actions 9 and 10 pass copyButton and shareButton to onActionButtonClick and then show an ad
     * if AdUtils allows it.
     */
    public final LinearLayout copyButton;
    public final TextView historyButton;
    public final RelativeLayout historyButtonContainer;
    public final View mainDivider;
    public final TextView msgCountTextview;
    /**
     * This is the input that gets cleared, filled from the clipboard and spoken, and its trimmed
     * text decides whether save, speak and edit mode go ahead.
     */
    public final EditText msgEdit;
    public final RelativeLayout msgEditContainer;
    public final RelativeLayout msgEmojisButton;
    public final LinearLayout msgFullscreen;
    public final RelativeLayout msgKeyboardButton;
    /**
     * Set to GONE through setPanelVisibility when dictation starts and to VISIBLE when it stops;
     * msgMicButtonActiveText is toggled the opposite way.
     */
    public final RelativeLayout msgMicButton;
    public final ImageView msgMicButtonActive;
    /**
     * Gets the active border when listening starts, and setEmojiButtonBackground restores it when
     * listening stops.
     */
    public final LinearLayout msgMicButtonActiveContainer;
    public final TextView msgMicButtonActiveText;
    public final RelativeLayout msgMoreButton;
    public final LinearLayout msgPaste;
    /**
     * Follows the same pattern as the mic views, but for speech; both ActionClickListener and
     * SpeechProgressListener restore it to visible.
     */
    public final RelativeLayout msgTextSpeechButton;
    public final ImageView msgTextSpeechButtonActive;
    public final LinearLayout msgTextSpeechButtonActiveContainer;
    public final TextView msgTextSpeechButtonActiveText;
    public final LinearLayout msgTools;
    /**
     * Find next and find previous highlight matches in this preview text, and action 11 copies its
     * text back into msgEdit.
     */
    public final TextView msgView;
    public final RelativeLayout msgViewContainer;
    public final RelativeLayout msgViewCopyButton;
    /**
     * Action 11 passes this view to onActionButtonClick only after msgView's text has been copied
     * into msgEdit.
     */
    public final RelativeLayout msgViewEditButton;
    public final RelativeLayout msgViewFindAll;
    public final RelativeLayout msgViewFindNext;
    public final RelativeLayout msgViewFindPrev;
    public final RelativeLayout msgViewReplace;
    public final RelativeLayout msgViewSaveButton;
    public final RelativeLayout msgViewShareButton;
    public final NestedScrollView nestScroll;
    public final ImageView removeadsButton;
    public final RelativeLayout rootView;
    public final LinearLayout saveButton;
    public final ImageView settingButton;
    public final LinearLayout shareButton;
    public final FrameLayout topAdContainers;

    /**
     * Arguments must follow declaration order exactly. Several neighbours share a type, such as
     * the runs of RelativeLayout parameters, so a swap still compiles and binds the wrong view.
     */
    public ActivityBindings(RelativeLayout root, LinearLayout adremoveButtonContainer, RelativeLayout clearAllButton,
            LinearLayout copyButton, TextView historyButton, RelativeLayout historyButtonContainer,
            View mainDivider, TextView msgCountTextview, EditText msgEdit,
            RelativeLayout msgEditContainer, RelativeLayout msgEmojisButton, LinearLayout msgFullscreen,
            RelativeLayout msgKeyboardButton, RelativeLayout msgMicButton, ImageView msgMicButtonActive,
            LinearLayout msgMicButtonActiveContainer, TextView msgMicButtonActiveText, RelativeLayout msgMoreButton,
            LinearLayout msgPaste, RelativeLayout msgTextSpeechButton, ImageView msgTextSpeechButtonActive,
            LinearLayout msgTextSpeechButtonActiveContainer, TextView msgTextSpeechButtonActiveText, LinearLayout msgTools,
            TextView msgView, RelativeLayout msgViewContainer, RelativeLayout msgViewCopyButton,
            RelativeLayout msgViewEditButton, RelativeLayout msgViewFindAll, RelativeLayout msgViewFindNext,
            RelativeLayout msgViewFindPrev, RelativeLayout msgViewReplace, RelativeLayout msgViewSaveButton,
            RelativeLayout msgViewShareButton, NestedScrollView nestScroll, ImageView removeadsButton,
            RelativeLayout rootView, LinearLayout saveButton, ImageView settingButton,
            LinearLayout shareButton, FrameLayout topAdContainers) {
        this.root = root;
        this.adremoveButtonContainer = adremoveButtonContainer;
        this.clearAllButton = clearAllButton;
        this.copyButton = copyButton;
        this.historyButton = historyButton;
        this.historyButtonContainer = historyButtonContainer;
        this.mainDivider = mainDivider;
        this.msgCountTextview = msgCountTextview;
        this.msgEdit = msgEdit;
        this.msgEditContainer = msgEditContainer;
        this.msgEmojisButton = msgEmojisButton;
        this.msgFullscreen = msgFullscreen;
        this.msgKeyboardButton = msgKeyboardButton;
        this.msgMicButton = msgMicButton;
        this.msgMicButtonActive = msgMicButtonActive;
        this.msgMicButtonActiveContainer = msgMicButtonActiveContainer;
        this.msgMicButtonActiveText = msgMicButtonActiveText;
        this.msgMoreButton = msgMoreButton;
        this.msgPaste = msgPaste;
        this.msgTextSpeechButton = msgTextSpeechButton;
        this.msgTextSpeechButtonActive = msgTextSpeechButtonActive;
        this.msgTextSpeechButtonActiveContainer = msgTextSpeechButtonActiveContainer;
        this.msgTextSpeechButtonActiveText = msgTextSpeechButtonActiveText;
        this.msgTools = msgTools;
        this.msgView = msgView;
        this.msgViewContainer = msgViewContainer;
        this.msgViewCopyButton = msgViewCopyButton;
        this.msgViewEditButton = msgViewEditButton;
        this.msgViewFindAll = msgViewFindAll;
        this.msgViewFindNext = msgViewFindNext;
        this.msgViewFindPrev = msgViewFindPrev;
        this.msgViewReplace = msgViewReplace;
        this.msgViewSaveButton = msgViewSaveButton;
        this.msgViewShareButton = msgViewShareButton;
        this.nestScroll = nestScroll;
        this.removeadsButton = removeadsButton;
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.settingButton = settingButton;
        this.shareButton = shareButton;
        this.topAdContainers = topAdContainers;
    }
}
