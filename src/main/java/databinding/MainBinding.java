package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The main screen's views under the roles that the click handlers use; ActivityBindings fills
 * them from activity_main.
 */
public abstract class MainBinding {
    public final EditText messageInput;
    public final EditText messageEditText;
    public final EditText inputText;
    public final TextView previewText;
    public final TextView charCountView;
    public final View micPanel;
    public final TextView micStatus;
    public final View micIcon;
    public final View micButton;
    public final View speakPanel;
    public final TextView speakStatus;
    public final View speakIcon;
    public final View speakButton;
    public final View styleDefault;
    public final View styleNone;
    public final View styleClear;
    public final View styleUnderline;
    public final View styleStrike;
    public final View messageBar;
    public final View placeholderView;
    public final View actionBar;

    protected MainBinding(EditText msgEdit, TextView msgView, TextView msgCountTextview, View msgMicButton,
            TextView msgMicButtonActiveText, View msgMicButtonActive, View msgMicButtonActiveContainer,
            View msgTextSpeechButton, TextView msgTextSpeechButtonActiveText, View msgTextSpeechButtonActive,
            View msgTextSpeechButtonActiveContainer, View copyButton, View shareButton, View msgViewEditButton,
            View msgViewSaveButton, View msgViewCopyButton, View msgEditContainer, View msgViewContainer,
            View adremoveButtonContainer) {
        messageInput = msgEdit;
        messageEditText = msgEdit;
        inputText = msgEdit;
        previewText = msgView;
        charCountView = msgCountTextview;
        micPanel = msgMicButton;
        micStatus = msgMicButtonActiveText;
        micIcon = msgMicButtonActive;
        micButton = msgMicButtonActiveContainer;
        speakPanel = msgTextSpeechButton;
        speakStatus = msgTextSpeechButtonActiveText;
        speakIcon = msgTextSpeechButtonActive;
        speakButton = msgTextSpeechButtonActiveContainer;
        styleDefault = copyButton;
        styleNone = shareButton;
        styleClear = msgViewEditButton;
        styleUnderline = msgViewSaveButton;
        styleStrike = msgViewCopyButton;
        messageBar = msgEditContainer;
        placeholderView = msgViewContainer;
        actionBar = adremoveButtonContainer;
    }
}
