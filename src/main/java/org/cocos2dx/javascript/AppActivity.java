/*
 * Starts the game's activity. After the engine's own onCreate it lays the ad containers over the
 * engine view and calls getInstance with this activity on each manager in turn. It then parses
 * appconfig.json and hands the ad code list to a new AdvertisingManager, which is not kept here.
 * It also passes on a late location grant, so that locating starts once the user allows it.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import org.cocos2dx.javascript.AdManagerNew.AdvertisingManager;
import org.cocos2dx.javascript.AdManagerNew.AppConfigManager;
import org.cocos2dx.javascript.AdManagerNew.DeviceIDManager;
import org.cocos2dx.javascript.AdManagerNew.MapLocationManager;
import org.cocos2dx.javascript.AdManagerNew.WXAPI;
import org.cocos2dx.javascript.server.LoginServer;
import org.cocos2dx.javascript.util.SecurityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 广告容器盖在引擎画面之上
        addContentView(getLayoutInflater().inflate(R.layout.ad_containers, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        DeviceIDManager.getInstance(this, getString(R.string.channel_id));
        SecurityUtils.getInstance(this);
        // loginTourist 与 login 之后以 getInstance(null) 取到这个实例
        LoginServer.getInstance(this);
        WXAPI.getInstance(this);
        MapLocationManager.getInstance(this);

        AppConfigManager.AppConfig appConfig = AppConfigManager.getInstance(AdvertisingManager.getJson(this, "appconfig.json")).getAppConfig();
        new AdvertisingManager(this, appConfig.adCodeConfigList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MapLocationManager 不会重试，授权到达后在这里开始定位
        if (requestCode == MapLocationManager.LOCATION_REQUEST_CODE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Reached only when the first result is PERMISSION_GRANTED, and only index 0 is read.
            // An empty result array, which Android gives when the request is interrupted, skips
            // locating.
            MapLocationManager.getInstance(this).startLocation();
        }
    }
}
