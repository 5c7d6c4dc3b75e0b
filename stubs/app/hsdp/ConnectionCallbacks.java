// Stand-in for the Play services HSDP service-connection callbacks (not served).
package app.hsdp;

public class ConnectionCallbacks {
    public Object manager;
}
