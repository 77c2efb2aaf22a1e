/*
 * Its one method, a, has an empty body; calling it does nothing.
 */
package com.motivewave.platform.common;

public class al {
  public static void a() {}
}
