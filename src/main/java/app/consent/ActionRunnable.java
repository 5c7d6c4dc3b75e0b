package app.consent;

import app.session.TaggedHolder;
import app.util.PrefsHelper;
import orientation.OrientationCallback;

/**
 * The app's merged runnable. Kind 17 runs on the main thread after a purchases update
 * (TaggedHolder.onPurchasesUpdated), once the purchases were asked for again.
 */
public class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kinds other than 17 do nothing.
        switch (kind) {
            case 17: {
                // When the purchase went through, the settings screen plays its purchase animation
                // while the purchase is confirmed, then drops the premium row.
                PageStore store = (PageStore) ((TaggedHolder) target).value;
                // The listener may be the main or map screen instead, which is skipped. A status
                // other than 1 means nothing was bought, so no animation.
                if (store.listener instanceof OrientationCallback && PrefsHelper.getPremiumStatus(store.activity) == 1) {
                    OrientationCallback screen = (OrientationCallback) store.listener;
                    // Shown first, so the animation plays while onPurchaseCompleted runs.
                    screen.showLoading();
                    screen.onPurchaseCompleted();
                }
                break;
            }
        }
    }
}
