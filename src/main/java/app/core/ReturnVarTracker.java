/*
 * Holds static configuration fields and a helper that turns any object into bytes with Java
 * serialization.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ReturnVarTracker {
    public static String sdkVersion = "";
    public static String channel = "";
    public static int timeoutSeconds;
    public static int retryLimit;
    public static byte[] cipherKey;

    /**
     * Returns the bytes written by ObjectOutputStream, or null if writing fails, for example when
     * obj is not Serializable.
     */
    public static byte[] serialize(Object obj) {
        byte[] b = null;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ObjectOutputStream os = new ObjectOutputStream(bo);
            os.writeObject(obj);
            os.flush();
            b = bo.toByteArray();
            os.close();
            bo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return b;
    }
}
