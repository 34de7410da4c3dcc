// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api, which no registry serves: it serves one blank
// reward video (see KsAdSDK).
package com.kwad.sdk.api;

import android.content.Context;

/** init keeps the config; start answers the config's start callback: onSuccess for a non-empty app id. */
public class KsAdSDK {
    static SdkConfig config;
    static boolean started;

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        started = false;
    }

    public static void start() {
        started = config != null && config.appId != null && !config.appId.isEmpty();
        if (config == null || config.startCallback == null) {
            return;
        }
        if (started) {
            config.startCallback.onSuccess();
        } else {
            config.startCallback.onFail(40001, "init with an app id must come before start");
        }
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
