package codec;

import android.util.Base64;

/**
 * Encodes the bytes of a JPEG for the upload's base64Str field.
 */
public class ImageBytesEncoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
