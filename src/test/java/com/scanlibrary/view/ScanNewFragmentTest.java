/*
 * Drives the multi-page crop screen of ScanNewActivity under Robolectric with native graphics, and
 * also supplies the static helpers that ScanSingleFragmentTest imports. open seeds the
 * activity-scoped ScanViewModel with two synthetic pictures, either as bitmaps or as file URIs,
 * navigates from the camera destination to the crop screen, and waits until both pager pages have
 * four corners. The tests then press buttons with click, answer dialogs with answer, and read
 * results from the activity's result intent, the view model and the app data folder. Every helper
 * that acts idles the main looper afterwards, so posted work has run before the next assertion.
 */
package com.scanlibrary.view;

import static com.scanlibrary.IdResources.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.scanlibrary.DimenIds;
import com.scanlibrary.PolygonView;
import com.scanlibrary.pager.ImagePagerAdapter;
import com.scanlibrary.q.ProcessingProgressDialog;
import com.scanlibrary.s.ScanConstants;
import com.scanlibrary.t.ScanCropViewModel;
import com.scanlibrary.t.ScanViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Multi-page crop; also holds the helpers of ScanSingleFragmentTest and ResultNewFragmentTest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanNewFragmentTest {

    /** A light page (the middle 60 %) on a dark table, a red mark in the top-left corner. */
    static Bitmap picture() {
        // The canvas is 300 x 200, and every later size check is derived from it.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 35, 30));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(235, 235, 225));
        // The page runs from (60, 40) to (240, 160), a 180 x 120 area that starts 20 % in from
        // each edge, so a detected frame lies at 0.2 and 0.8 of the width and height.
        canvas.drawRect(60, 40, 240, 160, paint);
        paint.setColor(Color.RED);
        // The 30 x 20 red block marks the top-left corner, so the rotation checks can tell which
        // way the picture turned.
        canvas.drawRect(0, 0, 30, 20, paint);
        return bitmap;
    }

    /**
     * Writes a fresh copy of picture as lossless PNG under the given name, overwriting any file
     * already there; callers that pass a .jpg name still get PNG bytes.
     */
    static File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** MainActivity's editImage: the single crop screen with that file's picture. */
    static Intent edit(File picture) {
        return new Intent().putExtra(ScanConstants.getEditKey(), true)
                .putExtra(ScanConstants.getRetakeImagePathKey(), picture.getPath());
    }

    /**
     * A provider keyed on the activity returns the instance held in the activity's ViewModelStore,
     * so values set here are the ones anything else asking the activity for ScanViewModel sees.
     */
    static ScanViewModel model(ScanNewActivity activity) {
        return new ViewModelProvider(activity).get(ScanViewModel.class);
    }

    static NavController nav(ScanNewActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(fragment)).getNavController();
    }

    /**
     * The NavHostFragment's primary navigation fragment is the destination currently on screen, so
     * this returns the live crop screen rather than the host.
     */
    static Fragment screen(ScanNewActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static int destination(ScanNewActivity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    /** Runs the main looper (posts, the 2 s and 1 s delays) while real threads (GlobalScope, delay(500)) go on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 50 ms looper time plus 10 ms real sleep, which is about 20 s of
        // simulated clock and at least 4 s of wall time, before giving up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A last idle runs anything the final check posted; the assertion then turns a timeout
        // into a test failure instead of a silent pass.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the given DialogInterface button on the most recently shown dialog; the cast fails
     * if that dialog is not an androidx AlertDialog.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads whatever bitmap the sourceImageView holds now, so after a rotation it returns the
     * turned picture that the assertions compare.
     */
    static Bitmap shown(View root) {
        return ((BitmapDrawable) ((ImageView) root.findViewById(sourceImageView)).getDrawable()).getBitmap();
    }

    /**
     * Keys 0 to 3 map to corners, and the reset check below pins them: 0 is top-left, 1 top-right,
     * 2 bottom-left and 3 bottom-right.
     */
    static Map<Integer, PointF> corners(View root) {
        return ((PolygonView) root.findViewById(polygonView)).getPoints();
    }

    /** The crop frame (picture plus scanPadding round it) lies whole inside its parent: no corner is cut off. */
    static void assertFrameInside(View root) {
        // 100 ms of looper time lets pending layout passes settle before any size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View polygon = root.findViewById(polygonView);
        View parent = (View) polygon.getParent();
        // The polygon must be exactly the picture plus scanPadding on both sides, within one
        // pixel: a 300-px-wide picture with a padding of 16 would give 332.
        assertEquals(shown(root).getWidth() + 2 * polygon.getResources().getDimension(DimenIds.scanPadding), polygon.getWidth(), 1);
        assertTrue(polygon.getLeft() >= 0 && polygon.getTop() >= 0);
        assertTrue(polygon.getRight() <= parent.getWidth() && polygon.getBottom() <= parent.getHeight());
    }

    /** Right turns the picture clockwise (the red mark goes to the top right), left turns it back, reset takes the whole frame. */
    static void assertRotateAndReset(View buttons, View page) {
        Bitmap before = shown(page);
        click(buttons, changeRotationRight);
        Bitmap right = shown(page);
        // A quarter turn swaps the sides, so the landscape picture must become portrait.
        assertTrue(right.getHeight() > right.getWidth());
        // Turned clockwise, the top-left red block lands in the top-right corner; the pixel at
        // (width - 3, 2) lies inside it.
        assertTrue(Color.red(right.getPixel(right.getWidth() - 3, 2)) > 200);
        click(buttons, changeRotationLeft);
        Bitmap back = shown(page);
        assertEquals(before.getWidth(), back.getWidth());
        assertTrue(Color.red(back.getPixel(2, 2)) > 200);
        // Corner 0 is still away from the origin here, so the reset that follows produces an
        // observable change.
        assertFalse(corners(page).get(0).equals(0, 0));

        // fillAllCrop moves the four corners to the picture's own edges, in picture pixels.
        click(buttons, fillAllCrop);
        Map<Integer, PointF> p = corners(page);
        assertEquals(new PointF(0, 0), p.get(0));
        assertEquals(new PointF(back.getWidth(), 0), p.get(1));
        assertEquals(new PointF(0, back.getHeight()), p.get(2));
        assertEquals(new PointF(back.getWidth(), back.getHeight()), p.get(3));
    }

    /**
     * Set by open for each test; root is the crop screen's view, and its pager holds one page
     * fragment per picture.
     */
    private ScanNewActivity activity;
    private Fragment scanNew;
    private View root;

    /** As the camera screen leaves it: two captures or two gallery picks, then its action. */
    private void open(boolean gallery) throws Exception {
        // The empty intent carries no edit extra, so the activity first shows the camera screen,
        // as in ScanNewActivityTest.
        activity = Robolectric.buildActivity(ScanNewActivity.class, new Intent()).setup().get();
        ScanViewModel model = model(activity);
        // The flag decides which list the pages come from, and
        // backAsksBeforeDiscardingGalleryPages relies on it to make back clear the URI list.
        model.getIsPickedFromGallery().setValue(gallery);
        for (int i = 0; i < 2; i++) {
            if (gallery) {
                // Each gallery pick is a real PNG in the cache directory, named 0.png and 1.png,
                // and is referenced by a file URI.
                model.addImageUri(Uri.fromFile(file(activity.getCacheDir(), i + ".png")));
            } else {
                model.addBitmap(picture());
            }
        }
        nav(activity).navigate(actionCameraToScanNew);
        shadowOf(Looper.getMainLooper()).idle();
        scanNew = screen(activity);
        root = scanNew.requireView();
        // Corner detection finishes asynchronously, and page(i) needs the page's view, so both
        // pages must be ready before any test acts.
        await(() -> corners(page(0)).size() == 4 && corners(page(1)).size() == 4);
    }

    private View page(int position) {
        // requireView throws if the page fragment has no view yet, which is why open waits for
        // both pages first.
        return ((ImagePagerAdapter) ((ViewPager) root.findViewById(picturePager)).getAdapter())
                .getFragment(position).requireView();
    }

    private String counter() {
        return ((TextView) root.findViewById(showNumberOfPages)).getText().toString();
    }

    @Test
    public void completeCropsTonesAndSavesEveryPageThenReturnsTheFolder() throws Exception {
        open(false);
        assertFrameInside(page(0));
        assertEquals("1 / 2", counter());
        click(root, completeScan);
        // Two seconds of looper time run the delayed work, so the progress dialog fragment with
        // tag Hello exists before its status view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ProcessingProgressDialog progress = (ProcessingProgressDialog) scanNew.getChildFragmentManager().findFragmentByTag("Hello");
        TextView status = progress.requireView().findViewById(processedImageStatus);
        // The activity finishing marks the end of the run; by then the status text must show the
        // count for the last page.
        await(activity::isFinishing);
        assertEquals("Processing Image (2 / 2)", status.getText().toString());
        // The urilist extra holds a folder path, not a list of URIs; pages are saved in it as
        // 0.jpg, 1.jpg and so on, in pager order.
        String folder = shadowOf(activity).getResultIntent().getStringExtra("urilist");
        assertTrue(folder, new File(folder).getName().startsWith("app_scan_softScan_"));
        for (int i = 0; i < 2; i++) {
            Bitmap saved = BitmapFactory.decodeFile(new File(folder, i + ".jpg").getPath());
            // only the 3 : 2 page is left, and its 235/225 went through the tone curve to 209
            assertEquals(1.5, saved.getWidth() / (double) saved.getHeight(), 0.1);
            // The samples are one pixel in from the top-left and near the middle of the right
            // edge; both must carry the page tone, so no dark table survived the crop.
            for (int c : new int[]{saved.getPixel(1, 1), saved.getPixel(saved.getWidth() - 2, saved.getHeight() / 2)}) {
                // Red and blue are checked with a tolerance of 4 to absorb JPEG rounding.
                assertEquals(209, Color.red(c), 4);
                assertEquals(209, Color.blue(c), 4);
            }
        }
    }

    @Test
    public void rotateAndResetActOnTheShownPageAndBackFromCameraPagesGoesUp() throws Exception {
        open(false);
        ((ViewPager) root.findViewById(picturePager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 / 2", counter());
        assertRotateAndReset(root, page(1));

        click(root, backToCamera);
        assertEquals(cameraFragment, destination(activity));
        // Leaving for the camera must also remove the crop screen's observers from the bitmap
        // list.
        assertFalse(model(activity).getBitmaps().hasObservers());
    }

    @Test
    public void backAsksBeforeDiscardingGalleryPages() throws Exception {
        open(true);
        click(root, backToCamera);
        // Negative keeps the screen and both gallery URIs; the positive answer that follows clears
        // the URIs and navigates to the camera.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(scanNewFragment, destination(activity));
        assertEquals(2, model(activity).getImageUris().getValue().size());

        click(root, backToCamera);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(cameraFragment, destination(activity));
        assertTrue(model(activity).getImageUris().getValue().isEmpty());
    }

    @Test
    public void aPageWithoutAValidCropStopsTheRun() throws Exception {
        open(true);
        // A copy of page 1's corners with key 3 removed leaves only three points, which the run
        // must reject.
        Map<Integer, PointF> three = new HashMap<>(corners(page(1)));
        three.remove(3);
        // ScanCropViewModel is scoped to the crop fragment, so the override goes through scanNew
        // and not through the activity.
        new ViewModelProvider(scanNew).get(ScanCropViewModel.class).putPoints(1, three);
        click(root, completeScan);
        // The toast counts pages from 1, so index 1 appears as 2.
        await(() -> "Crop is not valid at 2".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> scanNew.getChildFragmentManager().findFragmentByTag("Hello") == null);
        assertFalse(activity.isFinishing());
        // Page 0 was saved before the failure and stays on disk, while page 1 is never written.
        File[] folders = new File(activity.getApplicationInfo().dataDir).listFiles((d, n) -> n.startsWith("app_scan_softScan_"));
        assertTrue(new File(folders[0], "0.jpg").exists());
        assertFalse(new File(folders[0], "1.jpg").exists());
    }
}
