/*
 * Checks the three OCR channel calls end to end. Setup renders two pages of serif text to PNG
 * files, and each call sends a list that also names a missing image, then waits for the recognized
 * words to land in a text file. ocrSaveAndShare and shareOcr reply once and then share the file
 * through a chooser. ocrStartService replies true and starts OcrSoftScanService; its notification
 * 54 moves from progress to completion, and the notification's content intent reopens the file for
 * editing. Recognition runs on real threads, so await takes turns sleeping and idling the main
 * looper.
 */
package com.veltarex.softscan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();
    private MainActivity activity;
    private File dir;

    @Before
    public void setUp() throws Exception {
        activity = (MainActivity) StartApp.launch();
        // The pathOfDir every call sends is this app-private filesDir/scan folder.
        dir = new File(app.getFilesDir(), "scan");
        dir.mkdirs();
        render("1.png", "Hello world");
        render("2.png", "Quick brown fox");
    }

    private void render(String name, String words) throws Exception {
        // 900 x 200 white bitmaps with 72-unit anti-aliased serif text at baseline 130 give the
        // recognizer large, dark glyphs on a plain background.
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.SERIF);
        paint.setTextSize(72);
        canvas.drawText(words, 40, 130, paint);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // The second image does not exist, so it is skipped.
    private void call(String method, String name) {
        Map<String, Object> args = new HashMap<>();
        args.put("nameOfOcrFile", name);
        args.put("pathOfDir", dir.getPath());
        // The list order is page order in the request; missing.png sits between the two real
        // pages.
        args.put("imagesName", Arrays.asList("1.png", "missing.png", "2.png"));
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .deliver("scanit.flutter.com/connectToNative", new MethodCall(method, args), answers::add);
    }

    private static String read(File file) {
        try {
            // A missing file reads as empty text, so hasWords stays false until the job has
            // written.
            return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // The two images finish in either order.
    private static boolean hasWords(File file) {
        String text = read(file);
        // Each page's words end in one space, and the two orders cover whichever page finishes
        // first.
        return text.equals("Hello world Quick brown fox ") || text.equals("Quick brown fox Hello world ");
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 400 rounds of 50 ms real sleep, about 20 s; unlike the crop tests' await it
        // asserts nothing, so callers check the outcome afterwards.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(app, "com.veltarex.softscan.provider", file);
    }

    // One answer, false for the missing image, and the file is shared only once its words are in.
    private void assertWordsShared(File file) throws Exception {
        await(() -> !answers.isEmpty());
        assertEquals(Arrays.asList(false), answers);
        assertTrue(read(file), hasWords(file));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared URI must be the FileProvider URI of exactly this text file, built with the
        // same authority as uriOf.
        assertEquals(uriOf(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void ocrSaveAndShareWritesExternalFileAndSharesIt() throws Exception {
        call("ocrSaveAndShare", "doc6");
        // ocrSaveAndShare writes to SoftScan/ocr on external storage, under the given name plus
        // .txt.
        assertWordsShared(new File(Environment.getExternalStorageDirectory(), "SoftScan/ocr/doc6.txt"));
    }

    @Test
    public void shareOcrWritesCacheFileAndSharesIt() throws Exception {
        call("shareOcr", "doc7");
        // shareOcr writes under cacheDir/ocr instead of external storage.
        assertWordsShared(new File(app.getCacheDir(), "ocr/doc7.txt"));
    }

    @Test
    public void ocrStartServiceWritesFileAndItsNotificationOpensItForEditing() throws Exception {
        call("ocrStartService", "doc5");
        // true is already there without waiting, before any recognition, since the work is handed
        // to the service.
        assertEquals(Arrays.asList(true), answers);
        // Robolectric records the service start instead of running it, so the test builds and
        // starts the service from that intent itself.
        Intent start = shadowOf(app).getNextStartedService();
        OcrSoftScanService service = Robolectric.buildService(OcrSoftScanService.class, start).create().startCommand(0, 1).get();
        assertEquals("OCR in progress", text(shadowOf(service).getLastForegroundNotification()));

        File file = new File(Environment.getExternalStorageDirectory(), "SoftScan/ocr/doc5.txt");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The same notification id 54 is reused, and its text changes to the completion message
        // once the file is written.
        await(() -> "OCR complete".equals(text(shadowOf(manager).getNotification(54))));
        assertTrue(read(file), hasWords(file));
        Notification done = shadowOf(manager).getNotification(54);
        assertEquals("OCR complete", text(done));

        // The completion notification's content intent carries action_end as its action;
        // delivering it to a new service instance starts an ACTION_EDIT activity on the file's
        // URI.
        Intent end = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(app.getString(R.string.action_end), end.getAction());
        Robolectric.buildService(OcrSoftScanService.class, end).create().startCommand(0, 2);
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(uriOf(file), edit.getData());

        // a second run under another name: its notification opens its own file
        File second = new File(file.getParentFile(), "doc5b.txt");
        // A copy of the start intent with nameocr overridden; notification 54's content intent
        // must switch to the new file's URI.
        Robolectric.buildService(OcrSoftScanService.class, new Intent(start).putExtra("nameocr", "doc5b")).create().startCommand(0, 3);
        await(() -> uriOf(second).toString().equals(opens(shadowOf(manager).getNotification(54))));
        assertEquals(uriOf(second).toString(), opens(shadowOf(manager).getNotification(54)));
    }

    @Test
    public void ocrStartServiceThatCannotMakeItsFileSaysSo() throws Exception {
        // A plain file named SoftScan blocks creating the SoftScan/ocr folder, so the service
        // cannot make its text file.
        new File(Environment.getExternalStorageDirectory(), "SoftScan").createNewFile();
        call("ocrStartService", "doc8");
        Robolectric.buildService(OcrSoftScanService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        await(() -> !"OCR in progress".equals(text(shadowOf(manager).getNotification(54))));
        // An extra 200 ms lets any later update to notification 54 land before its final text is
        // read.
        Thread.sleep(200);
        assertEquals("Something went wrong", text(shadowOf(manager).getNotification(54)));
    }

    private static String opens(Notification notification) {
        // The uriss extra of the saved content intent holds the file URI as a string; null comes
        // back when the notification has no content intent.
        return notification.contentIntent == null ? null : shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("uriss");
    }

    private static String text(Notification notification) {
        // String.valueOf turns an absent text into the string "null" instead of throwing.
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
