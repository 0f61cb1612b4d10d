package com.zomato.photofilters.imageprocessors;
public class Filter { public void addSubFilter(SubFilter f) { throw new UnsupportedOperationException("skeleton"); } public android.graphics.Bitmap processFilter(android.graphics.Bitmap b) { throw new UnsupportedOperationException("skeleton"); } }
