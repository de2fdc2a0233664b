/*
 * A singleton Key that adds no bytes to a digest, so combining it with other keys leaves their
 * digest unchanged.
 */
package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import cache.Key;

public final class EmptySignature implements Key {
    /**
     * The constructor is private and the class is final, so Object's identity equality is enough
     * to compare instances.
     */
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    @NonNull
    public static EmptySignature getInstance() {
        return EmptySignature.INSTANCE;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
    }

    @NonNull
    @Override
    public String toString() {
        return "EmptySignature";
    }
}
