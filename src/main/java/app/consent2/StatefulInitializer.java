/*
 * One-shot initialization tied to a MeasurementController owner: construction raises the owner's
 * initializer count, and initialize marks this object initialized unless canInitialize returns
 * true.
 */
package app.consent2;

import base.OwnedComponent;

public abstract class StatefulInitializer extends OwnedComponent {
    public boolean initialized;

    public StatefulInitializer(MeasurementController measurementController) {
        super(measurementController);
        ((MeasurementController) this.owner).initializerCount++;
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // When canInitialize returns true, initialize returns early with initialized still false
        // and the count untouched, so requireInitialized keeps throwing and initialize may be
        // called again.
        if (canInitialize()) {
            return;
        }
        ((MeasurementController) this.owner).initializedCount.incrementAndGet();
        this.initialized = true;
    }

    public abstract boolean canInitialize();

    public final void requireInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
