// Stand-in for a Play services measurement consent-symbol kind (not served).
package app.consent2;

public enum SymbolKind {
    UNINITIALIZED
}
