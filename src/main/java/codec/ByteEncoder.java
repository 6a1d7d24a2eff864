/*
 * One static helper. NO_WRAP keeps the output free of the line breaks that Base64.DEFAULT would
 * insert.
 */
package codec;

import android.util.Base64;

/** Wire text of the GG requests: standard Base64 on one line. */
public class ByteEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
