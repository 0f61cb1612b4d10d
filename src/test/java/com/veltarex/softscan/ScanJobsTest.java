/*
 * The tests drive each scan job end to end through shared instance state. call starts the launcher
 * activity, delivers one channel call, and builds the ScanNewActivity it started from that same
 * intent. Next, capture or a gallery result feeds it pictures, and the crop helpers press through
 * the screens. handBack then passes the finished scan's result back to main, whose channel reply
 * lands in answers. The order call, pictures, crop, handBack is required, because each step reads
 * the fields the step before it set.
 */
package com.veltarex.softscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.scanlibrary.IdResources;
import com.scanlibrary.t.ScanViewModel;
import com.scanlibrary.view.ScanNewActivity;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Each job runs from a channel call on MainActivity through the scan screens, driven by clicks, to
 * the channel's answer. The camera app and the gallery are played through Robolectric's
 * activity results; the pictures are a light 300x400 page on a dark 400x500 background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {
    /**
     * The page is 300x400 and the picture is 400 wide and 500 high, so a 3:4 page sits inside a 50
     * px dark margin on every side.
     */
    private static final int PAGE_W = 300, PAGE_H = 400, PIC_W = 400;

    /**
     * Each reply the channel gives is appended here. A job that answers once leaves one entry, and
     * a job that never answers leaves the list empty.
     */
    private final List<Object> answers = new ArrayList<>();
    private MainActivity main;
    /**
     * handBack replays the scan screen's result against this request, as if Android had returned
     * it to MainActivity.
     */
    private IntentForResult scanStart;
    private ScanNewActivity scan;

    private void call(String method, Map<String, Object> args) throws Exception {
        main = (MainActivity) StartApp.launch();
        // Delivering the MethodCall straight to the binary messenger plays the Dart side. Replies
        // reach answers through the callback. args may be null, as in the getListOfUris tests.
        main.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .deliver("scanit.flutter.com/connectToNative", new MethodCall(method, args), answers::add);
        scanStart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanNewActivity.class.getName(), scanStart.intent.getComponent().getClassName());
        // Building ScanNewActivity from the started intent gives it the extras MainActivity put
        // there.
        scan = Robolectric.buildActivity(ScanNewActivity.class, scanStart.intent).setup().get();
        idle();
    }

    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(PIC_W, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 35, 30));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(235, 235, 225));
        // The page is drawn at offset 50,50, so it spans 50..350 across and 50..450 down, which
        // leaves room for the crop to find its edges.
        canvas.drawRect(50, 50, 50 + PAGE_W, 50 + PAGE_H, paint);
        return bitmap;
    }

    private static void write(Bitmap bitmap, OutputStream out) throws Exception {
        try (OutputStream o = out) {
            // The assertion fails if JPEG encoding fails. Try-with-resources closes the stream
            // either way.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 95, o));
        }
    }

    private static void idle() {
        // This runs only the tasks already due and does not advance the looper clock. Delayed work
        // needs waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls, letting the main looper's clock and the background threads run, for up to ~10 s. */
    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // idleFor moves the looper clock forward so that delayed posts run. The real sleep
            // gives background threads time. 400 rounds of 25 ms bound the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Idling first lets pending layout and fragment changes finish, so the view exists.
     * performClick returns true only when a click listener is attached.
     */
    private void click(int id) {
        idle();
        assertTrue(scan.findViewById(id).performClick());
        idle();
    }

    /** The camera app: takes the started capture intent, writes the picture and answers. */
    private void capture(int resultCode) throws Exception {
        click(IdResources.camera_capture_button);
        IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful capture writes the picture, to the output Uri the screen passed. A
            // cancelled capture leaves no file.
            Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            write(picture(), scan.getContentResolver().openOutputStream(output));
        }
        // The result carries no data intent, so the screen has to read the picture from its own
        // output Uri.
        shadowOf(scan).receiveResult(camera.intent, resultCode, null);
        idle();
    }

    private void waitForCropFrame() throws InterruptedException {
        waitUntil("crop frame shown", () -> {
            View polygon = scan.findViewById(IdResources.polygonView);
            // A width above zero means the polygon has been laid out, not only made visible.
            return polygon != null && polygon.getVisibility() == View.VISIBLE && polygon.getWidth() > 0;
        });
    }

    /** Single crop screen, then the result screen, then save. */
    private void cropAndSaveSingle() throws InterruptedException {
        waitForCropFrame();
        click(IdResources.gotoScanScreen);
        // The result screen is recognised by its save button being present.
        waitUntil("result screen", () -> scan.findViewById(IdResources.saveFinalImage) != null);
        click(IdResources.saveFinalImage);
    }

    /** Multi-page crop: complete; returns the scale at which the pages are shown. */
    private float completeMulti() throws InterruptedException {
        waitForCropFrame();
        ImageView shown = scan.findViewById(IdResources.sourceImageView);
        // The scale is the displayed bitmap's width over the 400 px source. For example, a 200 px
        // display gives 0.5, so each saved page is expected at 150x200.
        float scale = ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() / (float) PIC_W;
        click(IdResources.completeScan);
        return scale;
    }

    /** Waits for the scan screens to finish, then hands their result back to MainActivity. */
    private void handBack() throws InterruptedException {
        waitUntil("scan activity finished", scan::isFinishing);
        // Robolectric does not pass a finished activity's result to its caller, so the code and
        // intent are handed over by hand.
        shadowOf(main).receiveResult(scanStart.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        idle();
    }

    private static void assertSize(File file, float width, float height) {
        assertTrue(file + " exists", file.isFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(saved);
        // A 3 px tolerance per side absorbs rounding in the crop and scaling.
        assertEquals(file.getName() + " width", width, saved.getWidth(), 3);
        assertEquals(file.getName() + " height", height, saved.getHeight(), 3);
    }

    /** The single crop path saves the cropped page at screen width. */
    private void assertSingleSaved(File file) {
        DisplayMetrics metrics = new DisplayMetrics();
        scan.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width = metrics.widthPixels;
        // The width is the screen width and the height keeps the page's 3:4 ratio. For example,
        // 480 px wide gives 480*400/300 = 640.
        assertSize(file, width, width * PAGE_H / PAGE_W);
    }

    private void captureTwoInMultiMode() throws Exception {
        click(IdResources.multiImageSelect);
        capture(Activity.RESULT_OK);
        capture(Activity.RESULT_OK);
        // After two captures in multi mode the counter shows "2". The done button then leads to
        // the multi-page crop.
        assertEquals("2", ((TextView) scan.findViewById(IdResources.countOfImage)).getText().toString());
        click(IdResources.doneButton);
    }

    private static Map<String, Object> args(String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Arguments come in key, value pairs, and every value is a String, so lastIndex "3" is
            // text. An odd count throws ArrayIndexOutOfBoundsException.
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void newScanOfOnePictureInSingleMode() throws Exception {
        call("getListOfUris", null);
        capture(Activity.RESULT_OK);
        cropAndSaveSingle();
        handBack();
        assertEquals(1, answers.size());
        File folder = new File((String) answers.get(0));
        // The answer is the folder's path. Context.getDir prefixes "app_" to the name it is given,
        // so the scan folder was made that way.
        assertTrue(folder.getName().startsWith("app_scan_softScan_"));
        assertSingleSaved(new File(folder, "0.jpg"));
    }

    @Test
    public void newScanOfTwoPicturesInMultiMode() throws Exception {
        call("getListOfUris", null);
        captureTwoInMultiMode();
        float scale = completeMulti();
        handBack();
        assertEquals(1, answers.size());
        File folder = new File((String) answers.get(0));
        assertSize(new File(folder, "0.jpg"), PAGE_W * scale, PAGE_H * scale);
        assertSize(new File(folder, "1.jpg"), PAGE_W * scale, PAGE_H * scale);
    }

    @Test
    public void addedPagesAreNumberedOnInTheNamedFolder() throws Exception {
        // With lastIndex 3 the two new pages become 3.jpg and 4.jpg, and no 0.jpg is written.
        call("getAddListOfUris", args("path", "scan_softScan_old", "lastIndex", "3"));
        captureTwoInMultiMode();
        float scale = completeMulti();
        handBack();
        // getDir with the same name resolves to the folder that the reply must name.
        File folder = scan.getDir("scan_softScan_old", Context.MODE_PRIVATE);
        assertEquals(List.of(folder.getPath()), answers);
        assertSize(new File(folder, "3.jpg"), PAGE_W * scale, PAGE_H * scale);
        assertSize(new File(folder, "4.jpg"), PAGE_W * scale, PAGE_H * scale);
        assertFalse(new File(folder, "0.jpg").exists());
    }

    @Test
    public void retakeReplacesThePageUnderTheToggledName() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "doc");
        folder.mkdirs();
        File old = new File(folder, "5.jpg");
        // A 10x10 placeholder stands in for the old page. Its size differs from the expected
        // result, so assertSingleSaved checks the new file.
        write(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), new FileOutputStream(old));
        call("retakeImage", args("pathOfImage", old.getPath()));
        capture(Activity.RESULT_OK);
        cropAndSaveSingle();
        handBack();
        // The reply is only the new file name. The old 5.jpg is removed, and the page is saved as
        // 05.jpg in the same folder.
        assertEquals(List.of("05.jpg"), answers);
        assertFalse(old.exists());
        assertSingleSaved(new File(folder, "05.jpg"));
    }

    @Test
    public void editOpensTheImageOnTheSingleCropAndReplacesIt() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "doc");
        folder.mkdirs();
        File old = new File(folder, "5.jpg");
        // Edit needs no capture. The crop screen opens the existing file, so that file must
        // already hold the full test picture.
        write(picture(), new FileOutputStream(old));
        call("editImage", args("pathOfImage", old.getPath()));
        cropAndSaveSingle();
        handBack();
        assertEquals(List.of("05.jpg"), answers);
        assertFalse(old.exists());
        assertSingleSaved(new File(folder, "05.jpg"));
    }

    @Test
    public void galleryPicksReachTheMultiPageCropAndAreSaved() throws Exception {
        call("getListOfUris", null);
        click(IdResources.pickImageGalary);
        IntentForResult gallery = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // The first picked Uri creates the ClipData with an empty label, and the second is added
        // to it. Two picks lead to the multi-page crop.
        ClipData picked = null;
        for (int i = 0; i < 2; i++) {
            File file = new File(scan.getCacheDir(), "picked" + i + ".jpg");
            write(picture(), new FileOutputStream(file));
            if (picked == null) {
                picked = ClipData.newRawUri("", Uri.fromFile(file));
            } else {
                picked.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(scan).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        idle();
        float scale = completeMulti();
        handBack();
        File folder = new File((String) answers.get(0));
        assertSize(new File(folder, "0.jpg"), PAGE_W * scale, PAGE_H * scale);
        assertSize(new File(folder, "1.jpg"), PAGE_W * scale, PAGE_H * scale);
    }

    @Test
    public void cancelledCaptureChangesNothingAndAnswersNothing() throws Exception {
        call("getListOfUris", null);
        capture(Activity.RESULT_CANCELED);
        // Three seconds of looper clock give any delayed work after the cancel a chance to run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(scan.findViewById(IdResources.camera_capture_button));
        // The view model's bitmap list was never set, so no picture was kept after the cancel.
        assertNull(new ViewModelProvider(scan).get(ScanViewModel.class).getBitmaps().getValue());
        assertEquals("0", ((TextView) scan.findViewById(IdResources.countOfImage)).getText().toString());
        assertFalse(scan.isFinishing());
        assertTrue(answers.isEmpty());
    }
}
