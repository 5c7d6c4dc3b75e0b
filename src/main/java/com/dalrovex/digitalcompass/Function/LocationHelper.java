/*
 * Wraps the fused location provider around one high-accuracy request. checkGPSOn stops any running
 * updates and asks the settings client whether the device can meet the request. On success it
 * starts updates through registerLocationService and calls onLocationReadyUpdate; when the user
 * must change settings it launches the system resolution dialog once and calls onLocationDisabled.
 * Locations reach the listener both from the periodic callback and from a one-time
 * last-known-location lookup. The callback and the settings check call the listener with no null
 * check, so setListener must come before checkGPSOn.
 */
package com.dalrovex.digitalcompass.Function;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LocationHelper {

    private Context context;
    private LocationListener listener;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * isUpdating tracks whether updates are currently requested; isDialogShow stays true after one
     * resolution dialog until setDialogShow(false) clears it.
     */
    private boolean isUpdating, isDialogShow;
    private LocationCallback callback;

    public interface LocationListener {
        void onLocationUpdate(Location lastLocation);
        void onLocationReadyUpdate();
        void onLocationDisabled();
    }

    public LocationHelper(Context context) {
        this.context = context;
        isUpdating = false;
        isDialogShow = false;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        locationRequest = new LocationRequest();
        // Updates are asked for about every 10 s but may be delivered as often as every 5 s.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        callback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if(locationResult != null) {
                    // One result can batch several fixes, and each non-null one is passed on in
                    // order, so the listener may be called more than once per result.
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            listener.onLocationUpdate(location);
                        }
                    }
                }
            }
        };
    }

    public void setDialogShow(boolean dialogShow) {
        isDialogShow = dialogShow;
    }

    public void checkGPSOn() {
        // Updates are removed before the check, so a failed check leaves nothing running and a
        // successful one restarts them.
        if(isUpdating)
            unRegisterLocationService();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        SettingsClient settingsClient = LocationServices.getSettingsClient(context);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult rethrows the failure as ApiException when the current settings
                    // cannot meet the request; the response itself is not used.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    registerLocationService();
                    listener.onLocationReadyUpdate();
                } catch(ApiException e) {
                    switch(e.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Only the first RESOLUTION_REQUIRED shows a dialog, and later ones
                            // are ignored until setDialogShow(false).
                            if(!isDialogShow) {
                                isDialogShow = true;
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // The dialog's outcome goes to the Activity's onActivityResult
                                    // with GPS_REQUEST. If context is not an Activity, the cast
                                    // throws, the catch absorbs it, onLocationDisabled is not
                                    // called, and isDialogShow stays true.
                                    rae.startResolutionForResult((Activity) context, Constants.GPS_REQUEST);
                                    listener.onLocationDisabled();
                                } catch (IntentSender.SendIntentException | ClassCastException sie) {}
                            }
                            // Any other status code ends the check with no listener call.
                            break;
                    }
                }
            }
        });
    }

    /**
     * The lint permission check is suppressed, so the caller must already hold location
     * permission. The null looper delivers callbacks on the calling thread's looper.
     */
    @SuppressLint("MissingPermission")
    public void registerLocationService() {
        isUpdating = true;
        fusedLocationClient.requestLocationUpdates(locationRequest, callback, null);
        // The cached last fix is sent right away so the listener need not wait for the first
        // periodic update; when no fix is cached it is null and is skipped.
        fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if(listener != null && location != null)
                    listener.onLocationUpdate(location);
            }
        });
    }

    public void unRegisterLocationService() {
        isUpdating = false;
        fusedLocationClient.removeLocationUpdates(callback);
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public boolean isUpdating() {
        return isUpdating;
    }
}
