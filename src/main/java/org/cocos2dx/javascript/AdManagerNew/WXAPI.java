/*
 * Wraps one WeChat open SDK IWXAPI object. The first getInstance call creates it for APP_ID and
 * registers the app. wxLogin then sends an authorization request with scope snsapi_userinfo and a
 * fixed state string.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

public class WXAPI {
    public  static final String APP_ID = "YOUR_WX_APP_ID";
    private static WXAPI instance;
    private static IWXAPI api;
    private WXAPI(Activity context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);

    }

    public static WXAPI getInstance(Activity context) {
        if (instance == null) {
            synchronized (WXAPI.class) {
                if (instance == null) {
                    instance = new WXAPI(context);
                }
            }
        }
        return instance;
    }
    /**
     * Static, and reads the static api, so getInstance must run first. Otherwise api is null and
     * sendReq throws NullPointerException.
     */
    public static void wxLogin(){
        Log.i("gameAD","wxLogin");

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
