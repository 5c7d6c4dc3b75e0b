// Stand-in for a Play services measurement long preference (not served): kept in memory.
package app.consent2;

public class LongPreference {
    private long value;

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
