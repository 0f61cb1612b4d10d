// Stands for Zomato's photofilters library (com.zomato.photofilters), which is not served:
// scales each colour channel around 128; 1.0 leaves the image as it is.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) {
            lut[i] = Math.max(0, Math.min(255, Math.round((i - 128) * contrast + 128)));
        }
        return Pixels.applyLut(inputImage, lut, lut, lut);
    }
}
