package com.motivewave.platform.common;

public class ao {
  /** The program's version */
  public static String a() { return af.a("VERSION"); }
}
