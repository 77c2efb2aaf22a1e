/*
 * Each constant's name is its key in af; a formats that message with the args.
 */
package com.motivewave.platform.common;

/** Messages with arguments */
public enum g_2 {
  E_HTTP_CONNECT_MW;

  public String a(Object... args) { return af.c(name(), args); }
}
