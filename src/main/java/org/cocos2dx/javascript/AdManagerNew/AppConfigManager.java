/*
 * Parses an app configuration JSON string with Gson once and exposes the result through a lazily
 * created singleton. The first getInstance call creates the instance and parses its argument.
 * getAppConfig then returns the parsed AppConfig, which holds ad settings, a list of per-code ad
 * entries and several string flags. The parsed object lives in a static field, so only that first
 * call can set the configuration.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

public class AppConfigManager {
    private static AppConfigManager instance;
    private static AppConfig appConfig;

    private AppConfigManager() {}

    /**
     * Only the first call's json is used, and later arguments are ignored. A null json or a parse
     * exception leaves appConfig null, and the instance is still returned, so callers must handle
     * a null getAppConfig().
     */
    public static AppConfigManager getInstance(String json) {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                    try {
                        Log.i("gameAD","appconfig  init json :"+json);
                        if(json != null){
                            appConfig = new Gson().fromJson(json, AppConfig.class);
                        }
                        Log.i("gameAD","appconfig :"+appConfig);
                    }catch(Exception e){
                        Log.e("gameAD","appconfg json error:"+e);
                    }
                }
            }
        }
        return instance;
    }
    public AppConfig getAppConfig(){
        return appConfig;
    }

    /**
     * Gson fills these public fields by matching JSON keys to field names. toString leaves out
     * adCodeConfigList and touristLogin.
     */
    public class AppConfig{
        public List<AdCodeConfig> adCodeConfigList;
        public String adAppId;
        public String adAwardCodeId;
        public String adType;
        public String appName;
        public String gps;
        public String authentication;
        public String touristLogin;

        @Override
        public String toString() {
            return "AppConfig{" +
                    "adAppId='" + adAppId + '\'' +
                    ", adAwardCodeId='" + adAwardCodeId + '\'' +
                    ", adType='" + adType + '\'' +
                    ", appName='" + appName + '\'' +
                    ", gps='" + gps + '\'' +
                    ", authentication='" + authentication + '\'' +
                    '}';
        }
    }
    public class AdCodeConfig{
        public String adAppId;
        public String adAwardCodeId;
        public String appName;
        public String codeId;
        public String type;
    }
}
