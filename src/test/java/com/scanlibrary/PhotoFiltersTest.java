/*
 * Pins down the results of the photo filter library's Filter with exact colour values. Each case
 * puts a few colours into a one-row bitmap through image, runs processFilter, and reads the row
 * back through pixels. The cases cover zero saturation, a tone curve, neutral and non-neutral
 * brightness and contrast, and an immutable input bitmap.
 */
package com.scanlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFiltersTest {

    /**
     * Three unequal colours, so a filter that leaves channels apart would show up.
     */
    private static final int[] COLORS = {Color.rgb(200, 50, 10), Color.rgb(0, 90, 142), Color.rgb(255, 128, 3)};

    /**
     * One pixel per colour, in a single row.
     */
    private static Bitmap image(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colors, 0, colors.length, 0, 0, colors.length, 1);
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth()];
        bitmap.getPixels(out, 0, out.length, 0, 0, out.length, 1);
        return out;
    }

    /**
     * Runs the filter on the given colours and returns the output row in the same order.
     */
    private static int[] apply(Filter filter, int... colors) {
        return pixels(filter.processFilter(image(colors)));
    }

    @Test
    public void saturationZeroGivesGrey() {
        Filter filter = new Filter();
        filter.addSubFilter(new SaturationSubfilter(0f));
        for (int c : apply(filter, COLORS)) {
            assertEquals(Color.red(c), Color.green(c));
            assertEquals(Color.green(c), Color.blue(c));
        }
        // 200, 50 and 10 are expected to become a single grey level of 90.
        assertEquals(Color.rgb(90, 90, 90), apply(filter, Color.rgb(200, 50, 10))[0]);
    }

    @Test
    public void toneCurvePassesThroughKnotsAndHoldsEnds() {
        Filter filter = new Filter();
        filter.addSubFilter(new ToneCurveSubFilter(
                new Point[]{new Point(0, 0), new Point(90, 35), new Point(142, 209)}, null, null, null));
        // Knot inputs map exactly: green 90 goes to 35 and blue 142 to 209.
        int[] out = apply(filter, Color.rgb(0, 90, 142), Color.rgb(255, 200, 160));
        assertEquals(Color.rgb(0, 35, 209), out[0]);
        // Every input past the last knot, here 255, 200 and 160, is held at the last knot's
        // output, 209.
        assertEquals(Color.rgb(209, 209, 209), out[1]);
    }

    @Test
    public void brightnessAndContrast() {
        Filter neutral = new Filter();
        neutral.addSubFilter(new ContrastSubFilter(1f));
        neutral.addSubFilter(new BrightnessSubFilter(0));
        int[] out = apply(neutral, COLORS);
        for (int i = 0; i < COLORS.length; i++) {
            // Contrast 1 with brightness 0 must leave every colour unchanged.
            assertEquals(COLORS[i], out[i]);
        }

        Filter brighter = new Filter();
        brighter.addSubFilter(new BrightnessSubFilter(20));
        assertEquals(Color.rgb(220, 70, 30), apply(brighter, Color.rgb(200, 50, 10))[0]);
        // Brightness adds 20 to each channel and clamps at 255, so 255 stays 255 while 128 becomes
        // 148.
        assertEquals(Color.rgb(255, 148, 23), apply(brighter, Color.rgb(255, 128, 3))[0]);

        Filter stronger = new Filter();
        stronger.addSubFilter(new ContrastSubFilter(2f));
        // The values fit contrast pivoting on 128: 200 becomes 128 + 72 × 2 = 272, clamped to 255;
        // 128 stays; 78 becomes 128 − 50 × 2 = 28.
        assertEquals(Color.rgb(255, 128, 28), apply(stronger, Color.rgb(200, 128, 78))[0]);

        // A bitmap created from a colour array is immutable, so this checks that processFilter
        // still returns a mutable result with the brightness applied.
        Bitmap fixed = Bitmap.createBitmap(COLORS, 3, 1, Bitmap.Config.ARGB_8888);
        Bitmap result = brighter.processFilter(fixed);
        assertTrue(result.isMutable());
        assertEquals(Color.rgb(220, 70, 30), result.getPixel(0, 0));
    }
}
