/*
 * Persists the login token and uid in one private SharedPreferences file so later code can read
 * them back. Each call opens the file by name; the getters return null when a value was never
 * stored.
 */
package org.cocos2dx.javascript.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenManager {
    private static final String PREFERENCES_FILE = "PREFERENCE_FILE_KEY";
    private static final String TOKEN_KEY = "auth_token";
    private static final String UID_KEY = "game_uid";

    /**
     * apply writes to disk in the background, but the in-memory values change at once, so a getter
     * called right after sees the new token and uid.
     */
    public static void storeToken(Context context, String token, String uid) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(TOKEN_KEY, token);
        editor.putString(UID_KEY, uid);
        editor.apply();
    }

    public static String getToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                PREFERENCES_FILE, Context.MODE_PRIVATE);
        return sharedPref.getString(TOKEN_KEY, null);
    }

    public static String getUid(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                PREFERENCES_FILE, Context.MODE_PRIVATE);
        return sharedPref.getString(UID_KEY, null);
    }

    /**
     * Removes only the token; the uid stays, so getUid still answers after this call.
     */
    public static void clearToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(TOKEN_KEY);
        editor.apply();
    }
}
