/*
 * Exercises MainActivity's method-channel handler by delivering MethodCall objects on
 * StartApp.CHANNEL through its engine's binary messenger, as calls from Dart arrive, and records
 * every reply in answers. Each test launches the activity with StartApp.launch. It then checks the
 * reply, the permission request the activity made, or the intent it started. A reply that depends
 * on a permission result arrives only after onRequestPermissionsResult, so the denial test calls
 * that callback itself.
 */
package com.veltarex.softscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Channel calls as Dart makes them, on MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityChannelTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The FileProvider URI prefix for files in the app_scan_1 folder that scanDir returns;
     * appending a file name gives the URI expected in the share intents.
     */
    private static final String PROVIDER = "content://com.veltarex.softscan.provider/scans/app_scan_1/";

    private MainActivity activity;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        activity = (MainActivity) StartApp.launch();
    }

    private void call(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        // Arguments alternate key and value, so the array must have an even length.
        for (int i = 0; i < keysAndValues.length; i += 2) args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        // answers::add records replies in arrival order, so a call that waits on the user leaves
        // the list empty.
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .deliver(StartApp.CHANNEL, new MethodCall(method, args), answers::add);
    }

    /** The folder the scan screens save a document's pages into. */
    private File scanDir() {
        return activity.getDir("scan_1", Context.MODE_PRIVATE);
    }

    @Test
    public void checkPermissionScanIt_answersAllWhenGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, STORAGE);
        call("checkPermissionScanIt");
        assertEquals(Arrays.asList("all"), answers);
        // With both permissions granted, no request is made at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void checkPermissionScanIt_answersTheDenialTokens() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA, STORAGE);
        call("checkPermissionScanIt");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 10, and nothing is answered until the result for that code comes
        // back.
        assertEquals(10, asked.requestCode);
        assertEquals(Arrays.asList(CAMERA, STORAGE), Arrays.asList(asked.requestedPermissions));
        assertEquals(0, answers.size());
        // -1 is PackageManager.PERMISSION_DENIED; the two denials come back as one token string,
        // in request order.
        activity.onRequestPermissionsResult(10, asked.requestedPermissions, new int[] {-1, -1});
        assertEquals(Arrays.asList("cameraDeniedstorageDenied"), answers);
    }

    @Test
    public void openSettings_opensThisAppsSettingsPage() {
        call("openSettings");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Settings open for a result with request code 12, and no channel reply is sent.
        assertEquals(12, started.requestCode);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.intent.getAction());
        assertEquals(Uri.parse("package:com.veltarex.softscan"), started.intent.getData());
        assertEquals(0, answers.size());
    }

    @Test
    public void shareImages_sendsOneContentUriPerImage() {
        // pathOfDir is the folder, and each name in imagesList is resolved inside it.
        call("shareImages", "imagesList", Arrays.asList("0.jpg", "1.jpg"), "pathOfDir", scanDir().getPath());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("image/jpeg", sent.getType());
        // There is one content URI per image, in list order, each built from PROVIDER.
        assertEquals(Arrays.asList(Uri.parse(PROVIDER + "0.jpg"), Uri.parse(PROVIDER + "1.jpg")),
                sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // Only the read-grant bit is checked, so other flags may be set too.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Exactly one activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareImages_withoutItsFolderThrowsNullPointerException() {
        // Without pathOfDir the handler's NullPointerException escapes through deliver, and
        // nothing is started.
        assertThrows(NullPointerException.class, () -> call("shareImages", "imagesList", Arrays.asList("0.jpg")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharePdf_sendsThePdfThroughAChooser() {
        // doc.pdf is never created; FileProvider only maps its path to a URI.
        call("sharePdf", "pathOfDir", new File(scanDir(), "doc.pdf").getPath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("application/pdf", sent.getType());
        assertEquals(Uri.parse(PROVIDER + "doc.pdf"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playStoreFire_opensTheStorePageInThePlayStore() {
        call("playStoreFire");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.veltarex.softscan"), view.getData());
        // The view intent is pinned to the store app's package, so only that app can resolve it.
        assertEquals("com.android.vending", view.getPackage());
    }
}
