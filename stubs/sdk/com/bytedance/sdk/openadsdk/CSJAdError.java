// Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry serves: it serves blank
// placeholder ads (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final String msg;

    public CSJAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
