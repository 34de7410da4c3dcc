// Stand-in for the location SDK com.amap.api.location, which no registry serves under these names:
// it hands on the device location from Android's LocationManager (see a_2).
package com.amap.api.location;

/** The location listener. */
public interface b_2 {
    void a(AMapLocation location);
}
