package com.dalrovex.digitalcompass;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.dalrovex.digitalcompass.Function.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Asynchronously handles an intent using a worker thread. Receives a ResultReceiver object and a
 * location through an intent. Tries to fetch the address for the location using a Geocoder, and
 * sends the result to the ResultReceiver.
 */
public class FetchAddressIntentService extends IntentService {

    protected ResultReceiver mReceiver;


    /**
     * IntentService subclasses need a public no-argument constructor so the system can create the
     * service. The empty string only names the worker thread.
     */
    public FetchAddressIntentService() {
        super("");
    }

    /**
     * Instantiates a new IntentService.
     * @param name Used to name the worker thread, important only for debugging.
     */
    public FetchAddressIntentService(String name) {
        super(name);
    }

    /**
     * Tries to get the location address using a Geocoder. If successful, sends an address to a
     * result receiver. If unsuccessful, sends an error message instead.
     *
     * This service calls this method from the default worker thread with the intent that started
     * the service. When this method returns, the service automatically stops.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null)
            return;

        // An empty message means no exception was caught. Any non-empty value at the failure
        // branch came from a catch block and is kept instead of the generic "not found" text.
        String errorMessage = "";

        // Get the location passed to this service through an extra.
        Location location = intent.getParcelableExtra(Constants.LOCATION_DATA_EXTRA);
        // The receiver is read before the lookup so that every path below, success or failure, has
        // somewhere to deliver the result.
        mReceiver = intent.getParcelableExtra(Constants.RECEIVER);
        if (mReceiver == null)
            return;

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // This stays null when either catch block runs, so the empty-result branch also covers the
        // exception cases.
        List<Address> addresses = null;
        try {
            // A missing location extra counts as an invalid latitude or longitude.
            if (location == null)
                throw new IllegalArgumentException();
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);// Get just a single address.
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = getResources().getString(R.string.address_error_not_available);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getResources().getString(R.string.address_error_lat_long);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size()  == 0) {
            // This runs only when the lookup completed but returned no addresses.
            if (errorMessage.isEmpty()) {
                errorMessage = getResources().getString(R.string.address_error_not_found);
            }
            deliverResultToReceiver(Constants.FAILURE_RESULT, errorMessage);
        } else {
            // At most one result was requested, so index 0 is the only address.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            // Lines are joined with the platform line separator. For example, two lines become
            // "line0\nline1" on Android.
            deliverResultToReceiver(Constants.SUCCESS_RESULT,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments));
        }
    }

    /**
     * Sends a resultCode and message to the receiver.
     * @param resultCode Contains success or failure and could be used to handle different errors.
     * @param message Contains a formatted address or a description of the error.
     */
    private void deliverResultToReceiver(int resultCode, String message) {
        // The message goes under RESULT_DATA_KEY, and the receiver must read the text back with
        // that same key.
        Bundle bundle = new Bundle();
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        mReceiver.send(resultCode, bundle);
    }
}
