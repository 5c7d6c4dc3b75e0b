// Stand-in for Play services' LocationSettingsRequest as the settings call writes it (not served).
package requests;

public class Args {
}
