package com.scanlibrary;

/**
 * Layout numbers, pinned to these values in res/values/public.xml like the other id classes.
 */
public final class LayoutIds {
  public static final int activity_scan_new = 2131427328;

  public static final int fragment_scan_new = 2131427329;

  public static final int fragment_scan_single = 2131427330;

  public static final int progress_processing = 2131427331;
}
