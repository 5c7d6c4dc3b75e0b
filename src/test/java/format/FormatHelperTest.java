/*
 * Robolectric tests that fix two outputs: the text FormatHelper.formatHeading gives for a heading,
 * and the degrees QiblaCalculator.calculateBearing gives for a location. Each heading case runs
 * with both boolean flags and expects the same string.
 */
package format;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qibla.QiblaCalculator;

@RunWith(RobolectricTestRunner.class)
public class FormatHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void headingIsRoundedWrappedAndNamedBySector() {
        // Input and expected text: the input rounds to whole degrees and wraps into 0–359 (-10
        // gives 350; 359.6 and 720.2 give 0), and the pairs 10/11, 100/101, 190/191 and 349 fix
        // the sector edges.
        String[][] cases = {
                {"359.6", "0° N"}, {"-10", "350° N"}, {"349", "349° NW"}, {"10.4", "10° N"},
                {"11", "11° NE"}, {"100", "100° E"}, {"101", "101° SE"}, {"190", "190° S"}, {"191", "191° SW"},
                {"280", "280° W"}, {"720.2", "0° N"}};
        for (String[] c : cases) {
            assertEquals(c[1], FormatHelper.formatHeading(context, Float.parseFloat(c[0]), true));
            assertEquals(c[1], FormatHelper.formatHeading(context, Float.parseFloat(c[0]), false));
        }
    }

    @Test
    public void qiblaBearingIsGreatCircleAndTurnsToMagneticWithoutTrueNorth() {
        Location newYork = new Location("test");
        newYork.setLatitude(40.7128);
        newYork.setLongitude(-74.0060);
        assertEquals(58.48f, QiblaCalculator.calculateBearing(newYork, true, -13f), 0.05f);
        // With false, the result is the first bearing minus the third argument: 58.48 − (−13) =
        // 71.48.
        assertEquals(71.48f, QiblaCalculator.calculateBearing(newYork, false, -13f), 0.05f);

        Location jakarta = new Location("test");
        jakarta.setLatitude(-6.2);
        jakarta.setLongitude(106.8);
        assertEquals(294.0f, QiblaCalculator.calculateBearing(jakarta, false, 1f), 0.5f);
        // Subtracting the bearing itself leaves 0, not 360.
        assertEquals(0f, QiblaCalculator.calculateBearing(newYork, false, 58.48f), 0.05f);
    }
}
