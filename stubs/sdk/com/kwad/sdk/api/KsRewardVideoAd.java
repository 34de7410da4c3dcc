// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, which no registry serves: it serves one blank
// reward video (see KsAdSDK).
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Enabled until shown; the video "plays" for VIDEO_MILLIS on the main looper. */
public class KsRewardVideoAd {
    static final long VIDEO_MILLIS = 5000;

    private boolean enabled = true;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify(Map<String, Object> map);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public int getECPM() {
        // Fixed at 100 in this stub, where the real SDK reports the bid price of the loaded ad.
        return 100;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the activity and play config and shows nothing on screen, where the real
     * SDK opens a full-screen video page.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig videoPlayConfig) {
        enabled = false;
        listener.onVideoPlayStart();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onVideoPlayEnd();
            Map<String, Object> reward = new HashMap<>();
            reward.put("rewardVerify", true);
            listener.onRewardVerify(reward);
            listener.onPageDismiss();
        }, VIDEO_MILLIS);
    }
}
