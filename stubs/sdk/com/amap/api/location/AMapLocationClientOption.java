// Stand-in for the location SDK com.amap.api.location, whose positioning needs AMap's key and servers:
// it hands on the device location from Android's LocationManager (see AMapLocationClient).
package com.amap.api.location;

/** The client's options, which the stand-in client takes and does not use. */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    public enum GeoLanguage { DEFAULT, ZH, EN }

    /**
     * Ignored, like every setter here; the public client obeys these options.
     */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean value) {
    }

    public void setHttpTimeOut(long millis) {
    }

    public void setInterval(long millis) {
    }

    public void setNeedAddress(boolean value) {
    }

    public void setOnceLocation(boolean value) {
    }

    public void setOnceLocationLatest(boolean value) {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setSensorEnable(boolean value) {
    }

    public void setWifiScan(boolean value) {
    }

    public void setLocationCacheEnable(boolean value) {
    }

    public void setGeoLanguage(GeoLanguage language) {
    }

    public void setMockEnable(boolean value) {
    }
}
