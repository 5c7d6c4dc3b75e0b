// Stand-in for Play services' Api.ApiOptions.NoOptions: a client built without options.
package api;

public final class CallbackOptions implements ApiOptions {
    public static final CallbackOptions NONE = new CallbackOptions();

    private CallbackOptions() {
    }
}
