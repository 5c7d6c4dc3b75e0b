// Stand-in for the Play services measurement consent-symbol lookup (not served): no symbol is known.
package app.consent2;

public final class SymbolLookup {
    private SymbolLookup() {
    }

    public static SymbolKind fromChar(char symbol) {
        return SymbolKind.UNINITIALIZED;
    }
}
