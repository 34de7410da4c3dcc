/*
 * Base for the app's Robolectric tests. It provides a shared GameServer that CANNED can override
 * per path and that records each form in FORMS, plus helpers that start AppActivity, move the main
 * looper, wait on log lines and log in. The server starts once per class loader in the static
 * block, and its URL goes into the game.api.url property before any test runs. clearAppState runs
 * before every test and wipes the app's non-final statics, the heartbeat timer first, so that no
 * test sees another test's login, ads or managers.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.javascript.AdManagerNew.AdManager;
import org.cocos2dx.javascript.AdManagerNew.AdvertisingManager;
import org.cocos2dx.javascript.AdManagerNew.AppConfigManager;
import org.cocos2dx.javascript.AdManagerNew.DeviceIDManager;
import org.cocos2dx.javascript.AdManagerNew.HeartbeatManager;
import org.cocos2dx.javascript.AdManagerNew.KSAdManager;
import org.cocos2dx.javascript.AdManagerNew.MapLocationManager;
import org.cocos2dx.javascript.AdManagerNew.WXAPI;
import org.cocos2dx.javascript.host.GameServer;
import org.cocos2dx.javascript.server.LoginServer;
import org.cocos2dx.javascript.util.SecurityUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app against the game server stand-in. The app keeps its state in statics, which live
 * as long as Robolectric's class loader, so each test starts from cleared statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Answers by path that the stand-in never gives, each taken once before it answers. */
    static final Map<String, MockResponse> CANNED = new ConcurrentHashMap<>();
    /** The last form the server got on each path. */
    static final Map<String, Map<String, String>> FORMS = new ConcurrentHashMap<>();
    static final GameServer SERVER = new GameServer() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            // The /api/v1 prefix is stripped as the parent does, so CANNED keys are bare paths
            // such as /award/get. remove makes each entry answer once.
            MockResponse canned = CANNED.remove(request.getPath().replaceFirst("^/api/v1", ""));
            // A canned answer skips the parent entirely, so its request is never parsed and never
            // reaches FORMS.
            return canned != null ? canned : super.dispatch(request);
        }

        @Override
        protected JsonObject answer(String path, Map<String, String> fields, User user) {
            // The parsed form is recorded before the parent replies, so refused logins are in
            // FORMS too.
            FORMS.put(path, fields);
            return super.answer(path, fields, user);
        }
    };

    static {
        try {
            // A failed start becomes ExceptionInInitializerError, which stops this class from
            // loading and so fails every test that extends it.
            System.setProperty("game.api.url", SERVER.start());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearAppState() throws Exception {
        // The Timer is cancelled before the statics are nulled; nulling the reference alone would
        // leave its thread running into later tests.
        Field heartbeat = HeartbeatManager.class.getDeclaredField("instance");
        heartbeat.setAccessible(true);
        if (heartbeat.get(null) != null) {
            Field timer = HeartbeatManager.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((java.util.Timer) timer.get(heartbeat.get(null))).cancel();
        }
        for (Class<?> type : new Class<?>[]{AdvertisingManager.class, AdManager.class, AppConfigManager.class,
                DeviceIDManager.class, HeartbeatManager.class, MapLocationManager.class, WXAPI.class,
                LoginServer.class, SecurityUtils.class, KSAdManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Final fields can't be set and primitives can't hold null, so only other statics
                // are reset, and primitive statics keep their values across tests.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    // Map fields are cleared in place, so they stay usable while every other reset
                    // static becomes null.
                    if (field.get(null) instanceof Map) {
                        ((Map<?, ?>) field.get(null)).clear();
                    } else {
                        field.set(null, null);
                    }
                }
            }
        }
        // An unused canned answer would otherwise leak into the next test.
        CANNED.clear();
        FORMS.clear();
    }

    AppActivity start() {
        // setup() takes the activity through create, start and resume; idle then runs whatever
        // onCreate posted to the main looper.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Grants the location permission and gives the device a fix from the GPS provider. */
    Location allowLocation(boolean gpsEnabled) {
        // The grant comes first, so the app's permission check at start passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2304);
        location.setLongitude(121.4737);
        location.setAccuracy(8f);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsEnabled);
        // With the network provider off, GPS is the only source, so gpsEnabled false leaves no
        // enabled provider.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return location;
    }

    static void idle() {
        // Runs only the tasks already due; it never moves the clock, which is what later is for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on by the given time. */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for 10 s of real time at most. */
    static void await(BooleanSupplier condition, String what) {
        // The limit is wall-clock time because server replies arrive on other threads. Each pass
        // idles the looper to run what they posted, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The message lists every JS line seen, to show what the app said instead.
        fail("never happened: " + what + "; JS got " + logs("JS"));
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every line of the test, including those from start, so callers compare
        // against counts taken earlier.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static long count(String tag, String text) {
        return logs(tag).stream().filter(message -> message.contains(text)).count();
    }

    /** Waits until the game is told JS holding the text, and returns that JS. */
    static String awaitJs(String text) {
        await(() -> count("JS", text) > 0, "JS with " + text);
        // The first match is returned, so a second call with the same text gives the older line
        // again; waiting for a newer one needs count.
        return logs("JS").stream().filter(message -> message.contains(text)).findFirst().get();
    }

    /** A tourist login as the game makes it; returns the uid. */
    String loginTourist() {
        LoginServer.loginTourist();
        awaitJs("wxloginCallback");
        // The uid is read from what the login stored in TokenManager, not from the JS callback.
        return org.cocos2dx.javascript.storage.TokenManager.getUid(app);
    }
}
