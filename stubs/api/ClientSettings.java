// Stand-in for Play services' GoogleApi.Settings: a client built with the default settings.
package api;

public final class ClientSettings {
    public static final ClientSettings DEFAULT = new ClientSettings();

    private ClientSettings() {
    }
}
