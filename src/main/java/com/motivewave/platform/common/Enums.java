/*
 * Holds the Action enum; p.a acts only on HELP_ABOUT.
 */
package com.motivewave.platform.common;

public class Enums {
  public enum Action { HELP_ABOUT }
}
