package com.veltarex.softscan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start: Robolectric plays Android and launches the package's MAIN/LAUNCHER activity as
 * the manifest declares it; this class plays the Dart side for one channel call and prints the
 * answers and what the app started. Run through Surefire (see README, "Start"):
 * -Dcall=METHOD, -Dargs='key=value;key=[a,b]' (a leading ~ in a value is the app's data directory),
 * -Dgrant=CAMERA,WRITE_EXTERNAL_STORAGE (granted before the call; a permission request is answered
 * with what is granted, as the permission dialog would after the user denies the rest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static final String CHANNEL = "scanit.flutter.com/connectToNative";

    /**
     * Builds the activity the launcher would start, found through the package manager. FileProvider
     * keeps each authority's roots in a static cache, while Robolectric gives every test a new data
     * folder: the previous test's roots are forgotten first.
     */
    static Activity launch() throws ClassNotFoundException {
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(info.packageName, info.name);
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), main).setup().get();
    }

    @Test
    public void start() throws Exception {
        for (String p : System.getProperty("grant", "").split(",")) {
            if (!p.isEmpty()) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + p);
        }
        Activity activity = launch();
        System.out.println("launched: " + activity.getComponentName().flattenToShortString());
        Map<String, Object> args = null;
        String a = System.getProperty("args", "");
        if (!a.isEmpty()) {
            args = new LinkedHashMap<>();
            for (String kv : a.split(";")) {
                String[] p = kv.split("=", 2);
                args.put(p[0], value(p[1], activity.getApplicationInfo().dataDir));
            }
        }
        MethodCall call = new MethodCall(System.getProperty("call"), args);
        System.out.println("call: " + call.method + " " + args);
        boolean[] answered = {false};
        try {
            ((FlutterActivity) activity).getFlutterEngine().getDartExecutor().getBinaryMessenger()
                    .deliver(CHANNEL, call, r -> { answered[0] = true; System.out.println("answer: " + r); });
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // An OCR share answers once its recognition is done: up to 20 s for an answer or a start.
        for (int i = 0; i < 400 && !answered[0] && shadow.peekNextStartedActivityForResult() == null
                && shadow.peekNextStartedService() == null && shadow.getLastRequestedPermission() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        if (asked != null) {
            System.out.println("permissions asked (request " + asked.requestCode + "): " + Arrays.toString(asked.requestedPermissions));
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = activity.checkSelfPermission(asked.requestedPermissions[i]) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
            }
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
        for (ShadowActivity.IntentForResult s; (s = shadow.getNextStartedActivityForResult()) != null; ) {
            print("started activity" + (s.requestCode >= 0 ? " (request " + s.requestCode + ")" : "") + ": ", s.intent);
        }
        for (Intent s; (s = shadow.getNextStartedService()) != null; ) {
            print("started service: ", s);
        }
    }

    private static Object value(String v, String dataDir) {
        if (v.startsWith("[") && v.endsWith("]")) {
            Object[] items = v.substring(1, v.length() - 1).split(",");
            for (int i = 0; i < items.length; i++) items[i] = value((String) items[i], dataDir);
            return Arrays.asList(items);
        }
        return v.startsWith("~") ? dataDir + v.substring(1) : v;
    }

    private static void print(String head, Intent intent) {
        System.out.println(head + "Intent { " + intent.toShortString(false, true, false, false) + " }");
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        for (String key : extras.keySet()) {
            Object v = extras.get(key);
            if (v instanceof Intent) print("    " + key + " = ", (Intent) v);
            else System.out.println("    " + key + " = " + (v instanceof Object[] ? Arrays.toString((Object[]) v) : v));
        }
    }
}
