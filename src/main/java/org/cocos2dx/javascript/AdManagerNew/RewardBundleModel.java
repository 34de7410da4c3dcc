/*
 * Keeps the given Bundle itself, without copying it, and answers each getter from it by a fixed
 * key. Absent keys give null, 0 and 0.0, and a null Bundle fails only once a getter runs.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.os.Bundle;

/**
 * Reads the reward's name, amount and proposed share from the extras that onRewardArrived
 * receives.
 */
public class RewardBundleModel {
    private final Bundle extraInfo;

    public RewardBundleModel(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getRewardName() {
        return extraInfo.getString("reward_name");
    }

    public int getRewardAmount() {
        return extraInfo.getInt("reward_amount");
    }

    public float getRewardPropose() {
        return extraInfo.getFloat("reward_propose");
    }
}
