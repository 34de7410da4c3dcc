/*
 * Obtains a single location fix through the AMap location SDK and keeps it in a static
 * LocationInfo. The first getInstance call stores the activity, builds the client with
 * getDefaultOption and the listener, then starts locating if fine-location permission is already
 * granted. Otherwise it requests the permission with code 10001, and after a grant locating begins
 * only when startLocation is called. Results arrive in onLocationChanged, and getLocationInfo
 * returns the latest fix, or null before the first one.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.Date;

public class MapLocationManager {
    private static MapLocationManager mapLocationManager;

    /**
     * Shared by all callers. It stays null if the constructor in initLocation throws, and
     * startLocation would then throw NullPointerException.
     */
    private static AMapLocationClient locationClient = null;
    private static AMapLocationClientOption locationOption = null;

    public  class LocationInfo{
        public Date time;
        public Integer locationType;
        public double longitude;
        public double latitude;
        public float accuracy;
        public String address;
    }

    /**
     * The latest fix. It stays null until the first successful fix and is replaced with a new
     * object on every fix, never updated in place.
     */
    private static LocationInfo locationInfo;
    private static Activity mActivity;

    // 声明定位监听器，用于接收定位请求结果。
    AMapLocationListener locationListener = location -> {
        onLocationChanged
                (location); };
    /**
     * Passed to requestPermissions so a permission-result handler can recognize this request by
     * comparing codes.
     */
    public static final Integer LOCATION_REQUEST_CODE = 10001;


    /**
     * Sets high-accuracy mode with a single fix (setOnceLocation(true)), address lookup, Wi-Fi
     * scanning and the location cache, a 30000 ms HTTP timeout, a 2000 ms interval and
     * setMockEnable(false). setLocationProtocol is called on the class, so the HTTP protocol
     * applies globally rather than only to this option object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        //设置定位协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        //使用默认语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        mOption.setMockEnable(false);
        return mOption;
    }

    /**
     * mActivity is assigned before initLocation, which reads it. Only the first call's activity is
     * used, and later calls return the existing manager without rechecking permission.
     */
    public static MapLocationManager getInstance(Activity context) {
        if (mapLocationManager == null) {
            synchronized (MapLocationManager.class) {
                if (mapLocationManager == null) {
                    mActivity = context;
                    mapLocationManager = new MapLocationManager();
                    mapLocationManager.initLocation();
                    // Only ACCESS_FINE_LOCATION is checked and requested.
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                        mapLocationManager.startLocation();
                    }else{
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
                    }

                }
            }
        }
        return mapLocationManager;
    }
    public static LocationInfo getLocationInfo(){
        return locationInfo;
    }

    private void initLocation(){
        Log.i("gameAD","高德地图初始化");
        // 高德隐私政策相关设置
        AMapLocationClient.updatePrivacyShow(mActivity,true, true);
        AMapLocationClient.updatePrivacyAgree(mActivity,true);
        // A constructor failure is only logged, which leaves locationClient null and no listener
        // registered.
        try {
            locationClient = new AMapLocationClient(mActivity);
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
        }catch (Exception e){
            Log.e("gameAD","高德地图初始化异常:"+e);
        }
    }
    /**
     * A null location is ignored, and only getErrorCode() == 0 records a fix. Error 12 or 15 shows
     * a toast and ends the process with System.exit(0) two seconds later. Any other value is only
     * logged.
     */
    private void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                locationInfo = new LocationInfo();
                locationInfo.locationType = aMapLocation.getLocationType();
                locationInfo.latitude = aMapLocation.getLatitude();
                locationInfo.longitude = aMapLocation.getLongitude();
                locationInfo.accuracy = aMapLocation.getAccuracy();
                // getTime() gives the fix time in milliseconds since the epoch, which is wrapped
                // as a Date.
                locationInfo.time = new Date(aMapLocation.getTime());
                locationInfo.address = aMapLocation.getAddress();
                // 定位成功回调信息，设置相关消息
                Log.i("gameAD", "星    数    : " + aMapLocation.getSatellites() + "\n");
                Log.i("gameAD", "国    家    : " + aMapLocation.getCountry() + "\n");
                Log.i("gameAD", "省            : " + aMapLocation.getProvince() + "\n");
                Log.i("gameAD", "市            : " + aMapLocation.getCity() + "\n");
                Log.i("gameAD", "城市编码 : " + aMapLocation.getCityCode() + "\n");
                Log.i("gameAD", "区            : " + aMapLocation.getDistrict() + "\n");
                Log.i("gameAD", "区域 码   : " + aMapLocation.getAdCode() + "\n");
                Log.i("gameAD", "地    址    : " + aMapLocation.getAddress() + "\n");
                Log.i("gameAD", "兴趣点    : " + aMapLocation.getPoiName() + "\n");
            } else {
                //定位失败
                Log.e("gameAD", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                if (aMapLocation.getErrorCode() == 12) {
                    Toast.makeText(mActivity,"请检查定位是否开启", 2000).show();
                    // new Handler() binds to the Looper of the thread delivering this callback, so
                    // the delayed exit is posted there.
                    new Handler().postDelayed(() -> {
                        System.exit(0);
                    }, 2000);
                } else if (aMapLocation.getErrorCode() == 15) {
                    Toast.makeText(mActivity,"请关闭模拟程序！", 2000).show();
                    new Handler().postDelayed(() -> {
                        System.exit(0);
                    }, 2000);
                }
            }
        }
    }
    public void startLocation(){

        // Depends on initLocation having created locationClient, which getInstance does first.
        locationClient.startLocation();
    }


}
