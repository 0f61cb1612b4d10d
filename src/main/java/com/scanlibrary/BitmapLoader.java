package com.scanlibrary;
public final class BitmapLoader { public static android.graphics.Bitmap getBitmap(android.content.Context c, android.net.Uri u) { throw new UnsupportedOperationException("skeleton"); } }
