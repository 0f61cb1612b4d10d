// Stands for Zomato's photofilters library (com.zomato.photofilters), which is not served:
// maps the channels through smooth curves (natural cubic splines) through the given knots.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

import java.util.Arrays;

public class ToneCurveSubFilter implements SubFilter {
    private final int[] red;
    private final int[] green;
    private final int[] blue;

    /**
     * The rgb curve applies to all three channels, then each channel's own curve; a null curve
     * leaves its channels as they are.
     */
    public ToneCurveSubFilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        int[] rgb = curve(rgbKnots);
        red = compose(rgb, curve(redKnots));
        green = compose(rgb, curve(greenKnots));
        blue = compose(rgb, curve(blueKnots));
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return Pixels.applyLut(inputImage, red, green, blue);
    }

    private static int[] compose(int[] first, int[] second) {
        int[] result = new int[256];
        for (int i = 0; i < 256; i++) {
            result[i] = second[first[i]];
        }
        return result;
    }

    /**
     * A 256-entry table of the natural cubic spline through the knots, clamped to 0..255. Inputs
     * below the first knot or above the last take that knot's output.
     */
    private static int[] curve(Point[] knots) {
        int[] table = new int[256];
        if (knots == null || knots.length == 0) {
            for (int i = 0; i < 256; i++) {
                table[i] = i;
            }
            return table;
        }
        Point[] k = knots.clone();
        Arrays.sort(k, (a, b) -> Float.compare(a.x, b.x));
        int n = k.length;
        // Second derivatives at the knots; zero at both ends (natural spline).
        double[] m = new double[n];
        if (n > 2) {
            double[] diag = new double[n];
            double[] rhs = new double[n];
            for (int i = 1; i < n - 1; i++) {
                double h0 = k[i].x - k[i - 1].x;
                double h1 = k[i + 1].x - k[i].x;
                diag[i] = 2 * (h0 + h1);
                rhs[i] = 6 * ((k[i + 1].y - k[i].y) / h1 - (k[i].y - k[i - 1].y) / h0);
                if (i > 1) {
                    // Eliminate the sub-diagonal h0 using the row above (its super-diagonal is h0).
                    double factor = h0 / diag[i - 1];
                    diag[i] -= factor * h0;
                    rhs[i] -= factor * rhs[i - 1];
                }
            }
            for (int i = n - 2; i >= 1; i--) {
                double h1 = k[i + 1].x - k[i].x;
                m[i] = (rhs[i] - h1 * m[i + 1]) / diag[i];
            }
        }
        int segment = 0;
        for (int x = 0; x < 256; x++) {
            double value;
            if (x <= k[0].x) {
                value = k[0].y;
            } else if (x >= k[n - 1].x) {
                value = k[n - 1].y;
            } else {
                while (x > k[segment + 1].x) {
                    segment++;
                }
                double h = k[segment + 1].x - k[segment].x;
                double a = (k[segment + 1].x - x) / h;
                double b = (x - k[segment].x) / h;
                value = a * k[segment].y + b * k[segment + 1].y
                        + ((a * a * a - a) * m[segment] + (b * b * b - b) * m[segment + 1]) * h * h / 6;
            }
            table[x] = (int) Math.max(0, Math.min(255, Math.round(value)));
        }
        return table;
    }
}
