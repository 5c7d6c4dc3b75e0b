// Stand-in for Play services measurement's config defaults (not served).
package app.consent2;

public class ConfigDefaults {
}
