// Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry serves: it serves blank
// placeholder ads (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** init keeps the config; start takes effect at once and answers success only for a non-empty app id. */
public class TTAdSdk {
    static TTAdConfig config;
    static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        started = false;
    }

    public static void start(Callback callback) {
        started = config != null && config.appId != null && !config.appId.isEmpty();
        if (started) {
            callback.success();
        } else {
            callback.fail(4000, "init with an app id must come before start");
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
