package activity;

import android.location.Location;
import android.net.Uri;

import com.dalrovex.digitalcompass.MainActivity;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimeZone;

import app.util.PrefsHelper;
import astro.SunTimes;
import http.HttpResponse;
import http.ResponseBody;

/**
 * Asks the sun-times service (PrefsHelper.getSunTimesUrl) for today's sunrise and sunset at a fix,
 * in the device's time zone, and hands the answer to the main screen's callbacks. Runs off
 * the main thread, on the location repository's executor.
 */
public final class SunTimesTask implements Runnable {
    /**
     * Held as Object and cast back to MainCallbacks wherever it is used, and the constructor only
     * accepts MainCallbacks.
     */
    public final Object callbacks;
    public final Location location;

    public SunTimesTask(MainCallbacks callbacks, Location location) {
        this.callbacks = callbacks;
        this.location = location;
    }

    @Override
    public void run() {
        MainActivity activity = ((MainCallbacks) callbacks).activity;
        // The builder encodes the values, so lat 51.5, lng -0.12 and a zone ID such as
        // Europe/London become the lat, lng and tzid query parameters.
        String url = Uri.parse(PrefsHelper.getSunTimesUrl(activity)).buildUpon()
                .appendQueryParameter("lat", String.valueOf(location.getLatitude()))
                .appendQueryParameter("lng", String.valueOf(location.getLongitude()))
                .appendQueryParameter("tzid", TimeZone.getDefault().getID())
                .build().toString();
        HttpResponse response = new HttpResponse();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The service answers a request it cannot read with a 4xx code and a JSON status.
            response.body = new ResponseBody(connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            // No answer: the response has no body.
        }
        // Parsing always runs, even after an IOException, in which case it gets a response with no
        // body.
        parseSunTimes(response);
    }

    public void parseSunTimes(HttpResponse response) {
        MainCallbacks listener = (MainCallbacks)this.callbacks;

        try {
            ResponseBody body = response.body;
            // With no body the listener is not called at all, unlike the other failure paths,
            // which pass null.
            if (body == null) {
                return;
            }

            String text = body.string();
            // Text that is not valid JSON throws here and ends up as a null result.
            JSONObject json = new JSONObject(text);

            // A missing status is read as "ERROR", so the listener gets null for it as for any
            // other status but "OK".
            String status = json.optString("status", "ERROR");
            // The comparison ignores case, so "ok" is accepted as well.
            if (!"OK".equalsIgnoreCase(status)) {
                listener.onSunTimes(null);
                return;
            }

            JSONObject results = json.optJSONObject("results");
            if (results == null) {
                listener.onSunTimes(null);
                return;
            }

            // A missing time becomes an empty string, and that empty string then replaces the text
            // in the dialog row.
            String sunrise = results.optString("sunrise", "");
            String sunset = results.optString("sunset", "");
            listener.onSunTimes(new SunTimes(sunset, sunrise));
        } catch (Exception e) {
            // Any exception, runtime ones included, reports null rather than escaping onto the
            // executor thread.
            listener.onSunTimes(null);
        }

    }
}
