/*
 * Encrypts and decrypts text with DES under a given key, UTF-8 in and Base64 out. Any cipher
 * failure, such as a wrong key or bad padding, comes back as IllegalStateException.
 */
package com.motivewave.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class DESEncrypter {
  private final SecretKey key;

  public DESEncrypter(SecretKey key) { this.key = key; }

  public String encrypt(String s) {
    return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, s.getBytes(StandardCharsets.UTF_8)));
  }

  public String decrypt(String s) {
    return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
  }

  private byte[] run(int mode, byte[] data) {
    try {
      // A new Cipher is built for each call; "DES" takes the provider's default mode and padding.
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(mode, key);
      return cipher.doFinal(data);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
