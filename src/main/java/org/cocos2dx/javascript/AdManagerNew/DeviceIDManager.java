/*
 * Keeps one process-wide instance that records the activity and channel id given when it is first
 * created, and at that moment passes the application to b_2.b. The device id and channel id are
 * then read through static getters.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.app.Activity;

import com.github.gzuliyujiang.oaid.b_2;

public class DeviceIDManager {
    private static DeviceIDManager deviceIDManager;
    private static Activity mActivity;
    private static String channelId;
    /**
     * Only the first call stores context and channelIdIn. Later calls return the existing instance
     * unchanged, so getChannelId stays null until this has run.
     */
    public static DeviceIDManager getInstance(Activity context,String channelIdIn) {
        if (deviceIDManager == null) {
            synchronized (DeviceIDManager.class) {
                if (deviceIDManager == null) {
                    deviceIDManager = new DeviceIDManager();
                    mActivity = context;
                    channelId = channelIdIn;
                    b_2.b(context.getApplication());
                }
            }
        }
        return deviceIDManager;
    }
    public static String getDeviceId(){
        return b_2.a(true);
    }

    public static String getChannelId(){
        return channelId;
    }
}
