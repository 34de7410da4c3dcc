// Stand-in for the location SDK com.amap.api.location, which no registry serves under these names:
// it hands on the device location from Android's LocationManager (see a_2).
package com.amap.api.location;

import java.util.HashMap;
import java.util.Map;

/** The client's options; each setter keeps its value under its own name. */
public class AMapLocationClientOption {
    public enum b_2 { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum c_2 { HTTP, HTTPS }

    public enum e { DEFAULT, ZH, EN }

    static c_2 protocol = c_2.HTTP;

    final Map<String, Object> values = new HashMap<>();

    public void L(b_2 mode) {
        values.put("L", mode);
    }

    public void H(boolean value) {
        values.put("H", value);
    }

    public void I(long millis) {
        values.put("I", millis);
    }

    public void J(long millis) {
        values.put("J", millis);
    }

    public void O(boolean value) {
        values.put("O", value);
    }

    public void P(boolean value) {
        values.put("P", value);
    }

    public void Q(boolean value) {
        values.put("Q", value);
    }

    public static void M(c_2 protocol) {
        AMapLocationClientOption.protocol = protocol;
    }

    public void T(boolean value) {
        values.put("T", value);
    }

    public void U(boolean value) {
        values.put("U", value);
    }

    public void K(boolean value) {
        values.put("K", value);
    }

    public void G(e language) {
        values.put("G", language);
    }

    public void N(boolean value) {
        values.put("N", value);
    }
}
