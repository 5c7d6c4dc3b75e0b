package orientation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of the main screen: message 2 refreshes the magnetism indicator, which
 * queues the next message 2 itself.
 */
public final class UiHandler extends Handler {
    public final MagnetismListener listener;

    public UiHandler(MagnetismListener listener) {
        // The main looper, so messages run on the UI thread whichever thread creates the handler.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message message) {
        // Other message codes are ignored.
        if (message.what == 2) {
            listener.updateMagnetismUi();
        }
    }
}
