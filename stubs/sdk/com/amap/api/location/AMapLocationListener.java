// Stand-in for the location SDK com.amap.api.location, whose positioning needs AMap's key and servers:
// it hands on the device location from Android's LocationManager (see AMapLocationClient).
package com.amap.api.location;

/** The location listener. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
