/*
 * Its one method, a, has an empty body; calling it does nothing.
 */
package h;

public class b {
  public static void a() {}
}
