// Stand-in for the app's merged Handler.Callback (kind 1); it handles no message.
package messaging;

import android.os.Handler;
import android.os.Message;

public class MessageCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
