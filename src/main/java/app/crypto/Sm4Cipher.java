package app.crypto;

import java.util.Arrays;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.DefaultBufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * SM4 in CBC mode for Sm4Util, on BouncyCastle's SM4Engine: mode 1 encrypts and 0 decrypts, with
 * PKCS#7 padding when asked. The engine builds the round keys for that direction itself, so both
 * key methods hand on the key.
 */
class Sm4Cipher {

    KeyParameter encryptionKeys(byte[] key) {
        return new KeyParameter(key);
    }

    KeyParameter decryptionKeys(byte[] key) {
        return new KeyParameter(key);
    }

    byte[] crypt(int mode, KeyParameter keys, boolean padding, byte[] iv, byte[] input)
            throws InvalidCipherTextException {
        // A new cipher is built for each call, so calls share no state.
        BlockCipher cbc = CBCBlockCipher.newInstance(new SM4Engine());
        // Without padding, the input must be a whole number of 16-byte blocks.
        BufferedBlockCipher cipher = padding
                ? new PaddedBufferedBlockCipher(cbc, new PKCS7Padding()) : new DefaultBufferedBlockCipher(cbc);
        // mode 1 encrypts and any other value decrypts. Key and IV are 16 bytes each.
        cipher.init(mode == 1, new ParametersWithIV(keys, iv));
        // This is an upper bound. For example, padded encryption of 20 bytes gives 32.
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, out, 0);
        length += cipher.doFinal(out, length);
        // Trimmed to the bytes actually written, since decryption removes the padding.
        return Arrays.copyOf(out, length);
    }
}
