// Stand-in for a Play services measurement consent symbol (not served).
package app.consent2;

public class SymbolRef {
}
