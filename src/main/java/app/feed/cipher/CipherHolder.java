/*
 * Builds the AES key and IV specs from the UTF-8 bytes of the two constants and obtains a cipher
 * for the transformation named in the class comment. All three are stored in static fields, so
 * each new holder replaces the shared values every user of this class sees.
 */
package app.feed.cipher;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES cipher of the GG request protocol (AES/CBC/PKCS5Padding, a fixed key and IV taken from the
 * bytes of two strings). The GG stand-in server holds the same key and IV.
 */
public class CipherHolder {
    public static final String AES_KEY = "gg.standin.key16";
    public static final String AES_IV = "gg.standin.iv-16";

    public static Cipher cipher;
    public static Key keySpec;
    public static AlgorithmParameterSpec ivSpec;

    public CipherHolder(String mode) throws Exception {
        keySpec = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES");
        ivSpec = new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8));
        // The cipher comes back uninitialised, so users must call init with keySpec and ivSpec
        // before use. getInstance throws when no provider offers the transformation, and the
        // constructor passes that on.
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }
}
