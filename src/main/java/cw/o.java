package cw;

/** Result of an update check */
public class o {
  /** Update available, and whether its signature holds */
  public boolean c, b = true;
  /** Url, notes url, data (the version) and extra (the build) */
  public String b_3, c_3, d, a;
}
