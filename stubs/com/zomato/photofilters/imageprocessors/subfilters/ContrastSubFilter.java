package com.zomato.photofilters.imageprocessors.subfilters;
public class ContrastSubFilter implements com.zomato.photofilters.imageprocessors.SubFilter { public ContrastSubFilter(float v) { throw new UnsupportedOperationException("skeleton"); } public android.graphics.Bitmap process(android.graphics.Bitmap b) { throw new UnsupportedOperationException("skeleton"); } }
