package render;

import android.widget.TextView;

import com.dalrovex.digitalcompass.Map;

/**
 * UI-thread step of the map screen. Kind 14 shows a resolved place name in the address text.
 */
public final class TextRunnable implements Runnable {
    public final int kind;
    public final Map map;
    public final String text;

    public TextRunnable(int kind, Map map, String text) {
        this.kind = kind;
        this.map = map;
        this.text = text;
    }

    @Override
    public void run() {
        // Other kinds do nothing. This must run on the UI thread, as it changes a view.
        if (kind == 14) {
            ((TextView) map.binding.addressText).setText(text);
        }
    }
}
