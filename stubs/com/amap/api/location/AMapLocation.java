// Stand-in for the AMap location SDK (com.amap.api.location): only the members that OpenChat calls.
package com.amap.api.location;

import android.location.Location;

/** A located position, or an error code (getErrorCode() != 0) when there is none. */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** The app may not read the location. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The device knows no location. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    private final int errorCode;

    public AMapLocation(Location location) {
        super(location);
        errorCode = LOCATION_SUCCESS;
    }

    public AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
