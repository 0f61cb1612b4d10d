package com.scanlibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Page detection and perspective correction, in plain Java on the bitmap's pixels.
 */
public class ScanActivity {

    /**
     * Finds the corners of the bright page: pixels above the Otsu threshold of the luminance form
     * the page, and its extreme points along the x+y and x-y diagonals are the corners. Returns
     * x1..x4 then y1..y4 for top-left, top-right, bottom-right, bottom-left. With no bright pixel
     * the whole frame is the page.
     */
    public float[] getPoints(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] histogram = new int[256];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int lum = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
            pixels[i] = lum;
            histogram[lum]++;
        }
        int threshold = otsuThreshold(histogram, pixels.length);

        // Extremes: 0 min(x+y), 1 max(x-y), 2 max(x+y), 3 min(x-y).
        int[] xs = {0, width - 1, width - 1, 0};
        int[] ys = {0, 0, height - 1, height - 1};
        int minSum = Integer.MAX_VALUE, maxSum = Integer.MIN_VALUE;
        int minDiff = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (pixels[y * width + x] <= threshold) {
                    continue;
                }
                int sum = x + y;
                int diff = x - y;
                if (sum < minSum) { minSum = sum; xs[0] = x; ys[0] = y; }
                if (diff > maxDiff) { maxDiff = diff; xs[1] = x; ys[1] = y; }
                if (sum > maxSum) { maxSum = sum; xs[2] = x; ys[2] = y; }
                if (diff < minDiff) { minDiff = diff; xs[3] = x; ys[3] = y; }
            }
        }
        return new float[]{xs[0], xs[1], xs[2], xs[3], ys[0], ys[1], ys[2], ys[3]};
    }

    /**
     * The luminance that best splits the histogram into two classes (largest between-class
     * variance). Pixels above it are bright.
     */
    private static int otsuThreshold(int[] histogram, int total) {
        long sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (long) i * histogram[i];
        }
        long sumBack = 0;
        int countBack = 0;
        double best = -1;
        int threshold = 0;
        for (int t = 0; t < 256; t++) {
            countBack += histogram[t];
            if (countBack == 0) {
                continue;
            }
            int countFore = total - countBack;
            if (countFore == 0) {
                break;
            }
            sumBack += (long) t * histogram[t];
            double meanBack = (double) sumBack / countBack;
            double meanFore = (double) (sumAll - sumBack) / countFore;
            double between = (double) countBack * countFore * (meanBack - meanFore) * (meanBack - meanFore);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    /**
     * Warps the quadrilateral (x1,y1) top-left, (x2,y2) top-right, (x3,y3) bottom-left,
     * (x4,y4) bottom-right to an upright rectangle as wide as its longer horizontal edge and as
     * tall as its longer vertical edge.
     */
    public Bitmap getScannedBitmap(Bitmap bitmap, float x1, float y1, float x2, float y2,
                                   float x3, float y3, float x4, float y4) {
        float width = Math.max((float) Math.hypot(x2 - x1, y2 - y1), (float) Math.hypot(x4 - x3, y4 - y3));
        float height = Math.max((float) Math.hypot(x3 - x1, y3 - y1), (float) Math.hypot(x4 - x2, y4 - y2));
        int outWidth = Math.max(1, Math.round(width));
        int outHeight = Math.max(1, Math.round(height));

        float[] src = {x1, y1, x2, y2, x4, y4, x3, y3};
        float[] dst = {0, 0, outWidth, 0, outWidth, outHeight, 0, outHeight};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);

        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
