// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, which no registry serves: it serves one blank
// reward video (see KsAdSDK).
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    /** Answers on the main thread: one ad for a positive scene id after a successful start, else onError. */
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        // Unlike the real SDK, no request goes out: the answer rests only on a successful start
        // and the scene id.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!KsAdSDK.started || scene.posId <= 0) {
                listener.onError(40003, "no ad: the SDK has not started or the scene id is not positive");
                return;
            }
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }
}
