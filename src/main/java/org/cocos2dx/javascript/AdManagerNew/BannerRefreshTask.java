/*
 * A TimerTask that, when it fires on the timer's thread, calls AdBanner.loadBannerAd for the
 * listener's container to start the next banner load.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.util.Log;

import java.util.TimerTask;

// 定时重新加载banner，实现轮播
class BannerRefreshTask extends TimerTask {
    final BannerLoadListener listener;

    BannerRefreshTask(BannerLoadListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        Log.i("gameAD","banner轮播");
        listener.adBanner.loadBannerAd(listener.containerId);
    }
}
