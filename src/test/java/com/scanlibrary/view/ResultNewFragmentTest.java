/*
 * Runs the whole scan activity under Robolectric and drives the result screen through its views:
 * filter buttons, panel toggles, contrast and brightness sliders, back and save. Each test first
 * calls open, which reaches the result screen through the single crop screen and leaves activity
 * and root set. image, middle and save read what the screen shows or hands back. The statically
 * imported helpers from ScanNewFragmentTest are used throughout. Saves are checked for a new scan,
 * for a given folder and index, and for a retake started with the edit extra, including one whose
 * target cannot be written.
 */
package com.scanlibrary.view;

import static com.scanlibrary.IdResources.*;
import static com.scanlibrary.view.ScanNewFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.scanlibrary.s.ScanConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultNewFragmentTest {

    /** Filter buttons, their thumbnails and progress bars. */
    private static final int[][] FILTERS = {
            {originalFilter, imOriginal, originalProgress},
            {magicColorFilter, imMagic, magicProgress},
            {lightColorFilter, imLighten, magicLighten},
            {lightColor2Filter, imLighten2, magicLighten2},
            {blackWhiteFilter, imBw, bwProgress},
            {blackWhiteFilter2, imBw2, bwProgress2},
            {grayscaleFilter, imGray, grayProgress}};

    /**
     * Set by open and finished by save; tests read its result intent and finishing state.
     */
    private ScanNewActivity activity;
    /**
     * The result screen's view, looked up after Next so that every view id resolves there.
     */
    private View root;

    /** As the app goes: a capture (with the edit extra: the file) on the single crop screen, then Next. */
    private void open(Intent intent) throws Exception {
        // setup runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(ScanNewActivity.class, intent).setup().get();
        if (!intent.hasExtra(ScanConstants.getEditKey())) {
            // Without the edit extra these are the same steps CameraFragment.onPictureTaken takes
            // for a camera capture: gallery flag false, add the bitmap, then go to the single crop
            // screen.
            model(activity).getIsPickedFromGallery().setValue(false);
            model(activity).addBitmap(picture());
            nav(activity).navigate(actionScanSingleFragment);
        }
        // Runs the pending main-thread work, such as the navigation, before the crop screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View single = screen(activity).requireView();
        // Next is pressed only once the crop screen has its four corners.
        await(() -> corners(single).size() == 4);
        click(single, gotoScanScreen);
        root = screen(activity).requireView();
        // The grayscale progress bar, the last row of FILTERS, going GONE is the point the tests
        // treat as the thumbnails being ready.
        await(() -> root.findViewById(grayProgress).getVisibility() == View.GONE);
    }

    private Bitmap image(int id) {
        // Returns the Bitmap object itself, so assertSame can tell whether the preview and a
        // thumbnail share one bitmap.
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
    }

    private int middle(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private String save() throws Exception {
        click(root, saveFinalImage);
        await(activity::isFinishing);
        // The urilist extra is a folder path for a new scan and a file name for a retake.
        return shadowOf(activity).getResultIntent().getStringExtra("urilist");
    }

    private static void release(SeekBar bar, float x) {
        // A DOWN and an UP at the same x make the SeekBar jump to that position; the preview is
        // expected to change only once the touch is released.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filtersFillInEachButtonShowsItsPictureAndSaveWritesTheChosenOneToANewFolder() throws Exception {
        open(new Intent());
        // The preview starts as the very bitmap of the magic filter thumbnail.
        assertSame(image(imMagic), image(setEditImage));
        for (int[] filter : FILTERS) {
            assertEquals(View.GONE, root.findViewById(filter[2]).getVisibility());
            click(root, filter[0]);
            // Each filter button puts its own thumbnail bitmap, not a copy, into the preview.
            assertSame(image(filter[1]), image(setEditImage));
        }
        Bitmap gray = image(setEditImage);
        // The loop ends on grayscale, so red and blue must match.
        assertEquals(Color.red(middle(gray)), Color.blue(middle(gray)));

        File folder = new File(save());
        // With no folder extra the saved folder name starts with app_scan_softScan_; with folder
        // docs it is app_docs.
        assertTrue(folder.getName().startsWith("app_scan_softScan_"));
        Bitmap file = BitmapFactory.decodeFile(new File(folder, "0.jpg").getPath());
        assertEquals(gray.getWidth(), file.getWidth());
        assertEquals(gray.getHeight(), file.getHeight());
        // The saved 0.jpg must match the grayscale preview in size and in the sampled pixels.
        assertEquals(gray.getPixel(1, 1), file.getPixel(1, 1));
        assertEquals(middle(gray), middle(file));
    }

    @Test
    public void panelsToggleWithTheDimmingAndSlidersChangeThePreviewWhenReleased() throws Exception {
        open(new Intent());
        View modify = root.findViewById(modifyController);
        View filters = root.findViewById(filterLayout);
        View dim = root.findViewById(transparencyBack);
        click(root, filtersToggle);
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(View.VISIBLE, dim.getVisibility());
        click(root, filtersToggle);
        assertEquals(View.GONE, filters.getVisibility());
        assertEquals(View.GONE, dim.getVisibility());
        click(root, filtersToggle);
        click(root, modifyControllerToggle);
        assertEquals(View.VISIBLE, modify.getVisibility());
        // The panels are exclusive: opening modify hides filters, while the dimming stays.
        assertEquals(View.GONE, filters.getVisibility());
        assertEquals(View.VISIBLE, dim.getVisibility());

        // Advances the main-thread clock by 100 ms, so work posted with a delay after the toggles
        // runs before the sliders are touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SeekBar contrast = root.findViewById(seekbar);
        SeekBar brightness = root.findViewById(seekbarB);
        release(contrast, 0);
        assertEquals(0, contrast.getProgress());
        // Contrast 0 turns the middle pixel into the flat grey 128, 128, 128.
        assertEquals(Color.rgb(128, 128, 128), middle(image(setEditImage)));
        release(brightness, brightness.getWidth());
        // Releasing at the full width gives 200, the bar's top.
        assertEquals(200, brightness.getProgress());
        // Full brightness brings the grey to 228, 100 above 128.
        assertEquals(Color.rgb(228, 228, 228), image(setEditImage).getPixel(1, 1));
    }

    @Test
    public void backGoesToTheCropScreenOrEndsARetake() throws Exception {
        open(new Intent());
        click(root, backToPrevious);
        assertEquals(scanSingleFragment, destination(activity));
        assertFalse(activity.isFinishing());
        // Leaving the result screen must remove its observers of the preview bitmap.
        assertFalse(model(activity).getPreviewBitmap().hasObservers());

        // With the edit extra, open skips the capture steps and the activity starts from the given
        // file, here 5.jpg.
        open(edit(file(RuntimeEnvironment.getApplication().getFilesDir(), "5.jpg")));
        click(root, backToPrevious);
        // In a retake, back ends the activity instead of returning to the crop screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveIntoAnExistingFolderUsesTheGivenIndex() throws Exception {
        // The folder and index extras send the save to folder app_docs under the file name 7.jpg.
        open(new Intent().putExtra(ScanConstants.getFolderPathKey(), "docs").putExtra(ScanConstants.getIndexPathKey(), "7"));
        Bitmap magic = image(setEditImage);
        File folder = new File(save());
        assertEquals("app_docs", folder.getName());
        // Without any filter click, the magic result is what gets saved.
        assertEquals(middle(magic), middle(BitmapFactory.decodeFile(new File(folder, "7.jpg").getPath())));
    }

    @Test
    public void saveOfARetakeReplacesTheOldFileUnderTheToggledName() throws Exception {
        File old = file(RuntimeEnvironment.getApplication().getFilesDir(), "5.jpg");
        open(edit(old));
        Bitmap magic = image(setEditImage);
        // A retake of 5.jpg returns just the new name 05.jpg, and the old file is deleted.
        assertEquals("05.jpg", save());
        assertFalse(old.exists());
        Bitmap file = BitmapFactory.decodeFile(new File(old.getParentFile(), "05.jpg").getPath());
        assertEquals(magic.getWidth(), file.getWidth());
        assertEquals(middle(magic), middle(file));
    }

    @Test
    public void aRetakeThatCannotBeWrittenKeepsTheOldFileAndTheScreen() throws Exception {
        File old = file(RuntimeEnvironment.getApplication().getFilesDir(), "5.jpg");
        // A directory named 05.jpg occupies the target name, so writing the file fails.
        new File(old.getParentFile(), "05.jpg").mkdir();
        open(edit(old));
        click(root, saveFinalImage);
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
        assertTrue(old.exists());
        // On that failure a toast shows, the old file stays, and the activity stays open.
        assertFalse(activity.isFinishing());
    }
}
