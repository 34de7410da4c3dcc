/*
 * Answers device-environment questions for the login form: SIM presence, listed operator codes,
 * root, ADB, developer mode, VPN and HTTP proxy. All checks read system services or settings
 * through the Activity held by the singleton, so getInstance must first be called with a real
 * Activity. Later callers pass null to reuse it. Each check is computed fresh on every call.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.scottyab.rootbeer.RootBeer;

import java.util.List;

public class SecurityUtils {
    private static SecurityUtils instance;
    private Activity mActivity = null;
    /**
     * Root detector built with the same Activity; isRoot treats a null detector as not rooted.
     */
    RootBeer rootBeer;
    private SecurityUtils(Activity activity){
        this.mActivity = activity;
        rootBeer = new RootBeer(activity);
    }

    public static SecurityUtils getInstance(Activity activity){
        // 页面重建后传入新的 Activity，换掉持有旧 Activity 的实例；getInstance(null) 取当前实例
        if (instance == null || activity != null && activity != instance.mActivity) {
            synchronized (SecurityUtils.class) {
                if (instance == null || activity != null && activity != instance.mActivity) {
                    instance = new SecurityUtils(activity);
                }
            }
        }
        return instance;
    }

    public boolean isSim() {
        // Checks slots 0 and 1 only; true if either reports any state other than absent or
        // unknown.
        return isSim(0) || isSim(1);
    }

    private boolean isSim(int n) {
        TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState(n);
        // 单卡槽手机的卡槽1不存在，返回 UNKNOWN
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * Finds the active subscription whose slot index is n and tests that subscription's operator
     * code. Returns false when there is no active list or no subscription in that slot.
     */
    private static boolean isKnownSimOperator(Context c, int n) {
        SubscriptionManager subscriptionManager = (SubscriptionManager) c.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        List<SubscriptionInfo> subList = subscriptionManager.getActiveSubscriptionInfoList();
        if (subList != null) {
            for (SubscriptionInfo subscriptionInfo : subList) {
                if (subscriptionInfo.getSimSlotIndex() == n) {
                    int subId = subscriptionInfo.getSubscriptionId();
                    // createForSubscriptionId gives a TelephonyManager scoped to that one SIM, so
                    // getSimOperator returns that card's code rather than the default SIM's.
                    TelephonyManager tMgr = tm.createForSubscriptionId(subId);
                    String operatorName = tMgr.getSimOperator();
                    return isKnownOperator(operatorName);
                }
            }
        }
        return false;
    }

    // 判断是否为已知的运营商代码
    private static boolean isKnownOperator(String operator) {
        if (operator == null) return false;
        // Codes are compared as exact strings; any code outside the listed groups returns false.
        switch (operator) {
            case "46001":
            case "46006":
            case "46009":
                return true;
            case "46003":
            case "46005":
            case "46011":
                return true;
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
            case "46010":
            case "46012":
            case "46015":
                return true;
            default:
                return false;
        }
    }

    public boolean isRoot(){
        if (rootBeer == null) return false;
        return rootBeer.isRooted();
    }

    /**
     * True if slot 0 or slot 1 holds an active SIM whose operator code is listed in
     * isKnownOperator.
     */
    public boolean isNetworkOperators() {
        return isKnownSimOperator(mActivity, 0) || isKnownSimOperator(mActivity, 1);
    }

    public boolean isUsbDebug() {
        // Reads the same ADB_ENABLED setting as isADB, so the two always agree; a missing setting
        // counts as off.
        return Settings.Secure.getInt(
                mActivity.getContentResolver(),
                Settings.Secure.ADB_ENABLED,
                0
        ) > 0;
    }

    public boolean isADB() {
        return Settings.Secure.getInt(
                mActivity.getContentResolver(),
                Settings.Secure.ADB_ENABLED,
                0
        ) > 0;
    }

    public boolean isVPN() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Older devices lack getActiveNetwork, so below M this always reports no VPN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // With no active network the capabilities are null, which counts as no VPN.
            if (networkCapabilities == null) return false;
            // Needs both a VPN transport and internet capability, so a VPN without internet access
            // does not count.
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return false;
    }

    public boolean isNetworkProxy() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // Looks only at JVM proxy properties. A missing port becomes -1, so both a non-empty host
        // and a port are needed for true: a host with port "8080" gives true, while a host with no
        // port gives false.
        int port = Integer.parseInt(proxyPort != null ? proxyPort : "-1");

        return !TextUtils.isEmpty(proxyHost) && port != -1;
    }

    // 判断是否开发者模式
    public boolean isDevelopment() {
        // Developer options count as on when the setting is above zero; it defaults to 0 when
        // absent.
        return Settings.Secure.getInt(mActivity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
    }
}
