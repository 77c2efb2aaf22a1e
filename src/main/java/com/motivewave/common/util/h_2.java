package com.motivewave.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/** DES string cipher to and from Base64 text */
public class h_2 {
  private final SecretKey key;

  public h_2(SecretKey key) { this.key = key; }

  public String a(String s) {
    return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, s.getBytes(StandardCharsets.UTF_8)));
  }

  public String b(String s) {
    return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
  }

  private byte[] run(int mode, byte[] data) {
    try {
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(mode, key);
      return cipher.doFinal(data);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
