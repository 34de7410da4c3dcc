// Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry serves: it serves blank
// placeholder ads (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Loads answer on the main thread: the listener's error without a started SDK or a code id,
 * otherwise one blank ad.
 */
class BlankAdNative implements TTAdNative {
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad: the SDK has not started or the code id is empty";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    BlankAdNative(Context context) {
        this.context = context;
    }

    /** Posts the refusal without a started SDK or a code id, else the serving. */
    private void answer(AdSlot adSlot, Runnable refusal, Runnable serving) {
        boolean served = TTAdSdk.started && adSlot.codeId != null && !adSlot.codeId.isEmpty();
        main.post(served ? serving : refusal);
    }

    /**
     * The timeout is ignored and the answer is posted at once; the public SDK reports a load
     * failure when the timeout passes first.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        answer(adSlot, () -> listener.onSplashLoadFail(new CSJAdError(NO_AD_MSG)), () -> {
            BlankAd ad = new BlankAd(context, adSlot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(adSlot, () -> listener.onError(NO_AD, NO_AD_MSG), () -> {
            BlankAd ad = new BlankAd(context, adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        answer(adSlot, () -> listener.onError(NO_AD, NO_AD_MSG),
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new BlankAd(context, adSlot))));
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(adSlot, () -> listener.onError(NO_AD, NO_AD_MSG), () -> {
            BlankAd ad = new BlankAd(context, adSlot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }
}
