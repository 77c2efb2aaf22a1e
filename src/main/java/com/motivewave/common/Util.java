/*
 * Static helpers used across the program: null-safe string and collection checks, OS tests on the
 * os.name property, the "platform" logger and its console setup, and small text, time, stream and
 * file-copy utilities. Apart from the logger, nothing here keeps state.
 */
package com.motivewave.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

public class Util {
  public static final Logger log = Logger.getLogger("platform");

  public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
  public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
  public static boolean compare(String a, String b) { return Objects.equals(a, b); }
  /**
   * Null counts as equal only to null; otherwise case is ignored.
   */
  public static boolean compareIgnoreCase(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }
  public static boolean isMacOSX() { return System.getProperty("os.name").startsWith("Mac"); }
  public static boolean isLinux() { return System.getProperty("os.name").startsWith("Linux"); }

  // The handler takes System.err as it is now, so call this after any redirect
  public static void initLog() {
    // Parent handlers are turned off so each record prints once, through the handler added below;
    // calling initLog twice adds a second handler and doubles every line.
    log.setUseParentHandlers(false);
    log.addHandler(new ConsoleHandler());
  }

  public static String toString(List<String> list) { return String.join(" ", list); }
  public static String formatYYYYMMMDDHHSS(long time) { return new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").format(time); }
  public static String getJavaVersionString() { return System.getProperty("java.version") + " " + System.getProperty("java.vendor"); }
  public static String replace(String s, String from, String to) { return s == null ? null : s.replace(from, to); }

  public static void pipe(InputStream in, OutputStream out) throws IOException {
    // Closes out when the copy ends but leaves in open, so the caller still owns the input stream.
    try (out) { in.transferTo(out); }
  }

  public static void copyFile(File from, File to) throws IOException {
    Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }
}
