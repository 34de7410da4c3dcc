/*
 * Requests a full-screen video ad for the stored code id and shows it on the stored activity once
 * the SDK reports its material cached. loadInterstitialFullAd builds the slot, and the cached
 * callback passes the ad to showInterstitialFullAd. That method attaches an interaction listener,
 * then starts playback. When a video completes, the listener calls
 * AdvertisingManager.showAdFullScreen with "FULL_SCREEN_HALF", so control passes back to that
 * class. Load errors are only logged and are not retried.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class AdFullScreen {
    private Activity mActivity;
    private String CODE_ID;

    public AdFullScreen(String codeId, Activity mActivity){
        CODE_ID=codeId;
        this.mActivity=mActivity;
    }
    /**
     * 创建AdSlot对象，设置广告id、方向和静音等参数
     *
     */
    private AdSlot buildInterstitialFullAdSlot() {
        // The mediation slot asks for playback with sound (muted false), and the orientation value
        // 1 is passed to the SDK as given.
        return new AdSlot.Builder()
                .setCodeId(CODE_ID)
                .setOrientation(1)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(false)
                                .build()
                )
                .build();
    }

    /**
     * 展示全屏视频广告
     *
     */
    private void showInterstitialFullAd(Activity activity, final TTFullScreenVideoAd fullScreenAd) {
        // Returns without showing when either argument is null.
        if (activity == null || fullScreenAd == null) {
            return;
        }
        //设置全屏视频广告交互回调
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The manager and its eCPM info are both null-checked before the eCPM, network
                // name and slot id of the shown ad are read.
                MediationBaseManager mediationManager = fullScreenAd.getMediationManager();
                if (mediationManager != null) {
                    final MediationAdEcpmInfo adEcpm = mediationManager.getShowEcpm();
                    if (adEcpm != null) {
                        final String showEcpm = adEcpm.getEcpm();
                        final String adnName = adEcpm.getSdkName();
                        final String slotId = adEcpm.getSlotId();
                    }
                }
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onVideoComplete() {
                Log.i("gameAD","插屏播放完毕");
                // Finishing a video leads straight to this call with the "FULL_SCREEN_HALF" key.
                // Closing or skipping the video calls nothing here.
                AdvertisingManager.showAdFullScreen("FULL_SCREEN_HALF");

            }

            @Override
            public void onSkippedVideo() {

            }
        });
        //展示广告
        fullScreenAd.showFullScreenVideoAd(activity);

    }

    public void loadInterstitialFullAd() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        //请求广告，结果通过回调返回
        mTTAdNative.loadFullScreenVideoAd(buildInterstitialFullAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed request is only logged. Nothing is retried or shown.
                Log.e("gameAD","插屏错误code:"+code+"msg:"+message);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            // The ad passed here is ignored. Display waits for the cached callback below, which
            // receives the ad again.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

            }

            //素材缓存完成后展示广告
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                showInterstitialFullAd(mActivity,ad);

            }
        });
    }
}
