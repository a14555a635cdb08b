// Stand-in type for a shrinker leftover that no job reaches: it only lets DeleteConfirmListener2 compile.
package emojiview;

import com.vanniktech.emoji.EmojiImageView;

import emoji.EmojiItem;

public interface EmojiSelectionHandler {
    void onEmojiSelected(EmojiImageView view, EmojiItem item);
}
