/*
 * Provides four fixed Tier instances as public constants, on a final Grade subtype.
 */
package catalog;

public final class Tier extends Grade {
    public static final Tier TIER_A = new Tier();
    public static final Tier TIER_B = new Tier();
    public static final Tier TIER_C = new Tier();
    public static final Tier TIER_D = new Tier();
}
