// Thin hand-on to LiveData's package-private post-value state (lifecycle-livedata-core 2.3.1 keeps
// mDataLock, mPendingData, NOT_SET and setValue out of reach of other packages); it sits in
// androidx.lifecycle so that code delivering a posted value the way LiveData does can reach them.
package androidx.lifecycle;

public final class LiveDataAccess {
    public static final Object NOT_SET = LiveData.NOT_SET;

    public static Object dataLock(LiveData<?> liveData) {
        return liveData.mDataLock;
    }

    public static Object pendingData(LiveData<?> liveData) {
        return liveData.mPendingData;
    }

    /**
     * LiveData itself only touches this field while holding mDataLock; callers should hold
     * dataLock too.
     */
    public static void setPendingData(LiveData<?> liveData, Object value) {
        liveData.mPendingData = value;
    }

    @SuppressWarnings("unchecked")
    public static void setValue(LiveData<?> liveData, Object value) {
        ((LiveData<Object>) liveData).setValue(value);
    }
}
