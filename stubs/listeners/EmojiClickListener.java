// Stand-in type for a shrinker leftover that no job reaches: it only lets DeleteConfirmListener2 compile.
package listeners;

public interface EmojiClickListener {
}
