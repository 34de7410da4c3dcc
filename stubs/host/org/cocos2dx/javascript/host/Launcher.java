// The host's part for a run of the app under Robolectric (Android is not here); not part of the app.
// Starts the game server stand-in, gives the device a location, starts AppActivity, allows the
// location request, then plays the game's calls from the file that -Dcalls names.
package org.cocos2dx.javascript.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final String[] PACKAGES = {"org.cocos2dx.javascript.", "org.cocos2dx.javascript.AdManagerNew.",
            "org.cocos2dx.javascript.server.", "org.cocos2dx.javascript.util.", "org.cocos2dx.javascript.storage."};

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        System.setProperty("game.api.url", new GameServer().start());

        Application application = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9087);
        location.setLongitude(116.3975);
        location.setAccuracy(12f);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = application.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("[host] allow " + String.join(",", request.requestedPermissions));
            shadowOf(application).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        pass(0.5);

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "stubs/host/calls.txt")))) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("[game] " + line.trim());
            if (words[0].equals("wait")) {
                pass(Double.parseDouble(words[1]));
            } else {
                call(words);
                pass(0.1);
            }
        }
        pass(0.5);
    }

    /** A static method of the app, called as the JS bridge does, with String or int arguments. */
    private static void call(String[] words) throws Exception {
        for (String pkg : PACKAGES) {
            Class<?> type;
            try {
                type = Class.forName(pkg + words[0]);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Method method : type.getMethods()) {
                if (method.getName().equals(words[1]) && method.getParameterCount() == words.length - 2) {
                    Object[] args = new Object[words.length - 2];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(words[i + 2]) : words[i + 2];
                    }
                    method.invoke(null, args);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no such call: " + String.join(" ", words));
    }

    /** Lets the time pass, the main looper's clock kept with the wall clock. */
    private static void pass(double seconds) throws InterruptedException {
        long start = System.currentTimeMillis();
        long last = start;
        while (last - start < seconds * 1000) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }
}
