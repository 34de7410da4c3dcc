// Stand-in for the device id library com.github.gzuliyujiang.oaid under the name the project imports
// (no registry serves that name): the device's ANDROID_ID, else a random id kept in preferences.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class b_2 {
    private static Application application;

    public static void b(Application app) {
        application = app;
    }

    /** The ANDROID_ID; without one, and with useGuid, a random id that is kept and so comes back. */
    public static String a(boolean useGuid) {
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) || !useGuid) {
            return androidId;
        }
        SharedPreferences preferences = application.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String guid = preferences.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            preferences.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}
