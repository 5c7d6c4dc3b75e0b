package activity;

import B.U_2;

import c.y_2;

import c1.E_2;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps each observer's b flag equal to its own e flag AND this object's enabled flag.
 */
public final class StateObservers {
    public Object owner;
    public int mode;
    public final ArrayList observers = new ArrayList();
    public boolean enabled;
    public final CopyOnWriteArrayList listeners;

    /**
     * Starts enabled, owned by the activity, with the given mode.
     */
    public StateObservers(h.g_2 activity, int mode) {
        this(true);
        this.owner = activity;
        this.mode = mode;
    }

    /**
     * Starts disabled, with mode fixed at 2.
     */
    public StateObservers(E_2 source) {
        this(false);
        this.mode = 2;
        this.owner = source;
    }

    public StateObservers(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * Stores the flag, then recomputes each observer. The callback fires only when an observer's b
     * actually flips, so repeating the same value fires nothing.
     */
    public final void setActive(boolean active) {
        this.enabled = active;
        ArrayList observers = this.observers;
        int size = observers.size();
        int index = 0;
        // The size is captured up front, so observers added during the loop are not visited.
        while (index < size) {
            Object obj = observers.get(index);
            index++;
            y_2 observer = (y_2) obj;
            boolean shouldBeActive = true;
            if (!observer.e || !active) {
                shouldBeActive = false;
            }
            if (observer.b != shouldBeActive) {
                observer.b = shouldBeActive;
                U_2 store = observer.c;
                // If either store or its Z is null, the flag still changes but nothing is
                // notified.
                if (store != null) {
                    l1.e_2 callback = (l1.e_2) store.Z;
                    if (callback != null) {
                        callback.b();
                    }
                }
            }
        }
    }
}
