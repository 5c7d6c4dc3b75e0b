// Stand-in for Play services' RegistrationMethods.Builder: the register and unregister calls of a
// listener, its holder and method key. build() checks them and returns this.
package builders;

import com.google.android.gms.internal.ads.Ae;

import listeners.ListenerHandle;

import registration.ListenerBuilder;

public final class RegistrationBuilder {
    public boolean enabled;
    public Ae registerCall;
    public ListenerBuilder unregisterCall;
    public ListenerHandle holder;
    public int methodKey;

    public RegistrationBuilder build() {
        if (registerCall == null) {
            throw new IllegalArgumentException("Must set register function");
        }
        if (unregisterCall == null) {
            throw new IllegalArgumentException("Must set unregister function");
        }
        if (holder == null) {
            throw new IllegalArgumentException("Must set holder");
        }
        return this;
    }
}
