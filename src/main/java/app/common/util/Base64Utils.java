package app.common.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 text for keys, cipher output and files, without line breaks.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encodeBase64(byte[] data) {
        // NO_WRAP keeps the text on one line; DEFAULT would add a line break every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String readFileAsBase64(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from the file's length at this moment.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full; if
            // the stream ends early, the rest stays zero.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return encodeBase64(data);
    }
}
