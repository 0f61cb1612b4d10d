/*
 * Shared failure listener attached to the cache-file OCR tasks; its empty onFailure drops each
 * recognition error silently.
 */
package com.veltarex.softscan;

import com.google.android.gms.tasks.OnFailureListener;

final class CacheOcrFailureIgnorer implements OnFailureListener {
   public static final CacheOcrFailureIgnorer INSTANCE = new CacheOcrFailureIgnorer();

   // Recognition failures are ignored.
   @Override
   public final void onFailure(Exception e) {
   }
}
