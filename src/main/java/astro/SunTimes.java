package astro;

/**
 * The sunrise and sunset of a place today, as the sun-times service writes them.
 */
public final class SunTimes {
    public final String sunset;
    public final String sunrise;

    /**
     * Note the order: sunset comes before sunrise.
     */
    public SunTimes(String sunset, String sunrise) {
        this.sunset = sunset;
        this.sunrise = sunrise;
    }
}
