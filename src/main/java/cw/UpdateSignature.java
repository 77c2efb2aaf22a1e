/*
 * Checks an ECDSA signature over the SHA-256 of the UTF-8 message against the embedded public key.
 * Any failure, such as bad Base64 or a malformed signature, gives false instead of an exception.
 */
package cw;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class UpdateSignature {
  private static final String publicKey = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE9ERiheQJBV7h+V/B7dZpMeIMOxe43co1t3eAu2I0xq0GkYkVSBa/qL3X9U6jHpJpsJaMIwiMx49OruFSIegOtA==";

  public static boolean verify(String message, String signature) {
    try {
      Signature s = Signature.getInstance("SHA256withECDSA");
      s.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
      s.update(message.getBytes(StandardCharsets.UTF_8));
      return s.verify(Base64.getDecoder().decode(signature));
    } catch (Exception e) {
      return false;
    }
  }
}
