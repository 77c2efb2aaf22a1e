/*
 * Encrypts and decrypts strings with a key supplied by the caller. encrypt and decrypt build a new
 * AESEncrypter on each call. They return an empty string for empty input and return the input
 * unchanged when the cipher fails, so a failure shows only in the logged warning. The DES pair
 * shares one static encrypter that getEncrypter rebuilds whenever the key bytes differ from the
 * last ones used.
 */
package cw;

import com.motivewave.common.Util;
import com.motivewave.common.util.AESEncrypter;
import com.motivewave.common.util.DESEncrypter;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** Provides string encryption/decryption */
public class EncryptUtil {
  /**
   * This cached DES encrypter and the key bytes it was built from are compared by array content,
   * not by reference.
   */
  private static DESEncrypter encrypter;
  private static byte[] encrypterPassword;
  
  public static String encrypt(String str, byte[] passwordBytes) {
    if (Util.isEmpty(str)) return "";
    
    try {
      return new AESEncrypter(passwordBytes).encrypt(str);
    } catch (Exception x) {
      Util.log.warning("EncryptUtil::encrypt() unable to encrypt string returning raw data " + x.getMessage());
      return str;
    }
  }

  public static String decrypt(String str, byte[] passwordBytes) {
    if (Util.isEmpty(str)) return "";
    
    try {
      return new AESEncrypter(passwordBytes).decrypt(str);
    } catch (Throwable x) {
      Util.log.warning("EncryptUtil::decrypt() unable to decrypt string returning raw data " + x.getMessage());
      return str;
    }
  }

  // Encrypt using DES encryption.
  public static String encryptDES(String str, byte[] passwordBytes) {
    return getEncrypter(passwordBytes).encrypt(str);
  }

  // Decrypt using DES encryption
  public static String decryptDES(String str, byte[] passwordBytes) {
    DESEncrypter encrypter = getEncrypter(passwordBytes);
    h_2.I();
    h_2.E();
    return encrypter.decrypt(str);
  }
  
  private static DESEncrypter getEncrypter(byte[] passwordBytes) {
    // The cache is cleared before rebuilding, so a failed build returns null rather than the
    // encrypter for the old key. DESKeySpec needs at least 8 key bytes, and a shorter key throws.
    // Because encrypter stays null, the next call with the same key tries again.
    if (encrypter == null || !java.util.Arrays.equals(passwordBytes, encrypterPassword)) { 
      encrypter = null;
      encrypterPassword = passwordBytes;
      try {
        encrypter = new DESEncrypter(SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(passwordBytes)));
      } catch (Throwable t) { 
        Util.log.warning("getEncrypter()  "+t.getMessage());
      }
    }
    return encrypter;
  }
  

}
