/*
 * Provides five fixed Level2 instances as public constants, on a final Rank subtype that adds no
 * other members.
 */
package catalog;

public final class Level2 extends Rank {
    public static final Level2 LEVEL_ONE = new Level2();
    public static final Level2 LEVEL_TWO = new Level2();
    public static final Level2 LEVEL_THREE = new Level2();
    public static final Level2 LEVEL_FOUR = new Level2();
    public static final Level2 LEVEL_FIVE = new Level2();
}
