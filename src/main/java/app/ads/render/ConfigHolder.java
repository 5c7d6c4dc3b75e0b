/*
 * Holds one ConsentConfig reference in a final field set at construction.
 */
package app.ads.render;

import app.consent.ConsentConfig;

public final class ConfigHolder {

    public final ConsentConfig config;

    public ConfigHolder(ConsentConfig config) {
        this.config = config;
    }

}
