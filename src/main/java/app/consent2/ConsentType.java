/*
 * Groups consent kinds: STORAGE covers ad and analytics storage, and DMA covers ad user data, each
 * kept in order in types.
 */
package app.consent2;

public enum ConsentType {
    STORAGE(ConsentKind.AD_STORAGE, ConsentKind.ANALYTICS_STORAGE),
    DMA(ConsentKind.AD_USER_DATA);

    public final ConsentKind[] types;

    ConsentType(ConsentKind... types) {
        this.types = types;
    }
}
