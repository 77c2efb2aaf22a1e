/*
 * Hands back the JVM-wide default SSL socket factory that HttpsURLConnection uses for new
 * connections.
 */
package com.motivewave.common.util;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class SSLUtil {
  public static SSLSocketFactory getDefaultSocketFactory() { return HttpsURLConnection.getDefaultSSLSocketFactory(); }
}
