/*
 * Base for components tied to a ComponentHost: the host's controller goes up as owner and the host
 * itself is kept.
 */
package app.consent2;

import base.OwnedComponent;

public abstract class ComponentHolder extends OwnedComponent {
    public final ComponentHost component;

    public ComponentHolder(ComponentHost host) {
        super(host.controller);
        this.component = host;
    }
}
