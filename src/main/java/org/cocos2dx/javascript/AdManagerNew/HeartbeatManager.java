/*
 * Sends a POST to /user/heartbeat through NetworkUtils every 30 seconds. Each request carries the
 * stored token as the Authorization header and the send time as heartbeatTime. Creating the
 * singleton starts the timer, so the first getInstance call both fixes the token and begins the
 * requests. Success and failure are only logged.
 */
package org.cocos2dx.javascript.AdManagerNew;

import android.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.util.NetworkUtils;
import org.json.JSONObject;

public class HeartbeatManager {
    private static HeartbeatManager instance;
    private static Date latestHeartbeat;
    /**
     * A java.util.Timer runs its tasks on its own single background thread, so each heartbeat and
     * its request call happen off the caller's thread.
     */
    private final Timer timer = new Timer();

    private final TimerTask timerTask;

    private static String TOKEN;

    private HeartbeatManager(){
        Log.i("gameAD","心跳服务加载完成");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each run stamps its own time. getTime() turns it into milliseconds since the
                // epoch, and concatenating with the empty string makes it the string parameter
                // value.
                latestHeartbeat = new Date();
                Log.i("gameAD","准备发起服务器心跳");
                Map<String, String> params = new HashMap<String, String>();
                Map<String, String> header = new HashMap<String, String>();
                header.put("Authorization", TOKEN);
                params.put("heartbeatTime",""+latestHeartbeat.getTime());
                NetworkUtils.getInstance().sendRequest("/user/heartbeat","POST", params, header, new NetworkUtils.Callback() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        Log.i("gameAD","向服务端发起心跳成功");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e("gameAD","向服务端发起心跳失败"+e);
                    }
                });
            }
        };
        // A zero delay with a 30000 ms period fires at 0 s, 30 s, 60 s and so on.
        timer.schedule(timerTask, 0, 30000); // 每30秒执行一次任务

    }
    /**
     * Once the instance exists, the token argument of later calls is ignored and the running
     * instance is returned.
     */
    public static HeartbeatManager getInstance(String token) {
        if (instance == null) {
            synchronized (HeartbeatManager.class) {
                if (instance == null) {
                    // TOKEN is stored before the timer starts, so the first heartbeat carries it.
                    TOKEN = token;
                    instance = new HeartbeatManager();
                }
            }
        }

        return instance;
    }

}
