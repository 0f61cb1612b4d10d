package com.scanlibrary;
import android.graphics.Bitmap;
public class ScanActivity { public float[] getPoints(Bitmap b) { throw new UnsupportedOperationException("skeleton"); }
 public Bitmap getScannedBitmap(Bitmap b, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) { throw new UnsupportedOperationException("skeleton"); } }
