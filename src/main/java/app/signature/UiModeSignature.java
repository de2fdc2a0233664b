/*
 * Combines the app-version key with the night-mode bits of the current configuration, so cached
 * entries are kept apart by both the installed version and light or dark mode. create() reads both
 * values from the Context. updateDigest writes the delegate's bytes and then the mode, and equals
 * and hashCode compare both parts.
 */
package app.signature;

import android.content.Context;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import cache.Key;
import util.Util;

public final class UiModeSignature implements Key {
    private final Key delegate;
    private final int uiMode;

    private UiModeSignature(int uiMode, Key delegate) {
        this.uiMode = uiMode;
        this.delegate = delegate;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key appVersionSignature = AppVersionSignatures.get(context);
        // For example, a normal-type device in night mode reports 0x21; the mask below leaves
        // 0x20, so the device-type bits do not split the cache.
        int uiMode = context.getResources().getConfiguration().uiMode;
        // keep only the night-mode bits
        uiMode &= 48;
        return new UiModeSignature(uiMode, appVersionSignature);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        this.delegate.updateDigest(messageDigest);
        // The delegate's bytes go first and the mode follows as four big-endian bytes, the
        // ByteBuffer default; changing this order changes every digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UiModeSignature) {
            UiModeSignature that = (UiModeSignature)o;
            return this.uiMode == that.uiMode && this.delegate.equals(that.delegate);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.delegate, this.uiMode);
    }
}
