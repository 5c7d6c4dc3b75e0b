// Stand-in for the Play services measurement session timer callback (not served): the SessionTimer a
// HandlerBackedService gives its timer; it runs nothing.
package app.consent2;

import com.google.android.gms.internal.ads.D2_2;

public class TimerCallback extends SessionTimer {
    public final D2_2 timer;
    public final MeasurementController controller;

    public TimerCallback(D2_2 timer, MeasurementController controller) {
        this.timer = timer;
        this.controller = controller;
    }
}
