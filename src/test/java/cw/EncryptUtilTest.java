/*
 * Checks that EncryptUtil's encrypt and decrypt round-trip text, keep empty text empty and give
 * back unencrypted text unchanged. It also checks that the DES pair round-trips and that a second
 * key gives other output.
 */
package cw;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class EncryptUtilTest {
  static final byte[] password = "password".getBytes(StandardCharsets.UTF_8);

  @Test
  void encryptThenDecryptGivesTheTextBackAndOtherTextIsLeftAsItIs() {
    String encrypted = EncryptUtil.encrypt("secret text", password);
    assertNotEquals("secret text", encrypted);
    assertEquals("secret text", EncryptUtil.decrypt(encrypted, password));
    assertEquals("", EncryptUtil.encrypt("", password));
    // Text that is not in encrypted form must come back as it is, rather than fail.
    assertEquals("plain text", EncryptUtil.decrypt("plain text", password));
  }

  @Test
  void desRoundTrip() {
    String encrypted = EncryptUtil.encryptDES("secret text", password);
    assertNotEquals("secret text", encrypted);
    assertEquals("secret text", EncryptUtil.decryptDES(encrypted, password));
    assertNotEquals(encrypted, EncryptUtil.encryptDES("secret text", new byte[8]));
  }
}
