// Stand-in for a merged Play services measurement task (not served): a kind, its target and payload.
package app.consent2;

public class MeasurementTask {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MeasurementTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
