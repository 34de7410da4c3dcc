/*
 * Runs the game's ad mediation SDK for one reward code. getInstance stores the app id, reward code
 * id and app name in static fields, starts the SDK, loads a splash ad into the layout's splash
 * container and asks AdvertisingManager to show the top and bottom banners. loadRewardAd builds a
 * reward slot that carries a server-issued adId, shows the video once it is cached, and records in
 * the static adShowMap whether that adId reached the screen. When the video closes, a valid reward
 * is confirmed by a POST to /award/get, and the outcome goes to window["AdManager"].callback as a
 * JSON state, followed by banners and a half-screen interstitial. Because configuration and the
 * activity are static, every instance uses the values from the latest getInstance call.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.storage.TokenManager;
import org.cocos2dx.javascript.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager implements IAdManager{

    private static AdManager adManager;
    /**
     * Shared by every instance and set in getInstance: used for toasts, screen metrics, token and
     * uid lookups, and the app version sent with the reward request.
     */
    private static Activity mActivity;
    /**
     * Static so that the splash render callback, which runs after loadSplashAd has returned, can
     * find the container that getInstance looked up.
     */
    private static FrameLayout mSplashContainer;
    private FrameLayout bottomBannerContainer;
    private FrameLayout topBannerContainer;
    /**
     * These three are filled by getInstance before the SDK starts; buildConfig reads AD_APP_ID and
     * APP_NAME, and buildRewardAdslot reads AD_AWARD_CODE_ID.
     */
    private static String APP_NAME;
    private static String AD_APP_ID;
    private static String AD_AWARD_CODE_ID;
    // 记录各广告是否已展示
    private static Map<String, Boolean> adShowMap = new HashMap<>();

    /**
     * TTAdSdk.init takes the configuration built below, and start reports its outcome only through
     * this callback, which only logs, so no caller is told whether initialization failed.
     */
    private void initMediationAdSdk(Context context) {
        //step2:配置聚合sdk信息
        TTAdSdk.init(context, buildConfig(context));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.i("gameAD", "穿山甲初始化成功");
            }

            @Override
            public void fail(int code, String msg) {
                Log.i("gameAD", "穿山甲初始化失败" + code + "msg:" + msg);
            }
        });
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd(Activity activity) {
        //step3:创建开屏广告请求参数AdSlot
        AdSlot adSlot = buildSplashAdslot();
        // A new TTAdNative bound to the given activity is created for each load; the request below
        // gives up after 3500 ms, its last argument, and load success alone only logs, while
        // showing waits for render success.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //step4:请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.i("gameAD", "开屏加载成功");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.e("gameAD", "开屏加载失败:" + csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.i("gameAD", "开屏渲染成功");
                // Reads the static container at render time; if it is null, showSplashAd takes its
                // else branch and only logs.
                showSplashAd(csjSplashAd, mSplashContainer);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e("gameAD", "开屏渲染失败:" + csjAdError.getMsg());
            }
        }, 3500); //设置超时时间
    }

    /**
     * 展示开屏广告
     */
    private void showSplashAd(CSJSplashAd csjSplashAd, FrameLayout bottomContainer){
        // Both the ad and the container must be non-null; otherwise nothing is shown and the
        // container keeps its current visibility.
        if(csjSplashAd!=null && bottomContainer!=null){
            csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    Log.i("gameAD","开屏展示");

                    // 读取展示广告的ecpm、平台、代码位id等信息
                    MediationBaseManager mediationManager = csjSplashAd.getMediationManager();
                    if(mediationManager!=null && mediationManager.getShowEcpm()!=null){
                        MediationAdEcpmInfo ecpmInfo = mediationManager.getShowEcpm();
                        ecpmInfo.getEcpm();
                        ecpmInfo.getSdkName();
                        ecpmInfo.getSlotId();
                    }
                }

                @Override
                public void onSplashAdClick(CSJSplashAd ad) {
                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                    Log.i("gameAD","开屏关闭:"+closeType);
                    // The container is hidden on every close, whatever closeType is; closeType
                    // itself is only logged.
                    bottomContainer.setVisibility(View.GONE);
                }
            });
            Log.i("gameAD","准备展示开屏");
            //step4:渲染开屏广告到自定义容器
            csjSplashAd.showSplashView(bottomContainer);
        }else{
            Log.i("gameAD","开屏展示退出"+csjSplashAd+"+"+bottomContainer);
        }
    }

    // 加载激励广告
    @Override
    public void loadRewardAd(final Activity activity, String adId) {
        // 先默认广告未展示
        adShowMap.put(adId, false);

        // The slot carries adId inside its extra data, so the same id comes back in
        // onRewardArrived.
        AdSlot adSlot = buildRewardAdslot(adId);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        //step4:请求广告，调用激励视频加载接口
        mTTAdNative.loadRewardVideoAd(adSlot,new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Load errors are toasted through the static mActivity and send nothing to the
                // game, so the 8-second check in AdvertisingManager.showAdReward is what reports
                // state 0.
                logAndToast(mActivity, "errorCode:"+code+"errorMsg:"+message);
            }

            // The no-argument variant does nothing; showing is driven by the overload below that
            // receives the ad.
            @Override
            public void onRewardVideoCached() {
            }

            // 视频缓存完成后展示广告
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i("gameAD", "onRewardVideoCached");
                // Logs the pricing details of the cached ad, then hands the ad, the activity
                // passed in and adId to showRewardAd.
                AdManager.logEcpmInfo(ad.getMediationManager().getShowEcpm());
                showRewardAd(activity, ad, adId);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("gameAD", "onRewardVideoAdLoad");
            }
        });
    }

    // 打印广告ecpm信息
    public static void logEcpmInfo(MediationAdEcpmInfo mediationAdEcpmInfo){
        // Builds one multi-line debug entry from every getter of the info object; it reads the
        // argument directly, while printShowInfo checks for null before calling it.
        Log.d("gameAD", "EcpmInfo: " +
                "\nadn名称 SdkName: " + mediationAdEcpmInfo.getSdkName() +
                ",\n自定义adn名称 CustomSdkName: " + mediationAdEcpmInfo.getCustomSdkName() +
                ",\n代码位Id SlotId: " + mediationAdEcpmInfo.getSlotId() +
                ",\n广告价格 Ecpm: " + mediationAdEcpmInfo.getEcpm() +
                ",\n广告竞价类型 ReqBiddingType: " + mediationAdEcpmInfo.getReqBiddingType() +
                ",\n多阶底价标签 LevelTag: " + mediationAdEcpmInfo.getLevelTag() +
                ",\n多阶底价标签解析失败原因 ErrorMsg: " + mediationAdEcpmInfo.getErrorMsg() +
                ",\nadn请求Id RequestId: " + mediationAdEcpmInfo.getRequestId() +
                ",\n广告类型 RitType: " + mediationAdEcpmInfo.getRitType() +
                ",\nAB实验Id AbTestId: " + mediationAdEcpmInfo.getAbTestId() +
                ",\n场景Id ScenarioId: " + mediationAdEcpmInfo.getScenarioId() +
                ",\n流量分组Id SegmentId: " + mediationAdEcpmInfo.getSegmentId() +
                ",\n流量分组渠道 Channel: " + mediationAdEcpmInfo.getChannel() +
                ",\n流量分组子渠道 SubChannel: " + mediationAdEcpmInfo.getSubChannel() +
                ",\n开发者传入的自定义数据 customData: " + mediationAdEcpmInfo.getCustomData());
    }

    // 打印广告等信息
    public static void printShowInfo(MediationBaseManager mediationManager){
        // Each level is checked for null, so a missing manager or missing show info logs nothing.
        if(mediationManager!=null){
            MediationAdEcpmInfo mediationAdEcpmInfo = mediationManager.getShowEcpm();
            if(mediationAdEcpmInfo!=null){
                AdManager.logEcpmInfo(mediationAdEcpmInfo);
            }
        }
    }

    // 展示激励
    private void showRewardAd(Activity activity, TTRewardVideoAd ttrvad, String adId) {
        // With no activity or ad there is nothing to show, and no callback reaches the game from
        // this path.
        if(activity==null || ttrvad==null){
            Log.e("gameAD", "showRewardAd ttrvad == null ret");
            return ;
        }

        Log.i("gameAD", "showRewardAd");
        // 激励视频 下载监听
        ttrvad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.i("gameAD", "");
            }

            @Override
            public void onDownloadActive(long totallength, long currlength, String appName, String filename) {
                Log.i("gameAD", "开始下载");
            }

            @Override
            public void onDownloadPaused(long totallength, long currlength, String appName, String filename) {
                Log.i("gameAD", "下载暂停");
            }

            @Override
            public void onDownloadFailed(long totallength, long currlength, String appName, String filename) {
                Log.i("gameAD", "下载失败");
            }

            @Override
            public void onInstalled(String appName, String filename) {
                Log.i("gameAD", "应用已安装");
            }

            @Override
            public void onDownloadFinished(long totallength, String appName, String filename) {
                Log.i("gameAD", "下载结束");
            }
        });

        // 激励视频 广告事件监听
        ttrvad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // 是否已获得奖励
            boolean passed = false;
            // rewardAdId is filled from the extra data in onRewardArrived and sent as adId to
            // /award/get, num holds the count from that response, and click becomes 1 once the
            // video bar is clicked. These live in this listener, so each shown ad starts with
            // passed false, click 0 and no rewardAdId.
            String rewardAdId;
            int num = 0;
            int click = 0;
            @Override
            public void onAdShow() {
                Log.i("gameAD", "onAdShow");
                // Marks this adId as shown, so isAdShow returns true and the timeout check in
                // AdvertisingManager.showAdReward sends nothing.
                adShowMap.put(adId, true);

            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("gameAD", "onAdVideoBarClick");
                // 是否点击按钮
                click = 1;
            }

            @Override
            public void onAdClose() {
                Log.i("gameAD", "onAdClose" + " pass:" + passed);

                // passed is set by an onRewardArrived call with a valid reward.
                // Whatever the branch, banners and the FULL_SCREEN_HALF interstitial load right
                // after this block. They do not wait for the /award/get response.
                if (passed) {
                    // 验证奖励
                    Map<String, String> para = new HashMap<String, String>();

                    //准备请求头
                    Map<String, String> headers = new HashMap<>();
                    // The request is authorized with the stored token; the body holds adId, click
                    // as 0 or 1, and the app version code.
                    headers.put("Authorization", TokenManager.getToken(mActivity));
                    para.put("adId", rewardAdId);
                    para.put("click", click+"");
                    try {
                        // If the package lookup throws, appVersion is left out of the body and the
                        // request is still sent.
                        para.put("appVersion", mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode + "");
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }

                    // 定义请求回调
                    NetworkUtils.Callback callback = new NetworkUtils.Callback() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.e("gameAD", "请求奖励结果失败！" + e.toString());
                            // A failed request reports state 0 even though the SDK reported a
                            // valid reward.
                            AdvertisingManager.callJSFunction("window[\"AdManager\"].callback(\"{\\\"state\\\":0}\")");
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                Log.i("gameAD", "请求奖励结果成功" + response);
                                // The response must hold data.num. A missing key throws
                                // JSONException, which onFailure reports as state 0.
                                num = response.getJSONObject("data").getInt("num");
                                String hi = "";
                                if (response.getJSONObject("data").has("hint")) {
                                    hi = response.getJSONObject("data").getString("hint");
                                }
                                // passed is already true on this path, so state is 1. Example: num
                                // 3 and hint ok give {"state":1,"num":3,"hint":" ok"}; the hint
                                // gets a leading space, and a missing hint gives " ".
                                String result = "{\"state\":" + (passed ? 1 : 0) + ",\"num\":" + num + ",\"hint\":" + JSONObject.quote(" " + hi) + "}";
                                // The JSON text is quoted a second time so the JS callback
                                // receives it as one string literal, the same shape as the fixed
                                // state-0 calls.
                                AdvertisingManager.callJSFunction("window[\"AdManager\"].callback(" + JSONObject.quote(result) + ")");

                            } catch (JSONException e) {
                                onFailure(e);
                            } finally {
                                Log.i("gameAD", "请求奖励结果成功 countdown");
                            }
                        }

                    };

                    // The game learns the result only when one of the two callbacks above runs.
                    NetworkUtils.getInstance().sendRequest("/award/get", "POST", para, headers, callback);

                } else {
                    // Closing before a valid reward has arrived reports state 0 without contacting
                    // the server.
                    AdvertisingManager.callJSFunction("window[\"AdManager\"].callback(\"{\\\"state\\\":" + 0 + "}\")");
                }


                // 激励视频关闭，展示banner
                showBanner();
                // 激励视频关闭时 弹出插屏
                AdvertisingManager.showAdFullScreen("FULL_SCREEN_HALF");
            }

            @Override
            public void onVideoComplete() {
                Log.i("gameAD", "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i("gameAD", "onVideoError");
                // Video errors are toasted and logged only; no callback to the game is sent from
                // here.
                logAndToast(mActivity, "视频错误");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.e("gameAD", "Callback --> 广告会回调" + isRewardValid + "rewardType:" + rewardType);

                // RewardBundleModel wraps extraInfo to supply the reward name, amount and proposed
                // percentage for the log below.
                RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);

                // 从extraInfo中获取额外的数据
                String extraData = extraInfo.getString("gromoreExtra");

                Log.e("gameAD", "Callback --> rewardVideoAd has onRewardArrived " +
                        "\n奖励是否有效：" + isRewardValid +
                        "\n奖励类型：" + rewardType +
                        "\n奖励名称：" + rewardBundleModel.getRewardName() +
                        "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                        "\nextra：" +extraData +
                        "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose() );

                // 获取聚合SDK的广告信息
                MediationBaseManager mediation = ttrvad.getMediationManager();

                // 聚合SDK当前广告展示的价格和广告平台类型
                MediationAdEcpmInfo mediationAdEcpmInfo = mediation.getShowEcpm();
                AdManager.logEcpmInfo(mediationAdEcpmInfo);

                // 解析 extraData 并获取 adId
                try {
                    // extraData is read under the same gromoreExtra key that buildRewardAdslot
                    // sets. On JSONException rewardAdId keeps its earlier value, null at first,
                    // and passed still follows isRewardValid afterwards.
                    JSONObject jsonExtraData = new JSONObject(extraData);
                    // Recovers the adId written by buildRewardAdslot; this value, not the
                    // loadRewardAd argument, is what /award/get receives.
                    rewardAdId = jsonExtraData.getString("adId");
                } catch (JSONException e) {
                    Log.e("gameAD", "adId获取失败");
                }

                // 有效奖励已到达，置为true
                if (isRewardValid) passed = true;
            }
        });

        //step7:在获取到广告后展示
        ttrvad.showRewardVideoAd(activity);
    }

    // 构建开屏广告参数
    private AdSlot buildSplashAdslot(){
        //开屏广告图片宽高，单位为px
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();

        // Asks for a splash image the size of the full screen in pixels, for example 1080 by 2340
        // on such a display, under a fixed code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                .build();
        return adSlot;
    }

    // 构建聚合参数
    private TTAdConfig buildConfig(Context context){
        // Mediation is on, SDK debug output is on, multi-process support is off, and privacy
        // answers come from getTTCustomController.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(AD_APP_ID)
                .appName(APP_NAME)
                .useMediation(true)
                .debug(true)
                .themeStatus(0)
                //设置是否支持多进程。
                .supportMultiProcess(false)
                .customController(getTTCustomController())
                .build();
        return ttAdConfig;
    }

    // 构建激励广告参数
    private AdSlot buildRewardAdslot(String adId) {
        // 获取玩家id
        String uid = TokenManager.getUid(mActivity);

        // The extra object is a JSON string with adId placed as is between quotes and ritType set
        // to rewardVideo; the uid from TokenManager ties the view to the player.
        AdSlot adSlot = new AdSlot.Builder()
                //setCodeId:激励视频广告位id。
                .setCodeId(AD_AWARD_CODE_ID)
                // 激励视频广告素材方向：1 为竖版视频
                .setOrientation(1)
                // 激励场景填写
                .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setExtraObject("gromoreExtra","{\"adId\":\"" + adId + "\",\"ritType\":\"rewardVideo\"}")
                                .setMuted(false)
                                .build()
                )
                //用户id
                .setUserID(uid)
                .build();
        return adSlot;
    }

    // 聚合构造参数
    private TTCustomController getTTCustomController(){
        // Every permission query answers true, and the mediation privacy settings allow
        // personalized ads and programmatic recommendation.
        return new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {//是否限制个性化广告
                        return false;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {//是否使用个性化推荐
                        return true;
                    }
                };
            }

        };
    }

    // 展示顶部和底部Banner
    private void showBanner(){
        // Both codes must be registered in AdvertisingManager.adBannerKV; a missing code is logged
        // there and skipped. The second argument is the layout id of the banner holder.
        AdvertisingManager.showAdBanner("BANNER_TOP", R.id.rl_banner_top);
        AdvertisingManager.showAdBanner("BANNER_BOTTOM", R.id.rl_banner_bottom);
    }

    /**
     * Returns a new AdManager, not this. Each call also re-runs SDK init, loads the splash ad and
     * shows the banners.
     */
    @Override
    public IAdManager getInstance(Activity activity, String appId, String awardCodeId, String name) {
        // 全局激励
        mActivity = activity;
        AD_APP_ID = appId;
        AD_AWARD_CODE_ID = awardCodeId;
        APP_NAME = name;

        // 1.初始化广告
        adManager = new AdManager();
        adManager.initMediationAdSdk(mActivity);
        // 开屏广告放进布局的 splash_container
        mSplashContainer = activity.findViewById(R.id.splash_container);
        adManager.loadSplashAd(mActivity);
        // 2.显示banner广告
        showBanner();

        return adManager;
    }

    @Override
    public boolean isAdShow(String adId) {
        // An adId that was never loaded, or was loaded but not yet shown, gives false;
        // Boolean.TRUE.equals also turns the null from a missing key into false.
        return Boolean.TRUE.equals(adShowMap.get(adId));
    }

    private void logAndToast(Activity activity,String message){
        Log.i("gameAD",message);
        // Shows a short toast with the same text as the log entry, using the activity passed in.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
