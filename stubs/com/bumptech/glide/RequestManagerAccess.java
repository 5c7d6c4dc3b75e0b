// Thin hand-on to Glide 4.16 RequestManager's package-private lifecycle field; it sits in
// com.bumptech.glide so that code outside Glide can reach it.
package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

public final class RequestManagerAccess {
    public static Lifecycle lifecycle(RequestManager requestManager) {
        return requestManager.lifecycle;
    }
}
