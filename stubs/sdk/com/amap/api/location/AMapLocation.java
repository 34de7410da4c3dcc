// Stand-in for the location SDK com.amap.api.location, whose positioning needs AMap's key and servers:
// it hands on the device location from Android's LocationManager (see AMapLocationClient).
package com.amap.api.location;

import android.location.Location;

/**
 * A fix, or an error: getErrorCode() is 0 for a fix, getErrorInfo() the error's text.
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

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites");
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getAdCode() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public String getPoiName() {
        return null;
    }
}
