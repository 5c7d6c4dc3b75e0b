/*
 * Base for components that register with the controller. Construction adds to componentCount, and
 * a successful initialize adds to initializedComponentCount.
 */
package app.consent2;

public abstract class InitializableComponent extends AnalyticsComponent {

    public boolean initialized;

    public InitializableComponent(MeasurementController measurementController) {
        super(measurementController);
        controller.componentCount++;
    }

    // The component is only marked initialized here when this returns false.
    public abstract boolean checkAlreadyInitialized();

    /**
     * Throws until an initialize call has returned with the hook false.
     */
    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * If the hook returns true, initialized stays false, so initialize can be called again without
     * the twice error.
     */
    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!checkAlreadyInitialized()) {
            controller.initializedComponentCount.incrementAndGet();
            initialized = true;
        }
    }
}
