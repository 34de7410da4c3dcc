/*
 * Robolectric tests of what AppActivity sets up when it starts: the ad SDK, banners and splash
 * from the shipped config, the channel id, location with and without permission, config parsing,
 * the device id and the JS bridge. Each test starts the activity through AppTestBase.start, after
 * statics have been cleared, so what it checks comes from this start alone.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.javascript.AdManagerNew.AdvertisingManager;
import org.cocos2dx.javascript.AdManagerNew.AppConfigManager;
import org.cocos2dx.javascript.AdManagerNew.DeviceIDManager;
import org.cocos2dx.javascript.AdManagerNew.MapLocationManager;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppActivityTest extends AppTestBase {

    @Test
    public void startSetsUpTheAdsFromTheShippedConfig() {
        AppActivity activity = start();

        assertEquals(1, count("gameAD", "穿山甲初始化成功"));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.rl_banner_top)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.rl_banner_bottom)).getChildCount());
        assertTrue(AdvertisingManager.adManagerKV.containsKey("REWARD"));
        assertTrue(AdvertisingManager.adFullScreenKV.containsKey("FULL_SCREEN_HALF"));
        assertEquals("default", DeviceIDManager.getChannelId());
    }

    @Test
    public void splashFillsItsContainerAndHidesWhenItCloses() {
        ViewGroup splash = start().findViewById(R.id.splash_container);
        assertEquals(1, splash.getChildCount());
        assertEquals(View.VISIBLE, splash.getVisibility());

        // The splash stays visible until the clock moves 5 s; after that it is GONE but still in
        // the layout.
        later(5000);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void locationStartsAtOnceWhenPermittedAndKeepsTheFix() {
        // The grant is in place before start, so the fix is taken without any
        // onRequestPermissionsResult call.
        Location fix = allowLocation(true);
        start();

        MapLocationManager.LocationInfo info = MapLocationManager.getLocationInfo();
        // A delta of 0 means the kept fix must carry exactly the values allowLocation set.
        assertEquals(fix.getLatitude(), info.latitude, 0);
        assertEquals(fix.getLongitude(), info.longitude, 0);
        assertEquals(fix.getAccuracy(), info.accuracy, 0);
    }

    @Test
    public void withoutPermissionLocationWaitsForTheGrant() {
        allowLocation(true);
        // allowLocation grants the permission itself, so the denial must come after it to take
        // effect.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppActivity activity = start();
        assertNull(MapLocationManager.getLocationInfo());
        // start has asked for the permission with LOCATION_REQUEST_CODE and has no fix yet.
        assertEquals(MapLocationManager.LOCATION_REQUEST_CODE.intValue(), shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Both the grant and the callback are supplied by hand here; the callback is what makes
        // AppActivity start locating.
        activity.onRequestPermissionsResult(MapLocationManager.LOCATION_REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(MapLocationManager.getLocationInfo());
    }

    @Test
    public void locationErrorsShowTheirToast() {
        // The app ends 2 s after the toast; the main looper is not let that far.
        allowLocation(false);
        // With GPS off and the network provider off, start shows the location-check toast and
        // keeps no fix.
        start();
        assertEquals("请检查定位是否开启", ShadowToast.getTextOfLatestToast());
        assertNull(MapLocationManager.getLocationInfo());
    }

    @Test
    public void mockLocationShowsItsToast() throws Exception {
        // A fix marked as mock gives its own toast and is not kept.
        allowLocation(true).setMock(true);
        start();
        assertEquals("请关闭模拟程序！", ShadowToast.getTextOfLatestToast());
        assertNull(MapLocationManager.getLocationInfo());
    }

    @Test
    public void configParsesAndMalformedOrMissingJsonLeavesNone() throws Exception {
        assertEquals("banner", AppConfigManager.getInstance("{\"adCodeConfigList\":[{\"codeId\":\"B\",\"type\":\"banner\"}]}")
                .getAppConfig().adCodeConfigList.get(0).type);
        // Statics are cleared between parses, so each getInstance parses its own input rather than
        // answering with an earlier result.
        clearAppState();
        assertNull(AppConfigManager.getInstance("{not json").getAppConfig());
        clearAppState();
        assertNull(AppConfigManager.getInstance(null).getAppConfig());
    }

    @Test
    public void deviceIdIsTheAndroidIdElseAKeptRandomId() {
        start();
        String kept = DeviceIDManager.getDeviceId();
        assertNotNull(kept);
        assertEquals(kept, DeviceIDManager.getDeviceId());

        // Once ANDROID_ID is set it is returned in place of the kept id, so the kept id is used
        // only while the setting is empty.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceIDManager.getDeviceId());
    }

    @Test
    public void callJSFunctionEvaluatesTheScript() {
        start();
        // The script reaches the JS log unchanged.
        AdvertisingManager.callJSFunction("window.ping(1)");
        assertEquals("window.ping(1)", awaitJs("ping"));
    }
}
