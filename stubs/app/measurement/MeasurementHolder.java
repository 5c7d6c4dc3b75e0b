// Stand-in for a Play services measurement holder (not served).
package app.measurement;

public class MeasurementHolder {
    public Object controller;
}
