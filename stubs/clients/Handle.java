// Stand-in for a Play services client handle (not served): hands out its service proxy.
package clients;

public class Handle {
    public Object service;

    public Object getService() {
        return service;
    }
}
