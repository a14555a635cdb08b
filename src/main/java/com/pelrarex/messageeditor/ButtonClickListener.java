/*
 * Click handler for the message rows in History and for a ViewPager: action chooses the behavior,
 * and position is fixed when the listener is made. Actions 0 to 4 treat target as a MessageAdapter
 * and act on the message at position. They confirm a delete, pass its HTML to MainActivity and
 * close History, copy it, share it, or pass its plain text to MainActivity and close History. Any
 * other action moves the ViewPager target to position. MessageAdapter creates new listeners on
 * every bind, so positions stay current after a delete refreshes the list.
 */
package com.pelrarex.messageeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public final class ButtonClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final int position;

    public ButtonClickListener(int position, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity;
        switch (action) {
            case 0:
                MessageAdapter adapter = (MessageAdapter) target;
                Dialog dialog = new Dialog(adapter.context);
                dialog.setContentView(R.layout.dialog_save_layout);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen
                // width and fits its content height.
                dialog.getWindow().setLayout(-1, -2);
                dialog.setCancelable(true);
                TextView cancelTextView = (TextView) dialog.findViewById(R.id.dailog_cancle_button);
                TextView titleTextView = (TextView) dialog.findViewById(R.id.save_title);
                TextView descTextView = (TextView) dialog.findViewById(R.id.save_description);
                TextView saveTextView = (TextView) dialog.findViewById(R.id.dailog_save_button);
                titleTextView.setText("Delete Message");
                descTextView.setText("Do you want to delete this message?");
                saveTextView.setText("Yes");
                // The delete happens only in DeleteConfirmListener when Yes is tapped; the cancel
                // view gets a DialogDismissListener holding the same dialog.
                saveTextView.setOnClickListener(new DeleteConfirmListener(adapter, position, dialog));
                cancelTextView.setOnClickListener(new DialogDismissListener(dialog, 3));
                dialog.show();
                return;
            case 1:
                MessageAdapter adapter2 = (MessageAdapter) target;
                List<MessageItem> msgItems = adapter2.messages;
                History activity2 = adapter2.context;
                // The raw HTML is left in a static field of MainActivity before History finishes.
                MainActivity.pendingHtmlText = ((MessageItem) msgItems.get(position)).text;
                activity2.finish();
                return;
            case 2:
                MessageAdapter adapter3 = (MessageAdapter) target;
                Context context = adapter3.context;
                List<MessageItem> arrayList = adapter3.messages;
                int i = position;
                String text = ((MessageItem) arrayList.get(i)).text;
                // Whitespace-only messages are skipped. The clip carries both the plain text from
                // Html.fromHtml and the original HTML, so a paste target can take either. The
                // Copied toast appears only below API 33.
                if (text.trim().length() != 0) {
                    ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newHtmlText("label", Html.fromHtml(((MessageItem) arrayList.get(i)).text, 0).toString(), text));
                    if (Build.VERSION.SDK_INT < 33) {
                        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            case 3:
                MessageAdapter adapter4 = (MessageAdapter) target;
                List<MessageItem> arrayList2 = adapter4.messages;
                int i2 = position;
                if (((MessageItem) arrayList2.get(i2)).text.trim().length() != 0) {
                    String plainText = Html.fromHtml(((MessageItem) arrayList2.get(i2)).text, 0).toString();
                    Context context2 = adapter4.context;
                    context2.getClass();
                    Intent shareIntent = new Intent().setAction("android.intent.action.SEND");
                    // The intent is built by hand with the calling-package and calling-activity
                    // extras, each under both the androidx and the support key names.
                    shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context2.getPackageName());
                    shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context2.getPackageName());
                    shareIntent.addFlags(524288);
                    Context context3 = context2;
                    // Unwrap the context until the hosting activity is found
                    while (true) {
                        // An Activity is itself a ContextWrapper, so the wrapper test must come
                        // first. A plain base Context ends the loop with activity null, and the
                        // calling-activity extras are then left out.
                        if (!(context3 instanceof ContextWrapper)) {
                            activity = null;
                            break;
                        }
                        if (context3 instanceof Activity) {
                            activity = (Activity) context3;
                            break;
                        }
                        context3 = ((ContextWrapper) context3).getBaseContext();
                    }
                    if (activity != null) {
                        ComponentName componentName = activity.getComponentName();
                        shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                        shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                    }
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.TEXT", (CharSequence) plainText);
                    shareIntent.setAction("android.intent.action.SEND");
                    // Removing the stream extra and the clip data, and masking with -2 to clear
                    // only the lowest flag bit, leaves the text extra as the only payload.
                    shareIntent.removeExtra("android.intent.extra.STREAM");
                    shareIntent.setClipData(null);
                    shareIntent.setFlags(shareIntent.getFlags() & (-2));
                    context2.startActivity(Intent.createChooser(shareIntent, "Chooser title"));
                    return;
                }
                return;
            case 4:
                MessageAdapter adapter5 = (MessageAdapter) target;
                List<MessageItem> msgList = adapter5.messages;
                History activity3 = adapter5.context;
                int i3 = position;
                // Unlike action 1, this action reduces the HTML to plain text before storing it in
                // MainActivity.pendingPlainText.
                MainActivity.pendingPlainText = Html.fromHtml(((MessageItem) msgList.get(i3)).text, 0).toString();
                activity3.finish();
                return;
            default:
                ((ViewPager) target).setCurrentItem(position);
                return;
        }
    }
}
