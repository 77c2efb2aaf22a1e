/*
 * Loads the message bundle once, when the class loads. a looks up a key, and c fills that
 * message's {0}-style slots with MessageFormat.
 */
package com.motivewave.platform.common;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** The program's messages, from af.properties */
public class af {
  private static final ResourceBundle bundle = ResourceBundle.getBundle("com.motivewave.platform.common.af");

  public static String a(String key) { return bundle.getString(key); }

  public static String c(String key, Object... args) { return MessageFormat.format(a(key), args); }
}
