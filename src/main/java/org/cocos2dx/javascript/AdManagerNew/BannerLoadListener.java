/*
 * Handles the banner load result for one AdBanner and its container. It replaces the previous ad
 * with the first one returned, schedules a single reload after 40 seconds on the AdBanner's timer,
 * and renders the new ad into the container. It writes straight into AdBanner's mTTAd, timer and
 * timerTask fields.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;
import java.util.Timer;

class BannerLoadListener implements TTAdNative.NativeExpressAdListener {
    final int containerId;
    final FrameLayout layout;
    final AdBanner adBanner;

    BannerLoadListener(AdBanner adBanner, int containerId, FrameLayout layout) {
        this.adBanner = adBanner;
        this.containerId = containerId;
        this.layout = layout;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("gameAD", "banner错误 code" + code + " msg:" + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Log.i("gameAD", "onNativeExpressAdLoad");
        //新广告拉取后，先销毁旧广告并取消之前还未执行的定时器，再进行后续的处理
        if (adBanner.mTTAd != null) {
            adBanner.mTTAd.destroy();
            // A cancelled java.util.Timer cannot schedule again (schedule throws
            // IllegalStateException), so a fresh Timer replaces it. Cancelling also drops the
            // pending refresh task.
            adBanner.timer.cancel();
            adBanner.timer = new Timer();
        }
        // With an empty or null list the old ad is already destroyed and nothing is scheduled, so
        // rotation stops until loadBannerAd is called again.
        if (ads == null || ads.size() == 0) {
            return;
        }
        adBanner.mTTAd = ads.get(0);
        adBanner.timerTask = new BannerRefreshTask(this);
        // The delay is 40 * 1000 ms, that is 40 seconds, and the task runs once. Repetition comes
        // only from each later load scheduling a new task.
        adBanner.timer.schedule(adBanner.timerTask, 40 * 1000);
        adBanner.showBannerView(adBanner.mActivity, adBanner.mTTAd, layout);
    }
}
