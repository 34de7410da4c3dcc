// Stand-in for the location SDK com.amap.api.location, whose positioning needs AMap's key and servers:
// it hands on the device location from Android's LocationManager (see AMapLocationClient).
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

/**
 * The location client. startLocation() starts it: the device's last known location (GPS, else
 * network) goes to the listener; code 12 when no location provider is enabled, 15 for a fix from a
 * mock provider. There is one way to locate here, so the options and privacy calls are not kept.
 */
public class AMapLocationClient {
    public static final int ERROR_NO_PROVIDER = 12;
    public static final int ERROR_MOCK = 15;

    private final LocationManager locationManager;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Empty here; the public client's constructor throws unless both privacy calls came first.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    /**
     * Options are dropped: each startLocation reports at most once, where the public client keeps
     * reporting at the set interval.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            listener.onLocationChanged(new AMapLocation(ERROR_NO_PROVIDER, "定位服务没有开启，请在设置中打开定位服务开关"));
            return;
        }
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 31 ? last.isMock() : last.isFromMockProvider()) {
            listener.onLocationChanged(new AMapLocation(ERROR_MOCK, "定位结果来自模拟位置"));
            return;
        }
        int type = LocationManager.GPS_PROVIDER.equals(last.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_NETWORK;
        listener.onLocationChanged(new AMapLocation(last, type));
    }
}
