// Stand-in for a Play services HSDP overlay (not served).
package app.hsdp;

public class Overlay {
    public void dismiss(int reason) {
    }
}
