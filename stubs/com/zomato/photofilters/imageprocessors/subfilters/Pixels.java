// Stands for Zomato's photofilters library (com.zomato.photofilters), which is not served:
// shared pixel loop of the sub-filters that map each channel through a table.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

final class Pixels {
    private Pixels() {
    }

    /**
     * Maps red, green and blue of every pixel through the tables in place; alpha is kept.
     */
    static Bitmap applyLut(Bitmap image, int[] red, int[] green, int[] blue) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xff000000) | (red[(c >> 16) & 0xff] << 16)
                    | (green[(c >> 8) & 0xff] << 8) | blue[c & 0xff];
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        return image;
    }
}
