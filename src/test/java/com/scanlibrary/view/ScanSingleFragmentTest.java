/*
 * Tests the single-page crop screen through its two entries: editing a picture file passed in the
 * activity intent, and a single camera capture followed by the camera screen's navigation action.
 * Both openers end in showing, which waits for the polygon's four corners. The tests reuse the
 * picture, click, answer and assertion helpers from ScanNewFragmentTest. They check corner
 * detection, the crop handed to the result screen, rotation and reset, the discard dialog,
 * recreation, and a refused self-crossing frame.
 */
package com.scanlibrary.view;

import static com.scanlibrary.IdResources.*;
import static com.scanlibrary.view.ScanNewFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.scanlibrary.DimenIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanSingleFragmentTest {

    private ScanNewActivity activity;
    private View root;

    /** Edit: the activity starts here with the file's picture. */
    private void openEdit() throws Exception {
        // Writes the test picture to filesDir as 5.jpg, holding PNG bytes, and starts the activity
        // with the edit intent that points at it.
        activity = Robolectric.buildActivity(ScanNewActivity.class, edit(file(RuntimeEnvironment.getApplication().getFilesDir(), "5.jpg"))).setup().get();
        showing();
    }

    /** A single camera capture, then the camera screen's action. */
    private void openCaptured() throws Exception {
        activity = Robolectric.buildActivity(ScanNewActivity.class, new Intent()).setup().get();
        // The capture counts as from the camera, so the back test below expects the bitmap list,
        // not a URI list, to be cleared.
        model(activity).getIsPickedFromGallery().setValue(false);
        model(activity).addBitmap(picture());
        nav(activity).navigate(actionScanSingleFragment);
        showing();
    }

    private void showing() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        root = screen(activity).requireView();
        // Detection completes asynchronously, and every test needs all four points.
        await(() -> corners(root).size() == 4);
    }

    @Test
    public void showsTheDetectedPageAndNextCropsItForTheResultScreen() throws Exception {
        openEdit();
        assertFrameInside(root);
        Bitmap b = shown(root);
        Map<Integer, PointF> p = corners(root);
        // The detected page sits from 20 % to 80 % along each side of the shown picture; for 300 x
        // 200, corner 0 is near (60, 40) and corner 3 near (240, 160), within 3 px.
        assertEquals(0.2f * b.getWidth(), p.get(0).x, 3);
        assertEquals(0.2f * b.getHeight(), p.get(0).y, 3);
        assertEquals(0.8f * b.getWidth(), p.get(3).x, 3);
        assertEquals(0.8f * b.getHeight(), p.get(3).y, 3);

        click(root, gotoScanScreen);
        assertEquals(resultNewFragment, destination(activity));
        Bitmap crop = model(activity).getPreviewBitmap().getValue();
        // the 180 x 120 page, in the picture's own pixels
        assertEquals(180, crop.getWidth(), 6);
        assertEquals(120, crop.getHeight(), 6);
        // The centre keeps the page's untouched red of 235, unlike the multi-page output, which
        // goes through the tone curve to about 209.
        assertEquals(235, Color.red(crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2)), 3);
    }

    @Test
    public void rotateSwapsWidthAndHeightAndResetTakesTheWholeFrame() throws Exception {
        openEdit();
        assertRotateAndReset(root, root);
    }

    @Test
    public void backAsksThenDiscardClearsThePagesAndLeaves() throws Exception {
        openCaptured();
        click(root, backToCamera);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(scanSingleFragment, destination(activity));
        // Negative keeps the one captured bitmap; the positive answer then empties the list,
        // returns to the camera and detaches the observers.
        assertEquals(1, model(activity).getBitmaps().getValue().size());

        click(root, backToCamera);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(cameraFragment, destination(activity));
        assertTrue(model(activity).getBitmaps().getValue().isEmpty());
        assertFalse(model(activity).getBitmaps().hasObservers());
    }

    @Test
    public void aRecreatedEditHoldsItsPageOnce() throws Exception {
        ActivityController<ScanNewActivity> controller = Robolectric.buildActivity(ScanNewActivity.class,
                edit(file(RuntimeEnvironment.getApplication().getFilesDir(), "5.jpg"))).setup();
        activity = controller.get();
        showing();
        // recreate rebuilds the activity while its ViewModel survives, so reloading the edit
        // picture on the new instance would show up as a second bitmap.
        activity = controller.recreate().get();
        showing();
        assertEquals(1, model(activity).getBitmaps().getValue().size());
    }

    @Test
    public void anInvalidShapeIsRefusedAndTheScreenStays() throws Exception {
        openEdit();
        View polygon = root.findViewById(polygonView);
        // Touch coordinates are in the polygon view, where points sit offset by scanPadding, so
        // pad is added to each picture coordinate.
        float pad = polygon.getResources().getDimension(DimenIds.scanPadding);
        PointF from = corners(root).get(0);
        // The drag target is the picture's bottom-right corner in view coordinates, past corner 3,
        // which makes the frame cross itself.
        float toX = shown(root).getWidth() + pad;
        float toY = shown(root).getHeight() + pad;
        // a finger drags the top-left corner to the bottom right: the frame crosses itself
        polygon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from.x + pad, from.y + pad, 0));
        polygon.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, toX, toY, 0));
        polygon.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, toX, toY, 0));

        click(root, gotoScanScreen);
        // The refusal is a toast, and the screen stays on the single crop destination instead of
        // moving to the result screen.
        assertEquals("Please select valid points", ShadowToast.getTextOfLatestToast());
        assertEquals(scanSingleFragment, destination(activity));
    }
}
