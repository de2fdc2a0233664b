/*
 * Wraps any object as a Key whose equality, hash code and digest bytes all come from that object.
 */
package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import cache.Key;
import util.Preconditions;

public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The digest is built from toString() encoded with Key.CHARSET, so two objects that are
        // not equal but print the same text give the same digest bytes while still comparing
        // unequal.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey)o;
            return this.object.equals(other.object);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
