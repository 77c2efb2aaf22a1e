/*
 * Unchecked error that carries an int code beside its message; the b-based constructor builds the
 * message from that enum's pattern.
 */
package com.motivewave.common;

import java.text.MessageFormat;

/** The code is the HTTP status, 0 when none */
public class MWException extends RuntimeException {
  private final int code;

  /**
   * E_HTTP_GET with args {"f"} gives "Unable to download: f", code 0, no cause.
   */
  public MWException(b error, Object[] args) {
    this(MessageFormat.format(error.message, args), 0, null);
  }

  public MWException(String message, int code, Throwable cause) {
    super(message, cause);
    this.code = code;
  }

  public int getCode() { return code; }
}
