/*
 * Registers the game's ads, triggers them and passes their results to JavaScript. The constructor
 * sorts each configured code by type into three static maps keyed by code id: reward managers,
 * banners and full-screen interstitials. The static show methods look up an entry and trigger it,
 * and callJSFunction runs script in the Cocos JS engine on its GL thread. showAdReward asks the
 * server for an adId, has the matching AdManager load the rewarded video, and schedules a delayed
 * check that reports a timeout if the ad never appears. The constructor must run before any static
 * method, since they all read the static activity or maps.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.constant.AwardCodeConstant;
import org.cocos2dx.javascript.storage.TokenManager;
import org.cocos2dx.javascript.util.NetworkUtils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingManager {
    public static AppActivity activity;
    public static Map<String, IAdManager> adManagerKV = new HashMap<>();
    public static volatile Map<String, AdBanner> adBannerKV = new HashMap<>();
    public static volatile Map<String, AdFullScreen> adFullScreenKV = new HashMap<>();
    public AdvertisingManager(AppActivity activity, List<AppConfigManager.AdCodeConfig> adConfigs) {
        AdvertisingManager.activity = activity;
        // Config order matters: each reward entry runs AdManager.getInstance, which already calls
        // showAdBanner, so banners listed after it are not yet in adBannerKV and are skipped with
        // a log. A repeated codeId replaces the earlier entry, and an unknown type is ignored.
        for (AppConfigManager.AdCodeConfig adInfo: adConfigs){
            if (AwardCodeConstant.TYPE_REWARD.equals(adInfo.type)){
                adManagerKV.put(adInfo.codeId, new AdManager().getInstance(AdvertisingManager.activity, adInfo.adAppId, adInfo.adAwardCodeId, adInfo.appName));
            }else if(AwardCodeConstant.TYPE_BANNER.equals(adInfo.type)){
                adBannerKV.put(adInfo.codeId, new AdBanner(adInfo.adAwardCodeId, AdvertisingManager.activity));
            }else if(AwardCodeConstant.TYPE_FULL_SCREEN.equals(adInfo.type)){
                adFullScreenKV.put(adInfo.codeId, new AdFullScreen(adInfo.adAwardCodeId, AdvertisingManager.activity));
            }
        }
    }

    /**
     * evalString runs on the GL thread, so the script is posted there after its raw text is
     * logged; the static activity must already be set by the constructor.
     */
    public static void callJSFunction(String str) {
        Log.d("AdvertisingManager", "*****" + str);
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }
        });
    }

    /**
     * Joins the asset's lines with no separator; if opening or reading fails, the text read so far
     * is returned, which is an empty string when the file is missing.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    // Banner广告（code，位置）
    public static void showAdBanner(String codeId,int view){
        // view is a layout id passed on to the banner, as in AdManager.showBanner's
        // R.id.rl_banner_top.
        AdBanner adBanner = adBannerKV.get(codeId);
        if ( adBanner == null){
            Log.e("gameAD", "找不到banner：" + codeId);
            return;
        }
        adBanner.loadBannerAd(view);
    }

    public static void showAdFullScreen(String fullScreenId) {
        AdFullScreen adFullScreen = adFullScreenKV.get(fullScreenId);
        if ( adFullScreen == null){
            Log.e("gameAD", "找不到banner：" + fullScreenId);
            return;
        }
        adFullScreen.loadInterstitialFullAd();
    }

    /**
     * Unlike the AdManager method of the same name, this one only logs and shows no toast.
     */
    public void logAndToast(Activity activity, String message){
        Log.i("gameAD", message);
    }
    /**
     * Requests an adId from /award/pre. Code 200 loads the rewarded ad, code 50006 reports state 0
     * and then shows the FULL_SCREEN_HALF interstitial, and any other code or a failed request
     * reports state 0.
     */
    public static void showAdReward(String codeId) {
        Log.d("gameAD", "showAdReward: **********showAd");
        Map<String, String> para = new HashMap<>();
        // 定义请求回调
        NetworkUtils.Callback callback = new NetworkUtils.Callback() {
            @Override
            public void onFailure(Exception e) {
                Log.e("gameAD", "广告预取结果失败！" + e.toString());
                AdvertisingManager.callJSFunction("window[\"AdManager\"].callback(\"{\\\"state\\\":0}\")");
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int responseCode = response.getInt("code");
                    if (responseCode == 200){
                        String adId = response.getJSONObject("data").getString("adId");
                        // 8秒后检查广告是否已展示
                        new Handler().postDelayed(() -> {
                            // Runs 8000 ms later: the timeout toast and state 0 are sent only if a
                            // manager exists for codeId and adShowMap does not yet hold true for
                            // this adId.
                            IAdManager timeoutManager = AdvertisingManager.adManagerKV.get(codeId);
                            // 检查广告是否仍然未展示
                            if (timeoutManager != null && !timeoutManager.isAdShow(adId) ) {
                                AdvertisingManager.callJSFunction("window[\"toast\"].toast(\"获取广告超时\")");
                                AdvertisingManager.callJSFunction("window[\"AdManager\"].callback(\"{\\\"state\\\":0}\")");
                            }
                        }, 8000);

                        // Loading is posted to the UI thread, where the ad is created and shown.
                        AdvertisingManager.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IAdManager adManager = AdvertisingManager.adManagerKV.get(codeId);
                                // An unregistered codeId sends state 0 here; the timeout check
                                // finds no manager and sends nothing, so the game gets one
                                // callback.
                                if (adManager == null){
                                    AdvertisingManager.callJSFunction("window[\"toast\"].toast(\"广告配置错误\")");
                                    AdvertisingManager.callJSFunction("window[\"AdManager\"].callback(\"{\\\"state\\\":0}\")");
                                }else {
                                    adManager.loadRewardAd(AdvertisingManager.activity, adId);
                                }
                            }
                        });
                    }else if(responseCode == 50006){

                        String m = response.getString("msg");
                        AdvertisingManager.callJSFunction("window[\"toast\"].toast(" + JSONObject.quote(m) + ")");
                        AdvertisingManager.callJSFunction("window[\"AdManager\"].callback(\"{\\\"state\\\":0}\")");
                        // After reporting state 0, the half-screen interstitial is shown in place
                        // of the rewarded video.
                        AdvertisingManager.showAdFullScreen("FULL_SCREEN_HALF");
                    }else {
                        String m = response.getString("msg");
                        AdvertisingManager.callJSFunction("window[\"toast\"].toast(" + JSONObject.quote(m) + ")");
                        AdvertisingManager.callJSFunction("window[\"AdManager\"].callback(\"{\\\"state\\\":0}\")");
                    }
                } catch (JSONException e) {
                    // A malformed response fails before any timeout is set; onFailure reports state 0.
                    onFailure(e);
                }
            }
        };

        //准备请求头
        Map<String, String> headers = new HashMap<>();
        // The headers carry the stored token, and the body carries only the channel id.
        headers.put("Authorization", TokenManager.getToken(activity));
        para.put("channelId", DeviceIDManager.getChannelId());

        NetworkUtils.getInstance().sendRequest("/award/pre", "POST", para, headers, callback);
    }

}
