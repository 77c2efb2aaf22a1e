/*
 * Encrypts text with AES-GCM under one key built at construction and returns Base64; decrypt
 * reverses it. A fresh random IV for each encrypt makes each output differ, even for the same
 * text.
 */
package com.motivewave.common.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Keyed by the SHA-256 of the password; the IV leads the Base64 text */
public class AESEncrypter {
  private final SecretKeySpec key;

  public AESEncrypter(byte[] password) throws GeneralSecurityException {
    key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password), "AES");
  }

  public String encrypt(String s) throws GeneralSecurityException {
    byte[] iv = new byte[12];
    new SecureRandom().nextBytes(iv);
    byte[] data = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(s.getBytes(StandardCharsets.UTF_8));
    // The ciphertext and a 16-byte tag follow the IV. For example, "hi" gives 2+16 bytes, 30 with
    // the IV, so 40 Base64 chars.
    return Base64.getEncoder().encodeToString(ByteBuffer.allocate(12 + data.length).put(iv).put(data).array());
  }

  public String decrypt(String s) throws GeneralSecurityException {
    byte[] data = Base64.getDecoder().decode(s);
    // A wrong key or changed text fails the tag check and throws a GeneralSecurityException.
    return new String(cipher(Cipher.DECRYPT_MODE, data).doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
  }

  private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    // Only the first 12 bytes of iv are used, which is why decrypt can pass the whole decoded
    // array.
    cipher.init(mode, key, new GCMParameterSpec(128, iv, 0, 12));
    return cipher;
  }
}
