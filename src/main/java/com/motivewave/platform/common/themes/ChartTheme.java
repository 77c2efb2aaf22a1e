/*
 * Its init method has an empty body, so calling it does nothing.
 */
package com.motivewave.platform.common.themes;

public class ChartTheme {
  public static void init() {}
}
