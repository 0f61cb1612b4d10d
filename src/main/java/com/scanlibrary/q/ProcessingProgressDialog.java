/*
 * Shows a title-less, full-width dialog with a progress bar and a "Processing Image (n / total)"
 * status line. onCreateView inflates the layout and keeps the progress bar, and setMaxProgress and
 * updateProgress then drive both widgets, so they may be called only once the view exists. Other
 * views are found by id through a lazily built cache that onDestroyView empties.
 */
package com.scanlibrary.q;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.scanlibrary.IdResources;
import com.scanlibrary.LayoutIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessingProgressDialog extends DialogFragment {
    private View viewMain;
    private ProgressBar progressBar;
    /**
     * Views already found in the current view hierarchy, keyed by id; null until the first lookup.
     */
    private HashMap viewCache;
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog spans the full width and wraps its height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                Intrinsics.throwNpe();
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        Window window = dialog.getWindow();
        if (window != null) {
            // FEATURE_NO_TITLE must be requested before the dialog's content is set, which is why
            // it is done here.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Called from onDestroyView so that lookups after the view is recreated don't return views
     * from the old hierarchy.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the cached view for the id, otherwise searches the fragment's root view and caches
     * what it finds; returns null without caching when there is no root view yet. A search that
     * finds nothing stores null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Shows currentProgress out of totalToBeProcessed, so (3, 10) gives "Processing Image (3 /
     * 10)". Throws if called before onCreateView has set the progress bar or if the status view
     * can't be found.
     */
    public final void updateProgress(int currentProgress, int totalToBeProcessed) {
        TextView processedStatus = (TextView)this.findCachedView(IdResources.processedImageStatus);
        Intrinsics.checkNotNullExpressionValue(processedStatus, "processedImageStatus");
        processedStatus.setText("Processing Image (" + currentProgress + " / " + totalToBeProcessed + ")");
        // The animated setProgress overload is used only above API 23; older versions jump
        // straight to the value.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            ProgressBar bar = this.progressBar;
            if (bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            }

            bar.setProgress(currentProgress, true);
        } else {
            ProgressBar bar = this.progressBar;
            if (bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            }

            bar.setProgress(currentProgress);
        }

    }

    /**
     * Sets the bar's maximum and resets the status text to zero of max; call it after the view is
     * created and before updateProgress so the bar's range matches the totals shown.
     */
    public final void setMaxProgress(int max) {
        ProgressBar bar = this.progressBar;
        if (bar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
        }

        bar.setMax(max);
        TextView processedStatus = (TextView)this.findCachedView(IdResources.processedImageStatus);
        Intrinsics.checkNotNullExpressionValue(processedStatus, "processedImageStatus");
        processedStatus.setText("Processing Image (0 / " + max + ")");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflated = inflater.inflate(LayoutIds.progress_processing, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflater.inflate(R.layou…ocessing,container,false)");
        // Kept so the progress bar lookup and the returned root refer to the same inflated view.
        this.viewMain = inflated;
        View main = this.viewMain;
        if (main == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewMain");
        }

        inflated = main.findViewById(IdResources.imageProgress);
        Intrinsics.checkNotNullExpressionValue(inflated, "viewMain.findViewById(R.id.imageProgress)");
        this.progressBar = (ProgressBar)inflated;
        main = this.viewMain;
        if (main == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewMain");
        }

        return main;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
