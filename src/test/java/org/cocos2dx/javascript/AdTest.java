/*
 * Robolectric tests of the reward, banner and interstitial flows, driven through
 * AdvertisingManager's static show methods. They are judged by the lines the app logs under the
 * "gameAD" and "JS" tags, by the forms the server records and by the views in the ad containers.
 * Server answers are changed per test by putting one-shot responses in CANNED. The main looper's
 * clock moves only in later(...), so those calls are what carry an ad from one logged step to the
 * next.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.lang.reflect.Method;

import okhttp3.mockwebserver.MockResponse;

import org.cocos2dx.javascript.AdManagerNew.AdManager;
import org.cocos2dx.javascript.AdManagerNew.AdvertisingManager;
import org.cocos2dx.javascript.AdManagerNew.IAdManager;
import org.cocos2dx.javascript.AdManagerNew.KSAdManager;
import org.junit.Test;

public class AdTest extends AppTestBase {
    /**
     * The exact JS the game gets for a failed or withheld reward; the escaped quotes are part of
     * the script the app evaluates.
     */
    static final String STATE_0 = "window[\"AdManager\"].callback(\"{\\\"state\\\":0}\")";
    static final String VIDEO_DONE = "插屏播放完毕";

    /** The game asks for the reward ad; returns the JS callback once the ad has shown and closed. */
    String playReward() {
        // Counts are taken before the show, so the waits below look for new lines and not for ones
        // left by an earlier call. failedClaimsReportState0 calls this twice in one test.
        long shown = count("gameAD", "onAdShow");
        long told = count("JS", "AdManager");
        AdvertisingManager.showAdReward("REWARD");
        await(() -> count("gameAD", "onAdShow") > shown, "the reward ad shown");
        // await runs only tasks already due and never moves the clock, so the callback appears
        // only after this 5 s step.
        later(5000);
        await(() -> count("JS", "AdManager") > told, "the reward's JS callback");
        // The newest JS line is taken as the callback; it is the line whose arrival the await
        // above saw.
        return logs("JS").get(logs("JS").size() - 1);
    }

    @Test
    public void rewardAdClaimsTheRewardThenReloadsBannersAndInterstitial() {
        start();
        String uid = loginTourist();
        long banners = count("gameAD", "加载banner");

        // num and hint come from the server's /award/get answer for this uid's first claim.
        assertEquals("window[\"AdManager\"].callback(\"{\\\"state\\\":1,\\\"num\\\":1,\\\"hint\\\":\\\" 获得第1次奖励\\\"}\")", playReward());
        assertEquals(1, SERVER.user(uid).claimed);
        // The reward brings exactly two more banner-load lines than were logged before it.
        assertEquals(banners + 2, count("gameAD", "加载banner"));
        // One more 5 s step lets the interstitial that follows the reward play to its end. No
        // timeout toast is logged, because the ad showed in time.
        later(5000);
        assertEquals(1, count("gameAD", VIDEO_DONE));
        assertEquals(0, count("JS", "获取广告超时"));
    }

    @Test
    public void failedClaimsReportState0() {
        start();
        loginTourist();
        // First a 500, then a 200 whose data has no num; both claims must end in state 0. Only
        // /award/get is canned, so /award/pre still gets a real adId each time.
        CANNED.put("/award/get", new MockResponse().setResponseCode(500));
        assertEquals(STATE_0, playReward());
        CANNED.put("/award/get", new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{}}"));
        assertEquals(STATE_0, playReward());
    }

    @Test
    public void closeWithoutRewardReportsState0AndClaimsNothing() throws Exception {
        Activity activity = start();
        loginTourist();
        // showRewardAd is reached by reflection with a hand-built ad, so the listener's calls can
        // be driven directly.
        Method show = AdManager.class.getDeclaredMethod("showRewardAd", Activity.class, TTRewardVideoAd.class, String.class);
        show.setAccessible(true);
        show.invoke(new AdManager(), activity, new TTRewardVideoAd() {
            RewardAdInteractionListener listener;

            public void setDownloadListener(TTAppDownloadListener downloadListener) {
            }

            public void setRewardAdInteractionListener(RewardAdInteractionListener rewardListener) {
                listener = rewardListener;
            }

            // Drives the listener synchronously: show, then a reward with rewardVerify false, then
            // close.
            public void showRewardVideoAd(Activity shownOn) {
                Bundle extras = new Bundle();
                // The adId in gromoreExtra matches the "ad-1" passed as the third argument to
                // showRewardAd.
                extras.putString("gromoreExtra", "{\"adId\":\"ad-1\"}");
                listener.onAdShow();
                listener.onRewardArrived(false, 0, extras);
                listener.onAdClose();
            }

            public MediationBaseManager getMediationManager() {
                return () -> new MediationAdEcpmInfo("reward", "pangle", "0");
            }
        }, "ad-1");

        assertEquals(STATE_0, awaitJs("AdManager"));
        // No form reached /award/get, so a reward that is not verified makes no claim.
        assertNull(FORMS.get("/award/get"));
    }

    @Test
    public void usedUpRewardsToastReportState0AndShowTheInterstitial() {
        start();
        loginTourist();
        // The daily-limit answer, NO_MORE_REWARDS in GameServer, makes the game toast the server's
        // msg verbatim, and the interstitial still plays afterwards.
        CANNED.put("/award/pre", new MockResponse().setBody("{\"code\":50006,\"msg\":\"今日奖励已领完\",\"data\":null}"));
        AdvertisingManager.showAdReward("REWARD");

        assertEquals("window[\"toast\"].toast(\"今日奖励已领完\")", awaitJs("toast"));
        assertEquals(STATE_0, awaitJs("AdManager"));
        later(5000);
        assertEquals(1, count("gameAD", VIDEO_DONE));
    }

    @Test
    public void otherAnswersToastAndReportState0() {
        start();
        // There is no login here, so the server answers /award/pre with its not-logged-in result
        // and the app toasts that msg.
        AdvertisingManager.showAdReward("REWARD");
        assertEquals("window[\"toast\"].toast(\"未登录\")", awaitJs("toast"));
        assertEquals(STATE_0, awaitJs("AdManager"));

        CANNED.put("/award/pre", new MockResponse().setResponseCode(500));
        AdvertisingManager.showAdReward("REWARD");
        // count covers every state-0 line so far, so each step expects one more: 2 after the 500,
        // then 3 after a 200 with no adId.
        await(() -> count("JS", STATE_0) == 2, "state 0 when the request fails");
        CANNED.put("/award/pre", new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{}}"));
        AdvertisingManager.showAdReward("REWARD");
        await(() -> count("JS", STATE_0) == 3, "state 0 for an answer without adId");
    }

    @Test
    public void unknownRewardCodeIdIsAConfigurationError() {
        start();
        loginTourist();
        AdvertisingManager.showAdReward("NO_SUCH_REWARD");
        assertEquals("window[\"toast\"].toast(\"广告配置错误\")", awaitJs("toast"));
        assertEquals(STATE_0, awaitJs("AdManager"));
    }

    @Test
    public void rewardAdNotShownWithin8sTimesOut() {
        start();
        loginTourist();
        // Once the SDK has been initialised and started here, the reward load logs an errorCode.
        // No JS goes out until the clock passes 8 s.
        TTAdSdk.init(app, new TTAdConfig.Builder().build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            public void success() {
            }

            public void fail(int code, String msg) {
            }
        });
        AdvertisingManager.showAdReward("REWARD");
        await(() -> count("gameAD", "errorCode") > 0, "the load error");
        assertEquals(0, count("JS", "AdManager"));

        // Moving the clock 8 s fires the timeout: the game gets the timeout toast, then state 0.
        later(8000);
        assertEquals("window[\"toast\"].toast(\"获取广告超时\")", awaitJs("toast"));
        assertEquals(STATE_0, awaitJs("AdManager"));
    }

    @Test
    public void bannerReloadReplacesTheOldAd() {
        // This is the banner the app put in the top container at start, kept so the reload can be
        // shown to replace it rather than add to it.
        ViewGroup top = start().findViewById(R.id.rl_banner_top);
        View first = top.getChildAt(0);

        AdvertisingManager.showAdBanner("BANNER_TOP", R.id.rl_banner_top);
        idle();
        assertEquals(1, top.getChildCount());
        assertNotSame(first, top.getChildAt(0));
        // The old banner is detached, not merely covered by the new one.
        assertNull(first.getParent());
    }

    @Test
    public void dislikeEmptiesTheBannerContainer() {
        ViewGroup bottom = start().findViewById(R.id.rl_banner_bottom);
        bottom.getChildAt(0).performClick();
        assertEquals(0, bottom.getChildCount());
    }

    @Test
    public void interstitialPlayedToTheEndLoadsAgain() {
        start();
        AdvertisingManager.showAdFullScreen("FULL_SCREEN_HALF");
        idle();
        // Each 5 s step plays the interstitial through once; a second finish proves that it was
        // loaded again after the first.
        later(5000);
        assertEquals(1, count("gameAD", VIDEO_DONE));
        later(5000);
        assertEquals(2, count("gameAD", VIDEO_DONE));
    }

    @Test
    public void unknownBannerAndInterstitialOnlyLog() {
        ViewGroup top = start().findViewById(R.id.rl_banner_top);
        AdvertisingManager.showAdBanner("NO_SUCH_BANNER", R.id.rl_banner_top);
        AdvertisingManager.showAdFullScreen("NO_SUCH_SCREEN");
        later(5000);
        // Both unknown ids log the same not-found message, the interstitial id included, and the
        // top container keeps its one banner from start.
        assertEquals(1, count("gameAD", "找不到banner：NO_SUCH_BANNER"));
        assertEquals(1, count("gameAD", "找不到banner：NO_SUCH_SCREEN"));
        assertEquals(1, top.getChildCount());
        assertEquals(0, count("gameAD", VIDEO_DONE));
    }

    @Test
    public void kuaishouRewardAdLoadsAndPlays() {
        Activity activity = start();
        // loadRewardAd both loads and starts playback: the start line appears after a single idle,
        // and the finish line after 5 s.
        IAdManager kuaishou = new KSAdManager().getInstance(activity, "ks-app", "123", "Game");
        kuaishou.loadRewardAd(activity, "123");
        idle();
        assertEquals(1, count("gameAD", "激励视频广告播放开始"));
        later(5000);
        assertEquals(1, count("gameAD", "激励视频广告播放完成"));

        // On a new KSAdManager, after the earlier ad has played, showLandscape(null) only logs
        // that no reward ad is available.
        new KSAdManager().showLandscape(null);
        assertEquals(1, count("gameAD", "暂无可用激励视频广告"));
    }
}
