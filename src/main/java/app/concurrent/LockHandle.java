/*
 * Handle over one of two lockable targets chosen by constructor: kind 0 wraps a Mutex, kind 1 a
 * RefCountedResource. Both kinds use lockedState, which starts false; release acts only when
 * lockedState.trySet() returns true and otherwise returns false. For the resource kind, release
 * decrements the resource's reference count under its lock and, when the count reaches zero on a
 * resource not yet closed, launches a ReleaseCoroutine in the resource's scope.
 */
package app.concurrent;

import app.async.JobLauncher;
import app.async.Scope;
import app.atomic.AtomicFlag;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.measurement.K7;

import kotlinx.coroutines.sync.Mutex;

public final class LockHandle {
    public final Object target;
    public final int kind;
    public final AtomicFlag lockedState;

    public LockHandle(Mutex mutex) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(mutex, "mutex");
        this.target = mutex;
        this.lockedState = K7.b(false);
    }

    public LockHandle(RefCountedResource resource) {
        this.kind = 1;
        this.target = resource;
        AtomicFlag state = K7.b(false);
        this.lockedState = state;
    }

    /**
     * Both kinds return the same flag, which release changes through trySet.
     */
    public final boolean isHeld() {
        boolean result;
        switch (this.kind) {
            case 0:
                result = this.lockedState.get();
                return result;
            default:
                result = this.lockedState.get();
                return result;
        }
    }

    public final boolean release() {
        boolean released;
        switch (this.kind) {
            case 0:
                // For the mutex kind, the mutex call and the true result happen only when trySet
                // succeeds.
                if (this.lockedState.trySet()) {
                    ((Mutex) this.target).h(null);
                    released = true;
                } else {
                    released = false;
                }

                return released;
            default:
                if (this.lockedState.trySet()) {
                    released = true;
                    RefCountedResource resource = (RefCountedResource) this.target;
                    // Holding resource.lock makes the decrement and the zero test one step with
                    // respect to other code that locks the same object.
                    synchronized (resource.lock) {
                        int remaining = resource.refCount - 1;
                        resource.refCount = remaining;
                        // The last holder releases the resource unless it is already closed.
                        if (remaining == 0 && !resource.closed) {
                            ReleaseCoroutine releaseBlock = new ReleaseCoroutine(resource, null);
                            // The launched job is stored in resource.releaseJob, replacing any
                            // earlier one.
                            resource.releaseJob = JobLauncher.launch((Scope) resource.scope, null, null, releaseBlock, 3);
                        }
                    }
                } else {
                    released = false;
                }

                return released;
        }
    }
}
