package com.motivewave.platform.common;

public enum Enums$Action {
  HELP_ABOUT
}
