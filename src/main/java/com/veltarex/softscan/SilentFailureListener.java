/*
 * Shared OnFailureListener instance whose onFailure does nothing, so task failures pass without
 * logging.
 */
package com.veltarex.softscan;

import com.google.android.gms.tasks.OnFailureListener;

final class SilentFailureListener implements OnFailureListener {
   public static final SilentFailureListener INSTANCE = new SilentFailureListener();

   // Failures are ignored.
   @Override
   public final void onFailure(Exception e) {
   }
}
