// Stand-in for Play services' TaskApiCall.Builder: the remote call to run (kept as given; the client
// chooses what it does by methodKey) and its method key.
package calls;

public final class RequestBuilder {
    public Object call;
    public int methodKey;

    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    public RequestBuilder build() {
        if (call == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return this;
    }
}
