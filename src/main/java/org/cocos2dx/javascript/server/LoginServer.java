/*
 * Logs a player in against the game server and hands the outcome to the JavaScript layer. login
 * gathers the login code and type, device and app details, the last known location and the
 * SecurityUtils checks into one form. It posts the form to /user/login through NetworkUtils. On a
 * 200 reply it stores the token and uid with TokenManager and starts HeartbeatManager with the
 * token. Every outcome ends in exactly one AdvertisingManager.callJSFunction call: the login
 * callback, a hint or a toast.
 */
package org.cocos2dx.javascript.server;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AdManagerNew.AdvertisingManager;
import org.cocos2dx.javascript.AdManagerNew.AppConfigManager;
import org.cocos2dx.javascript.AdManagerNew.Config;
import org.cocos2dx.javascript.AdManagerNew.DeviceIDManager;
import org.cocos2dx.javascript.AdManagerNew.HeartbeatManager;
import org.cocos2dx.javascript.AdManagerNew.MapLocationManager;
import org.cocos2dx.javascript.storage.TokenManager;
import org.cocos2dx.javascript.util.NetworkUtils;
import org.cocos2dx.javascript.util.SecurityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginServer {
    private static LoginServer instance;
    private Activity activity;

    private LoginServer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps one instance per Activity: a non-null Activity that differs from the held one replaces
     * the instance, while null returns the current one. The check is repeated inside the lock so
     * two threads racing here build only one instance.
     */
    public static LoginServer getInstance(Activity activity) {
        if (instance == null || activity != null && activity != instance.activity) {
            synchronized (AppConfigManager.class) {
                if (instance == null || activity != null && activity != instance.activity) {
                    instance = new LoginServer(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Logs in with the device id as the code and login type "3", using whichever instance was last
     * built by getInstance.
     */
    public static void loginTourist(){
        Log.i("gameAD", "游客登录");
        String deviceId = DeviceIDManager.getDeviceId();
        getInstance(null).login(deviceId, "3");
    }
    public void login(String code, String loginType) {
        Map<String, String> formData = new HashMap<>();
        formData.put("code", code);
        formData.put("loginType", loginType);
        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String adrVersion = Build.VERSION.RELEASE;
        formData.put("brand", brand);
        formData.put("model", model);
        // appVersion is the numeric versionCode; if the package lookup fails, the field is left
        // out rather than sent empty.
        try {
            formData.put("appVersion", ""+activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        formData.put("adrVersion", adrVersion);

        // The four location fields are sent only when MapLocationManager returns a result;
        // otherwise all of them are left out.
        MapLocationManager.LocationInfo location = MapLocationManager.getLocationInfo();
        if (location != null) {
            formData.put("latitude", "" + location.latitude);
            formData.put("longitude", "" + location.longitude);
            formData.put("accuracy", "" + location.accuracy);
            formData.put("address", location.address);
        }

        // Each device check is sent as "1" or "0". getInstance(null) reuses the SecurityUtils
        // instance that was built earlier with an Activity.
        SecurityUtils securityUtils = SecurityUtils.getInstance(null);
        formData.put("isADB", securityUtils.isADB() ? "1" : "0");
        formData.put("isRoot", securityUtils.isRoot() ? "1" : "0");
        formData.put("isDevelopment", securityUtils.isDevelopment() ? "1" : "0");
        formData.put("isVPN", securityUtils.isVPN() ? "1" : "0");
        formData.put("isUSBDebug", securityUtils.isUsbDebug() ? "1" : "0");
        formData.put("isNetworkProxy", securityUtils.isNetworkProxy() ? "1" : "0");
        formData.put("isSim", securityUtils.isSim() ? "1" : "0");
        formData.put("isNetworkOperators", securityUtils.isNetworkOperators() ? "1" : "0");
        formData.put("deviceId", DeviceIDManager.getDeviceId());
        // Falls back to an empty string because sendRequest drops null values, so this keeps
        // channelId always present in the form.
        formData.put("channelId", DeviceIDManager.getChannelId() != null ? DeviceIDManager.getChannelId() : "");

        if (Config.AUDIT) {
            formData.put("audit", "1");

        }

        // An empty map adds no headers in sendRequest.
        Map<String, String> headers = new HashMap<>();
        NetworkUtils.getInstance().sendRequest("/user/login", "POST", formData, headers, new NetworkUtils.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.i("Cocos WXAPI", data.toString());
                try {
                    String js = "";
                    if (data.getInt("code") == 200) {
                        // 登录成功
                        String token = data.getJSONObject("data").getString("token");
                        String uid = data.getJSONObject("data").getString("uid");
                        // The token is stored only when non-blank, but HeartbeatManager is given
                        // it either way.
                        if (token != null && !token.isBlank()) {
                            TokenManager.storeToken(activity.getApplicationContext(), token, uid);
                        }
                        HeartbeatManager.getInstance(token);

                        // The whole server reply, token and uid included, is passed to the page's
                        // wxloginCallback.
                        js = "window[\"wxloginCallback\"].callback(" + data.toString() + ")";

                    } else if (data.getInt("code") == 50004) {
                        // 以提示框显示服务端返回的消息
                        js = "window[\"showHint\"].toast(" + JSONObject.quote(data.getString("msg")) + ")";
                    } else {
                        // 其他的错误原因
                        js = "window[\"toast\"].toast(" + JSONObject.quote(data.getString("msg")) + ")";
                    }
                    // Messages go through JSONObject.quote so quotes or newlines in them become a
                    // valid JS string literal; this one call serves all three branches.
                    AdvertisingManager.callJSFunction(js);
                } catch (JSONException e) {
                    onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Reached for transport errors, non-2xx status, unparsable bodies and malformed
                // replies alike; the player sees only a generic login-failed toast.
                Log.e("WXAPI" , "请求失败"+e.getMessage());
                AdvertisingManager.callJSFunction("window[\"toast\"].toast(" + JSONObject.quote("登录失败") + ")");
            }
        });
    }

}
