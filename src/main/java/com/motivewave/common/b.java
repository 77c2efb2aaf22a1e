package com.motivewave.common;

/** Error codes with their message pattern */
public enum b {
  E_HTTP_GET("Unable to download: {0}");

  final String message;

  b(String message) { this.message = message; }
}
