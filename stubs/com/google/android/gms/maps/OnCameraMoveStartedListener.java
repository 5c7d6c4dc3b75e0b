// Stand-in for the Maps SDK's GoogleMap.OnCameraMoveStartedListener: reason 1 is a user gesture,
// 2 an API animation, 3 a developer animation.
package com.google.android.gms.maps;

public interface OnCameraMoveStartedListener {
    /**
     * Only the gesture reason is defined here; the Maps SDK also has REASON_API_ANIMATION (2) and
     * REASON_DEVELOPER_ANIMATION (3).
     */
    int REASON_GESTURE = 1;

    void onCameraMoveStarted(int reason);
}
