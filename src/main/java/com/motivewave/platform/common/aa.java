package com.motivewave.platform.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class aa {
  /** Stands in for the hidden-string decoder: decodes nothing, gives each hidden string a stable name of its own */
  public static String e(String s) { return "e" + Integer.toHexString(s.hashCode()); }

  /** Base64 of the UTF-8 value */
  public static String d(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }
}
