package model;

/**
 * The two rows of extra information in the location dialog.
 */
public final class LocationData {
    /**
     * CharSequence, so styled text can be held, not only plain strings.
     */
    public CharSequence sunrise;
    public CharSequence sunset;
}
