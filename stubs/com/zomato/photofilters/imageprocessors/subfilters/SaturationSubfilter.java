package com.zomato.photofilters.imageprocessors.subfilters;
public class SaturationSubfilter implements com.zomato.photofilters.imageprocessors.SubFilter { public SaturationSubfilter(float v) { throw new UnsupportedOperationException("skeleton"); } public android.graphics.Bitmap process(android.graphics.Bitmap b) { throw new UnsupportedOperationException("skeleton"); } }
