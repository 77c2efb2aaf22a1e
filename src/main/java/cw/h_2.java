/*
 * Static store of program-wide flags, the locale and the icon size, each set and read through its
 * short-named methods.
 */
package cw;

import java.awt.Toolkit;
import java.util.Locale;

/** Brand, locale, mode and icon size of the program */
public class h_2 {
  private static boolean dom, edgex, sigma, dev;
  private static Locale locale;
  private static int iconSize;

  public static void b(boolean b) { dom = b; }
  public static void c(boolean b) { edgex = b; }
  public static boolean c() { return edgex; }
  public static void d(boolean b) { sigma = b; }
  public static boolean d() { return sigma; }
  public static void a(Locale l) { locale = l; }
  public static Locale a_9() { return locale; }
  public static void a(boolean b) { dev = b; }

  /**
   * Above 120 dpi the icons are 24 pixels, else 16, and a_10 gives 0 until this has run. In a
   * headless JVM the Toolkit call throws HeadlessException.
   */
  public static void c_7() { iconSize = Toolkit.getDefaultToolkit().getScreenResolution() > 120 ? 24 : 16; }
  public static int a_10() { return iconSize; }

  public static void a_3() {}
  public static void b_9() {}
  public static void I() {}
  public static void E() {}
  public static void bf() {}
}
