// Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry serves: it serves blank
// placeholder ads (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * One blank ad of any kind. Its view is one solid colour with the word "AD"; tapping a banner's
 * view stands for the user's dislike. A video "plays" for VIDEO_MILLIS on the main looper.
 */
class BlankAd implements CSJSplashAd, TTNativeExpressAd, TTFullScreenVideoAd, TTRewardVideoAd, MediationBaseManager {
    static final long VIDEO_MILLIS = 5000;
    static final long SPLASH_MILLIS = 3000;

    private final Context context;
    private final AdSlot adSlot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private View view;
    private SplashAdListener splashListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private RewardAdInteractionListener rewardListener;

    BlankAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    private View placeholder(int color, int width, int height) {
        TextView text = new TextView(context);
        text.setText("AD");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(color);
        text.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return text;
    }

    @Override
    public MediationBaseManager getMediationManager() {
        return this;
    }

    /**
     * Fixed network name and ecpm for any ad; the public SDK reports the figures of the ad
     * actually shown.
     */
    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(adSlot.codeId, "pangle", "100");
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        splashListener = listener;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        view = placeholder(Color.rgb(46, 125, 50), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(view);
        splashListener.onSplashAdShow(this);
        main.postDelayed(() -> splashListener.onSplashAdClose(this, 1), SPLASH_MILLIS);
    }

    /**
     * The listener is dropped, so onRenderSuccess, onAdShow and onAdClicked never arrive; the
     * public SDK reports rendering and showing to it.
     */
    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public View getExpressAdView() {
        if (view == null) {
            view = placeholder(Color.rgb(21, 101, 192), adSlot.width, adSlot.height);
            view.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "不感兴趣", false);
                }
            });
        }
        return view;
    }

    @Override
    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        fullScreenListener.onAdShow();
        main.postDelayed(() -> {
            fullScreenListener.onVideoComplete();
            fullScreenListener.onAdClose();
        }, VIDEO_MILLIS);
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        rewardListener.onAdShow();
        main.postDelayed(() -> {
            rewardListener.onVideoComplete();
            Bundle extras = new Bundle();
            if (adSlot.mediationAdSlot != null) {
                extras.putString("gromoreExtra", (String) adSlot.mediationAdSlot.getExtraObject("gromoreExtra"));
            }
            extras.putString("reward_name", "reward");
            extras.putInt("reward_amount", 1);
            extras.putFloat("reward_propose", 1f);
            rewardListener.onRewardArrived(true, 0, extras);
            rewardListener.onAdClose();
        }, VIDEO_MILLIS);
    }
}
