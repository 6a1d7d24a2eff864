/*
 * Builds one encrypted request string from key/value pairs queued in a static list. Callers queue
 * pairs with addParam and then call encryptPending. That method joins the pairs, appends a
 * request_time entry and empties the queue. It then encrypts the UTF-8 bytes with the cipher, key
 * and IV that CipherHolder holds statically, and passes the result through ByteEncoder. Because
 * the queue is static and shared, every pair added since the last encryptPending call goes into
 * the next request.
 */
package app.feed.crypto;

import app.feed.cipher.CipherHolder;

import codec.ByteEncoder;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class RequestEncryptor {
    public static List<String> pendingParams = new ArrayList<>();

    /**
     * Only the first entry lacks the "|.'.|" prefix, so joining in order works out:
     * addParam("a","1") then addParam("b","2") gives "a|49:94|1|.'.|b|49:94|2".
     */
    public static void addParam(String key, String value) {
        if (pendingParams.size() == 0) {
            pendingParams.add(key + "|49:94|" + value);
            return;
        }
        pendingParams.add("|.'.|" + key + "|49:94|" + value);
    }

    public static String encryptPending() {
        String allParams = "";
        for (String s : pendingParams) {
            allParams = allParams + s;
        }
        TimeZone tz = TimeZone.getTimeZone("Europe/London");
        long time = System.currentTimeMillis();
        // Adds the Europe/London offset to the epoch millis; for example, 5000123 with an offset
        // of 3600000 gives 8600123.
        long result = time + tz.getOffset(time);
        if (pendingParams.size() == 0) {
            allParams = "";
        }
        // The request_time entry always starts with the separator, even when no pairs were queued.
        // Dropping the last three digits turns millis into whole seconds, so 8600123 becomes
        // "8600".
        allParams = new StringBuilder(allParams).append("|.'.|request_time|49:94|").append(String.valueOf(result).substring(0, String.valueOf(result).length() - 3)).toString();
        // The queue is cleared before encryption, so the queued pairs are gone even if encryption
        // fails.
        pendingParams.clear();
        try {
            byte[] ciphertext = null;
            byte[] userDataBytes = allParams.getBytes(StandardCharsets.UTF_8);
            // Called before CipherHolder's static cipher, keySpec and ivSpec are read below.
            new CipherHolder("Encryption");
            try {
                CipherHolder.cipher.init(Cipher.ENCRYPT_MODE, CipherHolder.keySpec, CipherHolder.ivSpec);

            } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                // If init or doFinal throws, the still-null ciphertext is what gets passed to
                // encode; any other exception in the outer block returns the literal "error".
                return ByteEncoder.encode(ciphertext);
            }
            try {
                ciphertext = CipherHolder.cipher.doFinal(userDataBytes);
            } catch (IllegalBlockSizeException | BadPaddingException e2) {
            }
            return ByteEncoder.encode(ciphertext);
        } catch (Exception e3) {
            return "error";
        }
    }
}
