package com.motivewave.common.util;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class x {
  /** The current default SSL socket factory */
  public static SSLSocketFactory a() { return HttpsURLConnection.getDefaultSSLSocketFactory(); }
}
