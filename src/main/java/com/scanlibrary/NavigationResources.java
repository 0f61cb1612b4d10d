/*
 * Holds a single int constant whose value, 2131558400, differs from the same-named IdResources
 * field.
 */
package com.scanlibrary;

public final class NavigationResources {
  public static final int scan_navigation = 2131558400;
}
