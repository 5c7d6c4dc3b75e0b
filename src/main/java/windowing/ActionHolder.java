package windowing;

/**
 * The listener of the billing manager (app.consent.PageStore): the main and map screens
 * (orientation.SensorEvents) or the settings screen (orientation.OrientationCallback).
 */
public interface ActionHolder {
}
