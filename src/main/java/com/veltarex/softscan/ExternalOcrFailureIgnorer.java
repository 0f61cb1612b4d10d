/*
 * Shared failure listener attached to the external-storage OCR tasks; its empty onFailure drops
 * each recognition error silently.
 */
package com.veltarex.softscan;

import com.google.android.gms.tasks.OnFailureListener;

final class ExternalOcrFailureIgnorer implements OnFailureListener {
   public static final ExternalOcrFailureIgnorer INSTANCE = new ExternalOcrFailureIgnorer();

   // Recognition failures are ignored.
   @Override
   public final void onFailure(Exception e) {
   }
}
