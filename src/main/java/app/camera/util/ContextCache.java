/*
 * Returns one shared application-level Context for each combination of application context, device
 * id and attribution tag. It is reused through weak references held in a static map. The lookup,
 * the cleanup of cleared entries and the insertion all happen under LOCK.
 */
package app.camera.util;

import android.content.Context;
import android.os.Build;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public abstract class ContextCache {
    public static final Object LOCK = new Object();
    public static final HashMap CACHE = new HashMap();

    public static Context getCachedContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        int hashCode = context.getApplicationContext().hashCode();
        int sdkInt = Build.VERSION.SDK_INT;
        // Device ids exist only from API 34, and attribution tags only from API 30; older versions
        // use 0 and null in the key.
        int deviceId = sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? context.getDeviceId() : 0;
        Context cachedContext = null;
        String attributionTag = sdkInt >= Build.VERSION_CODES.R ? context.getAttributionTag() : null;
        // The key reads, for example, "42-0-null" for application hash 42, device 0 and no
        // attribution tag.
        String key = String.format("%d-%d-%s", Integer.valueOf(hashCode), Integer.valueOf(deviceId), attributionTag);
        // Holding the lock across lookup and insert stops two threads from building separate
        // contexts for the same key.
        synchronized (LOCK) {
            HashMap hashMap = CACHE;
            Reference reference = (WeakReference) hashMap.get(key);
            if (reference != null) {
                Context referenced = (Context) reference.get();
                if (referenced != null) {
                    cachedContext = referenced;
                } else {
                    // The context was collected, so its stale entry is dropped and rebuilt below.
                    hashMap.remove(key);
                }
            }
            if (cachedContext == null) {
                if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    applicationContext = applicationContext.createDeviceContext(context.getDeviceId());
                }
                if (sdkInt >= Build.VERSION_CODES.R) {
                    String tag = context.getAttributionTag();
                    // A new attribution context is made only when the caller's tag differs from
                    // the one already on the context.
                    if (!Objects.equals(tag, applicationContext.getAttributionTag())) {
                        applicationContext = applicationContext.createAttributionContext(tag);
                    }
                }
                // A weak reference lets the cache hold the context without keeping it alive.
                hashMap.put(key, new WeakReference(applicationContext));
                return applicationContext;
            }
        }
        return cachedContext;
    }
}
