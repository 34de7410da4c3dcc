/*
 * Robolectric tests of login: tourist and code logins, the stored token and heartbeats, refusals,
 * the device checks sent as form flags, the WeChat auth request, NetworkUtils failures and
 * TokenManager storage. Each login is checked at both ends, by the JS the game is told and by the
 * form that FORMS caught at the server. Refusals come from the server's answer codes, or from
 * answers put in CANNED, which bypass its checks.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.cocos2dx.javascript.AdManagerNew.DeviceIDManager;
import org.cocos2dx.javascript.AdManagerNew.WXAPI;
import org.cocos2dx.javascript.server.LoginServer;
import org.cocos2dx.javascript.storage.TokenManager;
import org.cocos2dx.javascript.util.NetworkUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

public class LoginTest extends AppTestBase {
    /**
     * Flags the default device sends as "0" and the rigged device below sends as "1". isSim is
     * checked separately because it is "1" in both.
     */
    static final String[] CHECKS = {"isRoot", "isVPN", "isNetworkProxy", "isADB", "isUSBDebug", "isDevelopment", "isNetworkOperators"};

    @Test
    public void touristLoginStoresTheTokenAndTellsTheGame() {
        allowLocation(true);
        start();
        String uid = loginTourist();

        String token = TokenManager.getToken(app);
        assertTrue(awaitJs("wxloginCallback").contains("\"token\":\"" + token + "\""));
        assertEquals(SERVER.user(uid).uid, uid);
        Map<String, String> form = FORMS.get("/user/login");
        // A tourist login sends loginType 3, with the device id as its code.
        assertEquals("3", form.get("loginType"));
        assertEquals(DeviceIDManager.getDeviceId(), form.get("code"));
        // The latitude from allowLocation reaches the form as text, so the fix must exist before
        // the login.
        assertEquals("31.2304", form.get("latitude"));
        assertEquals("1", form.get("appVersion"));
    }

    @Test
    public void heartbeatCarriesTheToken() {
        start();
        String uid = loginTourist();
        // The server sets heartbeatTime only for a request whose Authorization header matches a
        // token it handed out, so a nonzero value proves the token is sent.
        await(() -> SERVER.user(uid).heartbeatTime > 0, "a heartbeat the server takes");
    }

    @Test
    public void loginWithACodeSendsThatCode() {
        // This call gives LoginServer the started activity; the getInstance(null) calls in other
        // tests reuse the instance.
        LoginServer.getInstance(start()).login("wx-code-7", "1");
        awaitJs("wxloginCallback");
        assertEquals("wx-code-7", FORMS.get("/user/login").get("code"));
        assertEquals("1", FORMS.get("/user/login").get("loginType"));
        assertTrue(TokenManager.getToken(app) != null);
    }

    @Test
    public void refusedLoginsAreShownAndStoreNoToken() {
        // test-keys in the build tags makes the app send isRoot 1, which the server refuses with
        // its rooted message.
        ShadowBuild.setTags("release-keys,test-keys");
        start();
        LoginServer.loginTourist();
        assertEquals("window[\"showHint\"].toast(\"检测到设备已root，禁止登录\")", awaitJs("showHint"));

        // The server checks code before isRoot, so the still-rooted device gets the missing-field
        // toast.
        LoginServer.getInstance(null).login(null, "1");
        assertEquals("window[\"toast\"].toast(\"code 与 loginType 必填\")", awaitJs("window[\"toast\"]"));
        // A canned answer bypasses the server's root check, so this login gets a 200 whose data
        // has no token.
        CANNED.put("/user/login", new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{}}"));
        LoginServer.loginTourist();
        // The message itself is the search text because awaitJs returns the first match, and an
        // earlier toast line already exists.
        assertEquals("window[\"toast\"].toast(\"登录失败\")", awaitJs("登录失败"));
        assertNull(TokenManager.getToken(app));
    }

    @Test
    public void deviceChecksAreReportedWithTheLogin() {
        start();
        loginTourist();
        // The default Robolectric device trips none of the checks and reports a SIM.
        Map<String, String> clean = FORMS.get("/user/login");
        for (String flag : CHECKS) {
            assertEquals(flag, "0", clean.get(flag));
        }
        assertEquals("1", clean.get("isSim"));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(vpn).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The active network gets VPN transport with internet, which is what turns isVPN to 1.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        // Android serves these Global keys through Secure too; Robolectric keeps the tables apart.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        // A dual-slot phone with one card, in slot 0, from a known operator.
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // isSim stays 1 with only slot 0 filled, so one card is enough.
        shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(telephony).setSimOperator("46001");
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        ShadowBuild.setTags("test-keys");
        // These properties are JVM-wide, so they are set only around this login and cleared in
        // finally, to keep them from later tests.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8888");
        try {
            LoginServer.loginTourist();
            // The first showHint line is this refusal; the earlier login in this test succeeded
            // and sent no showHint.
            awaitJs("showHint");
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        Map<String, String> flagged = FORMS.get("/user/login");
        for (String flag : CHECKS) {
            assertEquals(flag, "1", flagged.get(flag));
        }
        assertEquals("1", flagged.get("isSim"));

        // A single-slot phone without a card: the missing slot 1 counts as no card either.
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_UNKNOWN);
        LoginServer.loginTourist();
        // Two showHint lines mean the third login was refused too; FORMS now holds its form.
        await(() -> count("JS", "showHint") == 2, "the third login");
        assertEquals("0", FORMS.get("/user/login").get("isSim"));
    }

    @Test
    public void wxLoginSendsTheAuthRequestThroughWeChatsSdk() {
        start();
        WXAPI.wxLogin();
        assertEquals(1, count("gameAD", "wxLogin"));
        // The request shows up only under the WeChat SDK's own log tag, as a line starting with
        // sendReq.
        assertTrue(logs("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(message -> message.startsWith("sendReq")));
    }

    @Test
    public void failedAnswersReachOnFailure() {
        // An HTTP 500 and a 200 whose body is not JSON must both reach onFailure; onSuccess throws
        // if either gets there.
        CANNED.put("/probe/500", new MockResponse().setResponseCode(500));
        CANNED.put("/probe/html", new MockResponse().setBody("<html>busy</html>"));
        List<Exception> failures = new ArrayList<>();
        NetworkUtils.Callback callback = new NetworkUtils.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                throw new AssertionError("success with " + data);
            }

            @Override
            public void onFailure(Exception e) {
                failures.add(e);
            }
        };
        NetworkUtils.getInstance().sendRequest("/probe/500", "POST", null, null, callback);
        NetworkUtils.getInstance().sendRequest("/probe/html", "POST", null, null, callback);
        await(() -> failures.size() == 2, "two failures");
        assertTrue(failures.get(0).getMessage().contains("500"));
    }

    @Test
    public void tokenStorageKeepsTokenAndUidUntilCleared() {
        TokenManager.storeToken(app, "t-1", "u-1");
        assertEquals("t-1", TokenManager.getToken(app));
        assertEquals("u-1", TokenManager.getUid(app));
        // clearToken drops only the token; the uid is still readable afterwards.
        TokenManager.clearToken(app);
        assertNull(TokenManager.getToken(app));
        assertEquals("u-1", TokenManager.getUid(app));
    }
}
