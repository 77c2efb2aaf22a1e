package com.motivewave.common.ui;

public class UIUtil {
  /** Default font family */
  public static String b;
}
