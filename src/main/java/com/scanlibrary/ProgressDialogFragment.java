/*
 * Builds a modal wait dialog in code: a spinner beside one line of text inside an AlertDialog. The
 * message travels in the fragment arguments, not a field, so it is still there when the system
 * recreates the fragment.
 */
package com.scanlibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A modal "please wait" dialog: a spinner and the message. It cannot be cancelled by the user.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String MESSAGE_KEY = "message";

    /**
     * The system recreates fragments through this no-argument constructor, so it must stay public
     * and must itself switch off cancelling.
     */
    public ProgressDialogFragment() {
        setCancelable(false);
    }

    public ProgressDialogFragment(String message) {
        this();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 24 dp turned into pixels, e.g. a density of 2.0 gives 48 px of padding.
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setPadding(pad, 0, 0, 0);
        // With no arguments, as when the no-argument constructor is used directly, the text stays
        // empty.
        text.setText(getArguments() == null ? null : getArguments().getString(MESSAGE_KEY));
        layout.addView(text);

        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(layout).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
