// Stand-in for the location SDK com.amap.api.location, which no registry serves under these names:
// it hands on the device location from Android's LocationManager (see a_2).
package com.amap.api.location;

import android.location.Location;

/**
 * A fix, or an error: D() is the error code (0 for a fix), E() its text, H() the location type.
 * There is no address server here, so the address getters answer null.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_NETWORK = 6;

    private int errorCode;
    private String errorInfo;
    private int locationType;

    AMapLocation(Location location, int locationType) {
        super(location);
        this.locationType = locationType;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int D() {
        return errorCode;
    }

    public String E() {
        return errorInfo;
    }

    public int H() {
        return locationType;
    }

    public int L() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites");
    }

    public String A() {
        return null;
    }

    public String J() {
        return null;
    }

    public String x() {
        return null;
    }

    public String y() {
        return null;
    }

    public String C() {
        return null;
    }

    public String t() {
        return null;
    }

    public String u() {
        return null;
    }

    public String I() {
        return null;
    }
}
