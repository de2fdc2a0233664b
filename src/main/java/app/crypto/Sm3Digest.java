package app.crypto;

public class Sm3Digest {
    private int bufferLength = 0;
    /**
     * Holds at most one 64-byte block; update compresses it once it is full and more input
     * follows.
     */
    private byte[] buffer = new byte[64]; // Always work with 64-byte blocks
    /**
     * Cloned so that compressing into state never changes the shared Sm3Hash.iv.
     */
    private byte[] state = Sm3Hash.iv.clone();
    private int compressedBlocks = 0;

    private byte[] computeDigest() {
        byte[] block = new byte[64];
        byte[] originalBuffer = new byte[bufferLength];
        System.arraycopy(buffer, 0, originalBuffer, 0, originalBuffer.length);

        // The length field in the padding counts blocks already compressed. For example, 100 bytes
        // fed to update leave one block compressed and 36 bytes buffered, so the total is 36*8 +
        // 512 = 800 bits.
        byte[] paddedMessage = Sm3Hash.pad(originalBuffer, compressedBlocks);
        for (int i = 0; i < paddedMessage.length; i += 64) {
            System.arraycopy(paddedMessage, i, block, 0, 64);
            compressBlock(block);
        }
        // Returns the live state array; doFinal copies it out.
        return state;
    }

    private void compressBlock(byte[] block) {
        byte[] newState = Sm3Hash.compress(state, block);
        System.arraycopy(newState, 0, state, 0, state.length);
        compressedBlocks++;
    }

    private void flushBuffer() {
        byte[] block = new byte[64];
        // The buffer is exactly 64 bytes, so this runs once and compresses a single block.
        for (int i = 0; i < buffer.length; i += 64) {
            System.arraycopy(buffer, i, block, 0, 64);
            compressBlock(block);
        }
        bufferLength = 0;
    }

    public int doFinal(byte[] hash, int offset) {
        byte[] result = computeDigest();
        // The 32-byte digest is written starting at index 0 of hash.
        System.arraycopy(result, 0, hash, 0, result.length);
        return 32; // SM3 digest length is always 32 bytes
    }

    public void update(byte[] input, int offset, int length) {
        int remaining = 64 - bufferLength;
        // Compression happens only when the input exceeds the free space. The loop condition is
        // length > 64, so a trailing full block stays buffered for doFinal; exactly 64 bytes into
        // an empty buffer leaves bufferLength 64 and compressedBlocks 0.
        if (remaining < length) {
            System.arraycopy(input, offset, buffer, bufferLength, remaining);
            length -= remaining;
            offset += remaining;
            flushBuffer();
            while (length > 64) {
                System.arraycopy(input, offset, buffer, 0, 64);
                length -= 64;
                offset += 64;
                flushBuffer();
            }
        }
        System.arraycopy(input, offset, buffer, bufferLength, length);
        bufferLength += length;
    }
}
