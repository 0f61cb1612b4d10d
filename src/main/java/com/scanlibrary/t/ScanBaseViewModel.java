/*
 * Common base for the scanning view models, giving each access to the Application through
 * AndroidViewModel.
 */
package com.scanlibrary.t;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class ScanBaseViewModel extends AndroidViewModel {
    public ScanBaseViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
