// Stand-in type for a shrinker leftover that no job reaches: it only lets DeleteConfirmListener2 compile.
package popup;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;

public class EmojiVariantHolder {
    public OnEmojiClickListener clickListener;
    public EmojiImageView rootImageView;
}
