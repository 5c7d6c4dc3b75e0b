// Stand-in for a Play services measurement string preference (not served): kept in memory.
package app.consent2;

public class StringPreference {
    private String value;

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = value;
    }
}
