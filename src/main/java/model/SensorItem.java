package model;

/**
 * One row of the sensor list: the sensor's name and vendor, and the last accuracy it reported
 * (a SensorManager.SENSOR_STATUS_* value; -1 until the first report, shown as an empty label).
 */
public final class SensorItem {
    public final String name;
    public final String vendor;
    /**
     * Not final: it changes with each accuracy report, while the name and vendor never do.
     */
    public int accuracy = -1;

    public SensorItem(String name, String vendor) {
        this.name = name;
        this.vendor = vendor;
    }
}
