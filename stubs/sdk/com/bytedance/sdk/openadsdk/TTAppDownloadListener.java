// Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry serves: it serves blank
// placeholder ads (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalLength, long currLength, String appName, String fileName);

    void onDownloadPaused(long totalLength, long currLength, String appName, String fileName);

    void onDownloadFailed(long totalLength, long currLength, String appName, String fileName);

    void onInstalled(String appName, String fileName);

    void onDownloadFinished(long totalLength, String appName, String fileName);
}
