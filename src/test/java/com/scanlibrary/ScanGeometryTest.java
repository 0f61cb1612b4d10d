/*
 * Tests ScanActivity's corner finding and perspective warp, and PolygonView's corner ordering and
 * shape check, on small drawn bitmaps and fixed points. The corner test draws a light
 * quadrilateral on a dark background and needs each drawn corner near some found one. The warp
 * test maps coloured squares at known corners to the corners of the output. The ordering test
 * feeds shuffled points and then checks one valid, one crossed and one three-corner map.
 */
package com.scanlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanGeometryTest {

    private static PointF p(float x, float y) {
        return new PointF(x, y);
    }

    @Test
    public void findsCornersOfLightPageOnDarkBackground() {
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 35, 30));
        // Diagonal extremes pick these corners: the smallest x+y is 70 at (40,30), the largest x−y
        // is 150 at (170,20), the largest x+y is 290 at (150,140), and the smallest x−y is −90 at
        // (30,120).
        float[][] page = {{40, 30}, {170, 20}, {150, 140}, {30, 120}};
        Path path = new Path();
        path.moveTo(page[0][0], page[0][1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(page[i][0], page[i][1]);
        }
        path.close();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(235, 235, 225));
        canvas.drawPath(path, paint);

        // found holds the four x values, then the four y values.
        float[] found = new ScanActivity().getPoints(bitmap);
        assertEquals(8, found.length);
        for (float[] corner : page) {
            double nearest = Double.MAX_VALUE;
            for (int i = 0; i < 4; i++) {
                nearest = Math.min(nearest, Math.hypot(found[i] - corner[0], found[i + 4] - corner[1]));
            }
            // Only nearness within 3 pixels is required, not the order of the corners, since edge
            // pixels of the drawn page may fall on either side of the threshold.
            assertTrue(Arrays.toString(found), nearest <= 3);
        }
    }

    @Test
    public void warpsQuadrilateralToUprightRectangle() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 25, 25, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(75, 75, 100, 100, paint);

        // top-left, top-right, bottom-left, bottom-right
        Bitmap out = new ScanActivity().getScannedBitmap(bitmap, 10, 10, 90, 20, 5, 80, 95, 90);
        assertEquals(91, out.getWidth()); // bottom edge hypot(90, 10)
        assertEquals(70, out.getHeight()); // side edges hypot(5, 70)
        // The red square sits at the source top-left, so it lands at the output's top-left corner;
        // the blue square at bottom-right lands near (91, 70).
        assertEquals(Color.RED, out.getPixel(2, 2));
        assertEquals(Color.WHITE, out.getPixel(45, 35));
        assertEquals(Color.BLUE, out.getPixel(88, 67));
    }

    @Test
    public void ordersPointsAndChecksShape() {
        PolygonView view = new PolygonView(RuntimeEnvironment.getApplication(), null);
        // Sums x+y are 185, 20, 85 and 110, so (10,10) is top-left and (95,90) bottom-right. Of
        // the middle two, (90,20) has x−y 70 against −75, so it is top-right.
        Map<Integer, PointF> ordered = view.getOrderedPoints(
                Arrays.asList(p(95, 90), p(10, 10), p(5, 80), p(90, 20)));
        assertEquals(p(10, 10), ordered.get(0));
        assertEquals(p(90, 20), ordered.get(1));
        assertEquals(p(5, 80), ordered.get(2));
        assertEquals(p(95, 90), ordered.get(3));
        assertTrue(view.isValidShape(ordered));

        Map<Integer, PointF> crossed = new HashMap<>(ordered);
        crossed.put(2, p(95, 90));
        crossed.put(3, p(5, 80));
        // Swapping the bottom corners puts bottom-left at x 95, right of bottom-right at x 5, so
        // the order check rejects the map before any cross product is taken.
        assertFalse(view.isValidShape(crossed));

        Map<Integer, PointF> three = new HashMap<>(ordered);
        three.remove(3);
        // A three-entry map fails the size check at once.
        assertFalse(view.isValidShape(three));
    }
}
