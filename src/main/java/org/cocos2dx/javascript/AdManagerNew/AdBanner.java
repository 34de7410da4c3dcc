/*
 * Loads a banner express ad through the ad SDK into a FrameLayout found by id in the stored
 * activity. The loaded ad, a Timer and the current refresh task are package-visible fields, and
 * BannerLoadListener and BannerRefreshTask read and replace them. loadBannerAd builds a slot sized
 * from the screen and hands the result to a BannerLoadListener. That listener destroys any
 * previous ad, schedules a reload after 40 seconds and calls showBannerView to attach callbacks
 * and place the ad view. Each reload calls loadBannerAd again, so the banner keeps rotating as
 * long as loads return ads.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Timer;
import java.util.TimerTask;

public class AdBanner {
    Activity mActivity;
    TTNativeExpressAd mTTAd;
    Timer timer=new Timer();
    TimerTask timerTask;
    private String CODE_ID;

    public AdBanner(String mCodeId,Activity mActivity){
        CODE_ID=mCodeId;
        this.mActivity=mActivity;
    }


    /**
     * 创建AdSlot对象，设置广告id和期望尺寸
     *
     */
    private AdSlot buildBannerAdslot() {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // The requested height is 13% of the screen height, cut to an int, and the width is the
        // full screen width in pixels. For example, a screen 1920 px tall gives 0.13*1920 = 249.6,
        // which becomes 249.
        int height= (int) (0.13*metrics.heightPixels);
        Log.i("gameAD","banner配置 weith:"+width+"height:"+height);
        return new AdSlot.Builder()
                .setCodeId(CODE_ID)
                //期望的模板广告宽高：屏幕宽度，屏幕高度的13%
                .setImageAcceptedSize(width, height)
                .build();
    }
    /**
     * 渲染广告
     *
     */
    final void showBannerView(Activity activity,final TTNativeExpressAd ad, ViewGroup view) {
        // Does nothing when the ad or the container is null. findViewById returns null for an id
        // that is not in the layout, so this also covers a container id that is not there.
        if (ad == null || view == null) {
            return;
        }
        //监听广告事件
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
                // The mediation manager and its eCPM info can each be null, so each is checked
                // before the eCPM, network name and slot id are read.
                MediationBaseManager mediationManager = ad.getMediationManager();
                if (mediationManager != null) {
                    final MediationAdEcpmInfo adEcpm = mediationManager.getShowEcpm();
                    if (adEcpm != null) {
                        final String showEcpm = adEcpm.getEcpm();
                        final String adnName = adEcpm.getSdkName();
                        final String slotId = adEcpm.getSlotId();
                    }
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int errorCode) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
        // Choosing a dislike reason only empties the container. The refresh task already scheduled
        // is not cancelled here, so a new banner is still loaded when it fires.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                view.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        View bannerAd = ad.getExpressAdView();
        if (bannerAd != null) {
            // Old views are cleared first so that the container holds only the newest banner.
            view.removeAllViews();
            view.addView(bannerAd);
        }
    }
    /**
     * 加载banner广告
     *
     */
    public void loadBannerAd(int containerId) {
        Log.i("gameAD","加载banner");
        // The container is looked up again on every load and passed to the listener, which renders
        // into it.
        FrameLayout view=mActivity.findViewById(containerId);
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        mTTAdNative.loadBannerExpressAd(buildBannerAdslot(), new BannerLoadListener(this, containerId, view));
    }
}
