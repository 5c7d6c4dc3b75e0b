// Stand-in for a Play services client (BaseGmsClient, not served): hands out its service proxy.
package api;

public class Request {
    public Object service;

    /**
     * Returns the field as set, even null, while BaseGmsClient throws when not connected.
     */
    public Object getService() {
        return service;
    }
}
