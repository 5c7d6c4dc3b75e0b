/*
 * Holds a DataSource, a label and a long timestamp in final fields set by the constructor without
 * checks.
 */
package app.consent2;

import data.DataSource;

public final class TimestampedRef {

    public final DataSource source;
    public final String label;
    public final long timestamp;

    public TimestampedRef(DataSource source, String label, long timestamp) {
        this.source = source;
        this.label = label;
        this.timestamp = timestamp;
    }
}
