package com.scanlibrary;
public class ProgressDialogFragment extends androidx.fragment.app.DialogFragment { public ProgressDialogFragment() {} public ProgressDialogFragment(String m) {} }
