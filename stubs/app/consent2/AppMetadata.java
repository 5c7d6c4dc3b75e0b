// Stand-in for Play services measurement's app metadata parcel (not served).
package app.consent2;

public class AppMetadata {
}
