package views;

/**
 * The views of the location dialog that MainActivity fills while it is open.
 */
public final class LocationViews {
    public Object root;
    public Object accuracyText;
    public Object addressText;
    public Object closeButton;
    public Object coordinatesText;
    public Object copyButton;
    public Object divider;
    public Object altitudeText;
    public Object sunriseText;
    public Object sunsetText;
}
