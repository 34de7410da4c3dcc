// Stand-in for the ad SDK com.bytedance.sdk.openadsdk, which no registry serves: it serves blank
// placeholder ads (see TTAdSdk).
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Map;

/** What the shown ad earned; only the slot, the network and the ecpm are known to the stand-in. */
public class MediationAdEcpmInfo {
    private final String slotId;
    private final String sdkName;
    private final String ecpm;

    public MediationAdEcpmInfo(String slotId, String sdkName, String ecpm) {
        this.slotId = slotId;
        this.sdkName = sdkName;
        this.ecpm = ecpm;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    /**
     * From here on each getter gives null or 0 in this stub, where the real SDK fills them from
     * the shown ad.
     */
    public String getCustomSdkName() {
        return null;
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getLevelTag() {
        return null;
    }

    public String getErrorMsg() {
        return null;
    }

    public String getRequestId() {
        return null;
    }

    public String getRitType() {
        return null;
    }

    public String getAbTestId() {
        return null;
    }

    public String getScenarioId() {
        return null;
    }

    public String getSegmentId() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getSubChannel() {
        return null;
    }

    public Map<String, String> getCustomData() {
        return null;
    }
}
