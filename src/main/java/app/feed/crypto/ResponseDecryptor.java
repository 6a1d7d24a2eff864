/*
 * Turns a Base64 response body into bytes. decodeBase64 decodes with the Base64.DEFAULT flags,
 * then passes the bytes through a UTF-8 String and back using the platform default charset.
 */
package app.feed.crypto;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ResponseDecryptor {
    public String aesIv = "AES_IV_PLACEHOLDER";
    public String aesKey = "AES_KEY_PLACEHOLDER";

    /**
     * Builds an IV spec and an AES key spec from the two string fields and asks for an
     * AES/CBC/PKCS5Padding cipher. A missing algorithm or padding only prints a stack trace.
     */
    public ResponseDecryptor() {
        new IvParameterSpec(this.aesIv.getBytes());
        new SecretKeySpec(this.aesKey.getBytes(), "AES");
        try {
            Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Declares Exception because of the UTF-8 String constructor; ServicesCallback decodes the
     * returned bytes as UTF-8 again.
     */
    public byte[] decodeBase64(String data) throws Exception {
        byte[] s = Base64.decode(data.getBytes(), Base64.DEFAULT);
        return new String(s, "UTF-8").getBytes();
    }
}
