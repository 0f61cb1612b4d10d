// Stands for Zomato's photofilters library (com.zomato.photofilters), which is not served:
// one step of a Filter, working on the pixels of a mutable bitmap.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
