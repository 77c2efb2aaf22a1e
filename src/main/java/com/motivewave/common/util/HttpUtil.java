/*
 * Sends a form POST with HttpURLConnection and reads the whole reply as UTF-8 text. Every failure
 * leaves as MWException: a status of 400 or more carries that status as its code, and an
 * IOException carries code 0 and the cause.
 */
package com.motivewave.common.util;

import com.motivewave.common.MWException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;

public class HttpUtil {
  /** POSTs the params form-encoded and returns the body */
  public static String post(String url, Map<String, String> headers, Map<String, String> params, int timeoutMillis) {
    try {
      HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
      // The same limit applies to connecting and to each read; 0 means wait without limit.
      con.setConnectTimeout(timeoutMillis);
      con.setReadTimeout(timeoutMillis);
      con.setRequestMethod("POST");
      con.setDoOutput(true);
      if (headers != null) headers.forEach(con::setRequestProperty);
      StringJoiner form = new StringJoiner("&");
      // Keys and values are URL-encoded in UTF-8, so {q: "a b"} is sent as q=a+b.
      if (params != null) params.forEach((k, v) -> form.add(URLEncoder.encode(k, StandardCharsets.UTF_8) + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8)));
      try (OutputStream out = con.getOutputStream()) { out.write(form.toString().getBytes(StandardCharsets.UTF_8)); }
      int status = con.getResponseCode();
      if (status >= 400) throw new MWException("HTTP " + status + " " + url, status, null);
      return new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new MWException(e.getMessage(), 0, e);
    }
  }
}
