/*
 * Runs FetchAddressIntentService synchronously through Robolectric's IntentService controller. It
 * checks the code and message the service reports through the ResultReceiver passed in the intent.
 * A custom Geocoder shadow supplies one known address for the success case; the other tests rely
 * on the default geocoder having no result, or on an invalid or absent location.
 */
package com.dalrovex.digitalcompass;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.dalrovex.digitalcompass.Function.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FetchAddressIntentServiceTest {

    /**
     * Written by the receiver; -1 means no result has arrived yet.
     */
    private int resultCode = -1;
    private String message;

    private void lookUp(Location location) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FetchAddressIntentService.class);
        intent.putExtra(Constants.LOCATION_DATA_EXTRA, location);
        // A ResultReceiver with no Handler runs onReceiveResult on the sending thread, so both
        // fields are set by the time handleIntent returns.
        intent.putExtra(Constants.RECEIVER, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                resultCode = code;
                message = data.getString(Constants.RESULT_DATA_KEY);
            }
        });
        // handleIntent runs the service's work directly on the test thread.
        Robolectric.buildIntentService(FetchAddressIntentService.class, intent).handleIntent();
    }

    private static Location point(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** The device's geocoder, which knows one address at 40 N 75 W. */
    @Implements(Geocoder.class)
    public static class ShadowKnownPointGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Exact comparison: only the point built from 40.0 and -75.0 matches, and any other
            // point gets an empty list.
            if (latitude != 40.0 || longitude != -75.0)
                return Collections.emptyList();
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Main Street");
            address.setAddressLine(1, "Springfield");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowKnownPointGeocoder.class)
    public void answersWithTheAddressLinesOfThePoint() {
        lookUp(point(40.0, -75.0));

        assertEquals(Constants.SUCCESS_RESULT, resultCode);
        assertEquals("1 Main Street\nSpringfield", message);
    }

    @Test
    public void answersNotFoundWhenTheGeocoderHasNoResult() {
        // The same point, but without the custom shadow, so the geocoder returns no address.
        lookUp(point(40.0, -75.0));

        assertEquals(Constants.FAILURE_RESULT, resultCode);
        assertEquals("No address found", message);
    }

    @Test
    public void answersInvalidPointForOutOfRangeOrMissingLocations() {
        // Latitude 91 lies past the 90 degree limit.
        lookUp(point(91.0, 0.0));
        assertEquals(Constants.FAILURE_RESULT, resultCode);
        assertEquals("Invalid latitude or longitude", message);

        // Reset so the null case has to send its own result instead of passing on the previous
        // one.
        resultCode = -1;
        lookUp(null);
        assertEquals(Constants.FAILURE_RESULT, resultCode);
        assertEquals("Invalid latitude or longitude", message);
    }
}
