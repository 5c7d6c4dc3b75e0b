/*
 * Adds one-shot initialization to ComponentHolder: construction counts the component on its host,
 * and initialize runs onInitialize once, then counts it as initialized.
 */
package app.consent2;

public abstract class ComponentInitializer extends ComponentHolder {
    public boolean initialized;

    public ComponentInitializer(ComponentHost host) {
        super(host);
        host.componentCount++;
    }

    public abstract void onInitialize();

    public final void requireInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // If onInitialize throws, neither the host count nor the flag changes, so initialize can
        // be tried again.
        onInitialize();
        this.component.initializedCount++;
        this.initialized = true;
    }
}
