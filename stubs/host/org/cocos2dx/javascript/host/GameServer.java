// Stand-in for the game's server, which can't be had here; test side only, not part of the app.
// A MockWebServer on 127.0.0.1 that reads the app's multipart forms and keeps its users in memory.
package org.cocos2dx.javascript.host;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers HTTP 200 with {"code":..,"msg":..,"data":..}: /user/login, /user/heartbeat, /award/pre
 * and /award/get, as the app's calls expect them.
 */
public class GameServer extends Dispatcher {
    public static final int OK = 200;
    public static final int BAD_PARAMS = 40001;
    public static final int BAD_TOKEN = 40101;
    public static final int BAD_AD = 40002;
    public static final int ROOTED = 50004;
    public static final int NO_MORE_REWARDS = 50006;
    public static final int DAILY_REWARDS = 3;

    public static class User {
        public final String uid;
        public long heartbeatTime;
        final Set<String> openAds = new HashSet<>();
        LocalDate day = LocalDate.now();
        int claimedToday;
        public int claimed;

        User(String uid) {
            this.uid = uid;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> uidByCode = new HashMap<>();
    private final Map<String, User> userByUid = new HashMap<>();
    private final Map<String, User> userByToken = new HashMap<>();

    /** Starts on a free port and returns the base URL that game.api.url takes. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server.url("/api/v1").toString();
    }

    public synchronized User user(String uid) {
        return userByUid.get(uid);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath().replaceFirst("^/api/v1", "");
        Map<String, String> fields = fields(request);
        JsonObject answer = answer(path, fields, userByToken.get(request.getHeader("Authorization")));
        System.out.println("[server] " + request.getMethod() + " " + path + " " + fields + " -> " + answer);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    protected JsonObject answer(String path, Map<String, String> fields, User user) {
        JsonObject data = new JsonObject();
        switch (path) {
            case "/user/login":
                String code = fields.get("code");
                if (code == null || fields.get("loginType") == null) {
                    return result(BAD_PARAMS, "code 与 loginType 必填", null);
                }
                if ("1".equals(fields.get("isRoot"))) {
                    return result(ROOTED, "检测到设备已root，禁止登录", null);
                }
                String uid = uidByCode.computeIfAbsent(code, c -> String.valueOf(100000 + uidByCode.size()));
                String token = UUID.randomUUID().toString();
                userByToken.put(token, userByUid.computeIfAbsent(uid, User::new));
                data.addProperty("token", token);
                data.addProperty("uid", uid);
                return result(OK, "登录成功", data);
            case "/user/heartbeat":
                if (user == null) {
                    return result(BAD_TOKEN, "未登录", null);
                }
                user.heartbeatTime = Long.parseLong(fields.getOrDefault("heartbeatTime", "0"));
                return result(OK, "ok", null);
            case "/award/pre":
                if (user == null) {
                    return result(BAD_TOKEN, "未登录", null);
                }
                if (!LocalDate.now().equals(user.day)) {
                    user.day = LocalDate.now();
                    user.claimedToday = 0;
                }
                if (user.claimedToday >= DAILY_REWARDS) {
                    return result(NO_MORE_REWARDS, "今日奖励已领完", null);
                }
                String adId = UUID.randomUUID().toString().replace("-", "");
                user.openAds.add(adId);
                data.addProperty("adId", adId);
                return result(OK, "ok", data);
            case "/award/get":
                if (user == null || !user.openAds.remove(fields.get("adId"))) {
                    return result(BAD_AD, "无效的广告", null);
                }
                user.claimedToday++;
                user.claimed++;
                data.addProperty("num", user.claimed);
                data.addProperty("hint", "获得第" + user.claimed + "次奖励");
                return result(OK, "ok", data);
            default:
                return result(404, "unknown path " + path, null);
        }
    }

    private static JsonObject result(int code, String msg, JsonObject data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    private static Map<String, String> fields(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        String contentType = request.getHeader("Content-Type");
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        if (type == null || type.parameter("boundary") == null) {
            return fields;
        }
        try (MultipartReader reader = new MultipartReader(request.getBody(), type.parameter("boundary"))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String name = part.headers().get("Content-Disposition").replaceFirst(".*name=\"([^\"]*)\".*", "$1");
                fields.put(name, part.body().readUtf8());
            }
        } catch (IOException e) {
            fields.put("error", e.toString());
        }
        return fields;
    }
}
