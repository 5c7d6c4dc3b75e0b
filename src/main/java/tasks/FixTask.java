package tasks;

import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import com.dalrovex.digitalcompass.Map;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import orientation.MainRepository;

/**
 * Work for a fix, run on the repository's executor. Kind 6 looks up the place name of the fix with
 * the repository's geocoder and hands it to the map screen (onAddressResolved), its address lines
 * joined with line breaks as FetchAddressIntentService does. Without a result nothing is handed on.
 */
public final class FixTask implements Runnable {
    public final int kind;
    public final MainRepository repository;
    public final Location location;
    public final Map map;

    public FixTask(int kind, MainRepository repository, Location location, Map map) {
        this.kind = kind;
        this.repository = repository;
        this.location = location;
        this.map = map;
    }

    @Override
    public void run() {
        if (kind != 6) {
            return;
        }
        List<Address> addresses;
        try {
            // A blocking lookup, so it must stay off the main thread. At most one result is asked
            // for.
            addresses = repository.geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        ArrayList<String> lines = new ArrayList<>();
        // getMaxAddressLineIndex is -1 for an address without lines, so the loop does not run and
        // the next check returns.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        if (lines.isEmpty()) {
            return;
        }
        // Called on the executor's thread, not the main thread.
        map.onAddressResolved(TextUtils.join(System.getProperty("line.separator"), lines));
    }
}
