package com.zomato.photofilters.imageprocessors.subfilters;
public class BrightnessSubFilter implements com.zomato.photofilters.imageprocessors.SubFilter { public BrightnessSubFilter(int v) { throw new UnsupportedOperationException("skeleton"); } public android.graphics.Bitmap process(android.graphics.Bitmap b) { throw new UnsupportedOperationException("skeleton"); } }
