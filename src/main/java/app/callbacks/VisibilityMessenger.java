/*
 * Forwards visibility changes to the manager's handler as message 1 carrying the boolean, so they
 * are handled on that handler's thread.
 */
package app.callbacks;

import android.os.Message;

public final class VisibilityMessenger implements BackgroundStateListener {
   public final ApiManager manager;

   public VisibilityMessenger(ApiManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onVisibilityChanged(boolean background) {
      ApiManager target = this.manager;
      Message message = target.handler.obtainMessage(1, background);
      target.handler.sendMessage(message);
   }
}
