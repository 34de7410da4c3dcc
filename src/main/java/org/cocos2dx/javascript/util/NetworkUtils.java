/*
 * Sends form-encoded HTTP requests to the game API and hands parsed JSON back on the main thread.
 * sendRequest builds a multipart form from a timestamp field plus the caller's non-null fields and
 * runs the call on one background thread. It then posts either onSuccess or onFailure to the main
 * Looper. Because the executor has a single thread, requests run one at a time in the order they
 * were submitted.
 */
package org.cocos2dx.javascript.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

    /**
     * Base URL read once at class load from the game.api.url system property, with a fixed
     * fallback; request paths such as /user/login are appended to it.
     */
    private static final String URL = System.getProperty("game.api.url", "http://game.api.example/api/v1");

    /**
     * retryOnConnectionFailure lets OkHttp retry silently when a connection attempt fails before
     * any reply arrives.
     */
    private final OkHttpClient client = new OkHttpClient()
            .newBuilder()
            .retryOnConnectionFailure(true)
            .build();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler;

    private static NetworkUtils NETWORK_UTILS = null;

    private final static String TAG = "NETWORK";

    /**
     * Created lazily on first use; the second null check inside the lock keeps two racing threads
     * from each building an instance.
     */
    public static NetworkUtils getInstance(){
        if (NETWORK_UTILS == null){
            synchronized (NetworkUtils.class){
                if (NETWORK_UTILS == null){
                    NETWORK_UTILS = new NetworkUtils();
                }
            }
        }
        return NETWORK_UTILS;
    }

    private NetworkUtils() {
        // Bound to the main Looper so callbacks always run on the UI thread, whichever thread
        // first called getInstance.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void sendRequest(String url, String method, Map<String, String> formData, Map<String, String> headers, Callback callback) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every request carries a "t" field with the current time in milliseconds, added before
        // the caller's fields.
        bodyBuilder.addFormDataPart("t",""+new Date().getTime());
        if (formData != null) {
            for (Map.Entry<String, String> entry : formData.entrySet()) {
                // Entries with a null key or value are skipped instead of being passed to the
                // builder, so callers can leave optional fields null.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        MultipartBody body = bodyBuilder.build();

        // The path is appended to URL exactly as given, so it must begin with a slash.
        Request.Builder requestBuilder = new Request.Builder()
                .url(URL + url)
                .method(method, body);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = requestBuilder.build();

        executor.submit(() -> {
            // try-with-resources closes the response on every path, including after the body has
            // been read.
            try (Response response = client.newCall(request).execute()) {
                // isSuccessful means a 2xx status. The body is read and parsed here on the worker
                // thread, so onSuccess receives a ready JSONObject and a parse error becomes
                // onFailure.
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    Log.i(TAG, "服务端返回值:" + responseBody);
                    JSONObject jsonObject = new JSONObject(responseBody);
                    mainHandler.post(() -> callback.onSuccess(jsonObject));
                } else {
                    Log.e(TAG, "请求失败: " + response.code());
                    // Any other status is turned into an IOException carrying the code; for
                    // example, a 500 reply gives onFailure an exception whose message ends in 500.
                    mainHandler.post(() -> callback.onFailure(new IOException("请求失败: " + response.code())));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                // Network errors and JSON parse errors both reach the caller through onFailure,
                // posted to the main thread like success.
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    /**
     * Both methods run on the main thread, and for each outcome handled in sendRequest exactly one
     * of them is called.
     */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(Exception e);
    }
}
