package com.zomato.photofilters.imageprocessors;
public interface SubFilter { android.graphics.Bitmap process(android.graphics.Bitmap b); }
