// Stand-in for androidx.emoji2's EmojiEditableFactory (not served): a plain Editable.Factory, created
// once (instance, under LOCK); watcherClass is the DynamicLayout watcher class it looked up.
package editing;

import android.text.Editable;

public class LayoutFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile LayoutFactory instance;
    public static Class<?> watcherClass;
}
