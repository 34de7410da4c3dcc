/*
 * Drives the KsAdSDK library for rewarded videos. getInstance stores the app id, ad code and name
 * in static fields, initializes and starts the SDK, and returns a new manager. loadRewardAd then
 * requests a video for the stored code. When the load listener receives a non-empty list, it shows
 * the first ad in portrait through showRewardVideoAd, which attaches a listener that logs playback
 * events. Because the settings are static, every instance shares whatever the most recent
 * getInstance call stored.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;
import java.util.Map;

public class KSAdManager implements IAdManager {
    private static Activity mContext;
    /**
     * Parsed from the string code in getInstance and used as the scene id for every ad request.
     */
    private static Long CODE_ID;
    private static String APP_ID;

    private static String APP_NAME;
    /**
     * Builds the SDK config with debug logging and notifications enabled. Its start callback only
     * logs success, or the failure code and message.
     */
    private void init(Activity context,String appID,String appName){
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appID)
                .appName(appName)
                .showNotification(true)
                .debug(true)//是否开启调试日志
                .setStartCallback(new KsInitCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        Log.e("gameAD","快手ad初始化失败 code:"+code+" msg:"+msg);
                    }
                    @Override
                    public void onSuccess() {
                        Log.i("gameAD","快手ad初始化成功");
                    }
                })
                .build());
        //初始化后调用start
        KsAdSDK.start();
    }

    private void showRewardVideoAd(@Nullable KsVideoPlayConfig videoPlayConfig,KsRewardVideoAd mRewardVideoAd) {
        // A null ad, or one whose isAdEnable() is false, is skipped with a log line, so nothing is
        // shown.
        if (mRewardVideoAd == null || !mRewardVideoAd.isAdEnable()) {
            Log.i("gameAD", "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            return;
        }

        // Attached before the ad is shown below. Each callback here either logs or does nothing,
        // and none of them grants a reward in this code.
        mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.i("gameAD", "激励视频广告点击");
            }

            @Override
            public void onPageDismiss() {
                Log.i("gameAD", "激励视频广告关闭");
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                Log.i("gameAD", "激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                Log.i("gameAD", "激励视频广告播放完成");
                Log.i("gameAD", "广告信息 ecpm:" + mRewardVideoAd.getECPM());
            }

            @Override
            public void onVideoPlayStart() {
                Log.i("gameAD", "激励视频广告播放开始");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
            }

            public void onRewardVerify() {
                Log.i("gameAD", "激励视频广告获取激励");
            }

            @Override
            public void onRewardVerify(Map<String, Object> map) {
            }

            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                Log.i("gameAD", "激励视频广告分阶段获取激励");
            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {
            }
        });
        Log.i("gameAD", "广告信息 ecpm:" + mRewardVideoAd.getECPM());
        // Shows on the activity stored by getInstance. showPortrait passes a null config, while
        // showLandscape passes one built with showLandscape(true).
        mRewardVideoAd.showRewardVideoAd(mContext, videoPlayConfig);
    }

    @Override
    public IAdManager getInstance(Activity context, String APP_ID, String CODE_ID, String APP_NAME) {
        KSAdManager.CODE_ID = Long.parseLong(CODE_ID);
        Log.i("gameAD","INIT CODE:"+Long.parseLong(CODE_ID)+" CODE VALUE:"+KSAdManager.CODE_ID);
        KSAdManager.APP_NAME = APP_NAME;
        KSAdManager.mContext = context;
        KSAdManager.APP_ID = APP_ID;
        KSAdManager ksAdManager = new KSAdManager();
        ksAdManager.init(context,APP_ID,APP_NAME);
        return ksAdManager;
    }

    @Override
    public boolean isAdShow(String CODE_ID) {

        // Returns false for every code, whatever has been loaded.
        return false;
    }

    @Override
    public void loadRewardAd(Activity context, String CODE_ID) {

       // Both parameters are unused. The request uses the static CODE_ID from the last getInstance
       // call, and the returned ad is dropped.
       requestRewardAd();
    }
    /**
     * The one-element array lets the anonymous listener store the loaded ad, because captured
     * locals must be effectively final. The return value is whatever the array holds when
     * loadRewardVideoAd returns. Showing is triggered from onRewardVideoAdLoad, not from this
     * return value.
     */
    public KsRewardVideoAd requestRewardAd(){
        Log.i("gameAD","CODE:"+CODE_ID +"APP_NAME:"+APP_NAME);
        KsRewardVideoAd[] mRewardVideoAd = {null};
        KsScene scene = new KsScene.Builder(CODE_ID)
                .build();
        // 加载激励视频
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.i("gameAD","激励视频广告请求失败"+code+msg);
            }
            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                // A null or empty list leaves the ad unset and shows nothing. Only the first entry
                // of a longer list is used.
                if(adList!=null && adList.size() > 0){
                    mRewardVideoAd[0] = adList.get(0);
                    Log.i("gameAD","激励视频广告数据请求且资源缓存成功");
                    //广告请求且资源缓存成功，以竖屏样式展示激励广告
                    showPortrait(mRewardVideoAd[0]);
                }
            }
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                Log.i("gameAD","激励视频广告数据请求成功");
            }
        });
        return mRewardVideoAd[0];
    }

    /**
     * Takes the same path as showPortrait, but with a config that sets showLandscape(true).
     */
    public void showLandscape(KsRewardVideoAd mRewardVideoAd) {
        // 以横屏样式展示广告
        showRewardVideoAd(new KsVideoPlayConfig.Builder()
                .showLandscape(true)
                .build(),mRewardVideoAd);
    }

    public void showPortrait(KsRewardVideoAd mRewardVideoAd) {
        // 以竖屏样式展示广告
        showRewardVideoAd(null,mRewardVideoAd);
    }


}
