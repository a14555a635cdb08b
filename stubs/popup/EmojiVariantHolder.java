// Stand-in type for a shrinker leftover that no job reaches: it only lets DeleteConfirmListener2 compile.
package popup;

public class EmojiVariantHolder {
    public Object clickListener;
    public Object rootImageView;
}
