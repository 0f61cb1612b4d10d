package com.scanlibrary;

/**
 * Dimension numbers, pinned to these values in res/values/public.xml like the other id classes.
 */
public final class DimenIds {
  public static final int scanPadding = 2131099648;
}
