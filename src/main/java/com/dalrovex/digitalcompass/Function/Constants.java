/*
 * Shared keys and codes: the preference file name, intent-extra and result-bundle keys formed by
 * appending suffixes to one prefix, address-lookup result codes, and request codes.
 */
package com.dalrovex.digitalcompass.Function;

public final class Constants {

    public static final String ADS_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String PREF_FILE = "PREF_FILES";
    public static final String PACKAGE_NAME =
            "com.google.android.gms.location.sample.locationaddress";

    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";

    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";

    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_DATA_EXTRA";

    public static final int SUCCESS_RESULT = 0;

    public static final int FAILURE_RESULT = 1;

    public static final int REQUEST_LOCATION = 0x001;

    /**
     * Passed to startResolutionForResult in LocationHelper.
     */
    public static final int GPS_REQUEST = 0x003;

    public static final int HANDLER_MSG = 0x002;
}
