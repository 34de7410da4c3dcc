/*
 * Declares what an ad provider implements: create and initialize a manager, report whether an ad
 * code is ready, and load a rewarded ad.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.app.Activity;

public interface IAdManager {
    /**
     * @return 返回用于后续操作的广告管理对象
     */
    IAdManager getInstance(Activity context, String APP_ID, String CODE_ID,String appName);
    boolean isAdShow(String CODE_ID);
    void loadRewardAd(Activity context, String CODE_ID);

}
