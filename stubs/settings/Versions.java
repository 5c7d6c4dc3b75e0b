// Stand-in for Play services' API version constant (the client library version MainRepository reads).
package settings;

public final class Versions {
    public static final int CURRENT = 0;
}
