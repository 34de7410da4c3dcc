// Stand-in for the location SDK com.amap.api.location, whose positioning needs AMap's key and servers:
// it hands on the device location from Android's LocationManager (see AMapLocationClient).
package com.amap.api.location;

import java.util.HashMap;
import java.util.Map;

/** The client's options; each setter keeps its value under its own name. */
public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    public enum GeoLanguage { DEFAULT, ZH, EN }

    static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;

    final Map<String, Object> values = new HashMap<>();

    public void setLocationMode(AMapLocationMode mode) {
        values.put("locationMode", mode);
    }

    public void setGpsFirst(boolean value) {
        values.put("gpsFirst", value);
    }

    public void setHttpTimeOut(long millis) {
        values.put("httpTimeOut", millis);
    }

    public void setInterval(long millis) {
        values.put("interval", millis);
    }

    public void setNeedAddress(boolean value) {
        values.put("needAddress", value);
    }

    public void setOnceLocation(boolean value) {
        values.put("onceLocation", value);
    }

    public void setOnceLocationLatest(boolean value) {
        values.put("onceLocationLatest", value);
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        AMapLocationClientOption.protocol = protocol;
    }

    public void setSensorEnable(boolean value) {
        values.put("sensorEnable", value);
    }

    public void setWifiScan(boolean value) {
        values.put("wifiScan", value);
    }

    public void setLocationCacheEnable(boolean value) {
        values.put("locationCacheEnable", value);
    }

    public void setGeoLanguage(GeoLanguage language) {
        values.put("geoLanguage", language);
    }

    public void setMockEnable(boolean value) {
        values.put("mockEnable", value);
    }
}
