/*
 * Implements the SM3 compression function and message padding on byte arrays. compress turns a
 * 32-byte chaining value and a 64-byte block into 8 and 16 big-endian words, expands the block
 * into 68 W and 64 W' words, runs 64 rounds and XORs the result with the input value. pad appends
 * the 0x80 marker, zero bytes and a 64-bit big-endian bit count so the output fills whole 64-byte
 * blocks. Rotations are built from byte-array operations: big-endian conversion, whole-byte
 * rotation, then a sub-byte carry shift.
 */
package app.crypto;

public class Sm3Hash {
    /**
     * Filled in the static block: rounds 0-15 read the first value and rounds 16-63 read the
     * second.
     */
    private static int[] tConstants = new int[64];
    /**
     * This public array is the starting chaining value; Sm3Digest clones it rather than writing
     * into it.
     */
    public static final byte[] iv = {
        (byte) 0x73, (byte) 0x80, (byte) 0x16, (byte) 0x6F,
        (byte) 0x49, (byte) 0x14, (byte) 0xB2, (byte) 0xB9,
        (byte) 0x17, (byte) 0x24, (byte) 0x42, (byte) 0xD7,
        (byte) 0xDA, (byte) 0x8A, (byte) 0x06, (byte) 0x00,
        (byte) 0xA9, (byte) 0x6F, (byte) 0x30, (byte) 0xBC,
        (byte) 0x16, (byte) 0x31, (byte) 0x38, (byte) 0xAA,
        (byte) 0xE3, (byte) 0x8D, (byte) 0xEE, (byte) 0x4D,
        (byte) 0xB0, (byte) 0xFB, (byte) 0x0E, (byte) 0x4E
    };

    static {
        // 初始化T常量数组
        for (int i = 0; i < 16; i++) {
            tConstants[i] = 0x79cc4519; // 前16个常量
        }
        for (int i = 16; i < 64; i++) {
            tConstants[i] = 0x7a879d8a; // 后48个常量
        }
    }

    /**
     * vi must be 32 bytes and bi 64 bytes; the result is a new 32-byte array and neither input is
     * modified.
     */
    public static byte[] compress(byte[] vi, byte[] bi) {
        int[] vifi = bytesToInts(vi); // 将输入的byte数组转换成int数组
        int[] bifi = bytesToInts(bi); // 将消息分组转换成int数组

        int[] viNext = compressBlock(vifi, bifi); // 进行64次压缩

        return intsToBytes(viNext); // 转换回byte数组并返回
    }

    private static int[] compressBlock(int[] vi, int[] bi) {
        // A copy, because the untouched vi is needed for the final XOR.
        int[] result = vi.clone(); // 拷贝当前的哈希值

        // 扩展消息 M
        int[][] expandedMessage = expandMessage(bi); // 扩展消息
        int[] wi = expandedMessage[0]; // Wi
        int[] wiPi = expandedMessage[1]; // W'i

        // 执行64次压缩轮函数
        for (int j = 0; j < 64; j++) {
            // 计算SS1和SS2
            int ss1 = rotateLeftBits((rotateLeftBits(result[0], 12) + result[4] + rotateLeftBits(tConstants[j], j)), 7);
            int ss2 = ss1 ^ rotateLeftBits(result[0], 12);
            int tt1 = ffFunction(result[0], result[1], result[2], j) + result[3] + ss2 + wiPi[j];
            int tt2 = ggFunction(result[4], result[5], result[6], j) + result[7] + ss1 + wi[j];

            // 更新中间向量
            result[3] = result[2];
            result[2] = rotateLeftBits(result[1], 9);
            result[1] = result[0];
            result[0] = tt1;
            result[7] = result[6];
            result[6] = rotateLeftBits(result[5], 19);
            result[5] = result[4];
            result[4] = permuteP0(tt2);
        }

        // 返回新的哈希值
        return new int[]{
            result[0] ^ vi[0],
            result[1] ^ vi[1],
            result[2] ^ vi[2],
            result[3] ^ vi[3],
            result[4] ^ vi[4],
            result[5] ^ vi[5],
            result[6] ^ vi[6],
            result[7] ^ vi[7]
        };
    }

    private static int ffFunction(int x, int y, int z, int round) {
        // Rounds 0-15 use plain XOR; later rounds use majority for FF and choice for GG.
        if (round >= 0 && round <= 15) {
            return ffLow(x, y, z);
        }
        return ffHigh(x, y, z);
    }

    private static int ggFunction(int x, int y, int z, int round) {
        if (round >= 0 && round <= 15) {
            return ggLow(x, y, z);
        }
        return ggHigh(x, y, z);
    }

    private static int permuteP0(int x) {
        ROTATE_LEFT_WORD(x, 9);
        int rotated9 = rotateLeftBits(x, 9);
        ROTATE_LEFT_WORD(x, 17);
        // x is unchanged here, so this computes x ^ (x <<< 9) ^ (x <<< 17).
        return x ^ rotated9 ^ rotateLeftBits(x, 17);
    }

    private static int permuteP1(int x) {
        // Used only in message expansion.
        return x ^ rotateLeftBits(x, 15) ^ rotateLeftBits(x, 23);
    }

    private static byte[] reverseBytes(byte[] data) {
        int length = data.length;
        byte[] reversed = new byte[length];
        for (int i = 0; i < length; i++) {
            reversed[i] = data[length - 1 - i];
        }
        return reversed;
    }

    /**
     * Reverses the bytes and then reads them little-endian: {0x12,0x34,0x56,0x78} becomes
     * 0x12345678.
     */
    private static int bytesToIntBE(byte[] data) {
        return bytesToIntLE(reverseBytes(data));
    }

    private static byte[] intToBytesBE(int value) {
        return reverseBytes(intToBytesLE(value));
    }

    /**
     * Splits the rotation into a whole-byte rotation and a shift of less than 8 bits that carries
     * cyclically. Example with 0x80000001 rotated by 1: the bytes are 80 00 00 01, no bytes are
     * rotated, and the shift gives 00 00 00 03, which is 0x00000003.
     */
    private static int rotateLeftBits(int value, int bits) {
        bits %= 32;
        byte[] bytes = intToBytesBE(value);
        int bytesToRotate = bits / 8;
        int remainingBits = bits % 8;

        if (bytesToRotate > 0) {
            // Moving big-endian bytes left by k positions rotates the word left by 8k bits.
            bytes = rotateBytes(bytes, bytesToRotate);
        }

        // When the amount is a multiple of 8, the byte rotation alone is the result.
        return bytesToIntBE(remainingBits > 0 ? shiftLeftBits(bytes, remainingBits) : bytes);
    }

    private static byte[] shiftLeftBits(byte[] data, int bits) {
        int length = data.length;
        byte[] shifted = new byte[length];
        for (int i = 0; i < length; i++) {
            // The byte cast drops bits pushed past bit 7. The (i + 1) % length index carries the
            // top bits of byte 0 into the last byte, which makes the shift a rotation.
            shifted[i] = (byte) ((data[i] & 0xFF) << bits);
            shifted[i] |= (byte) ((data[(i + 1) % length] & 0xFF) >> (8 - bits));
        }
        return shifted;
    }

    private static int bytesToIntLE(byte[] data) {
        return (data[0] & 0xFF) << 0 |
                (data[1] & 0xFF) << 8 |
                (data[2] & 0xFF) << 16 |
                (data[3] & 0xFF) << 24;
    }

    private static byte[] intToBytesLE(int value) {
        return new byte[]{
                (byte) ((value >> 0) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 24) & 0xFF)
        };
    }

    private static byte[] rotateBytes(byte[] data, final int bytesToRotate) {
        byte[] rotated = new byte[data.length];
        // A left rotation: the byte at index bytesToRotate moves to the front and the leading
        // bytes go to the end.
        System.arraycopy(data, bytesToRotate, rotated, 0, data.length - bytesToRotate);
        System.arraycopy(data, 0, rotated, data.length - bytesToRotate, bytesToRotate);
        return rotated;
    }

    private static int ROTATE_LEFT_WORD(int x, int n) {
        return (x >> (32 - n)) | (x << n);
    }

    private static byte[] intsToBytes(int[] ints) {
        // 8 words become 32 big-endian bytes for the chaining value.
        byte[] bytes = new byte[ints.length * 4];
        for (int i = 0; i < ints.length; i++) {
            byte[] intBytes = intToBytesBE(ints[i]);
            System.arraycopy(intBytes, 0, bytes, i * 4, 4);
        }
        return bytes;
    }

    private static int[] bytesToInts(byte[] bytes) {
        // Assumes a length that is a multiple of 4; 64 bytes give 16 words.
        int[] ints = new int[bytes.length / 4];
        byte[] temp = new byte[4];
        for (int i = 0; i < bytes.length; i += 4) {
            System.arraycopy(bytes, i, temp, 0, 4);
            ints[i / 4] = bytesToIntBE(temp);
        }
        return ints;
    }

    private static int[][] expandMessage(int[] inputBlock) {
        int[] wi = new int[68];
        int[] wiPrime = new int[64];

        for (int i = 0; i < inputBlock.length; i++) {
            wi[i] = inputBlock[i];
        }

        // Each new word mixes W[i-16], W[i-9] and W[i-3] rotated by 15 through P1, then XORs
        // W[i-13] rotated by 7 and W[i-6].
        for (int i = 16; i < 68; i++) {
            int temp1 = wi[i - 16] ^ wi[i - 9] ^ rotateLeftBits(wi[i - 3], 15);
            int temp2 = permuteP1(temp1);
            wi[i] = temp2 ^ rotateLeftBits(wi[i - 13], 7) ^ wi[i - 6];
        }

        for (int i = 0; i < 64; i++) {
            // W'[63] reads W[67], which is why W holds 68 words.
            wiPrime[i] = wi[i] ^ wi[i + 4];
        }

        return new int[][]{wi, wiPrime};
    }

    private static byte[] longToBytes(long value) {
        byte[] result = new byte[8];
        for (int i = 0; i < result.length; i++) {
            // Writes little-endian; pad reverses the result to big-endian.
            result[i] = (byte) (0xFF & (value >> (8 * i)));
        }
        return result;
    }

    public static byte[] pad(byte[] input, int completedBlocks) {
        // Counts zero bits so that the length plus 1 plus zeros is 448 mod 512. For 36 bytes (288
        // bits): 448 - 289 = 159, plus 1 gives 160 bits = 20 bytes, and 36 + 20 + 8 = 64. For 60
        // bytes the first value is negative, so 960 - 481 = 479, plus 1 gives 60 bytes, and the
        // total is 128.
        int paddingBits = (448 - ((input.length * 8) + 1) % 512);
        if (paddingBits < 0) {
            paddingBits = (960 - ((input.length * 8) + 1) % 512);
        }
        // Adds back the bit taken by the 0x80 marker, making the array length a whole number of
        // bytes.
        paddingBits += 1;

        byte[] paddingArray = new byte[paddingBits / 8];
        paddingArray[0] = (byte) 0x80;

        // The bit count of the whole message, including blocks already compressed.
        long totalBits = input.length * 8 + completedBlocks * 512;
        byte[] totalBitsBytes = longToBytes(totalBits);
        totalBitsBytes = reverseBytes(totalBitsBytes);

        byte[] paddedMessage = new byte[input.length + paddingArray.length + totalBitsBytes.length];
        int offset = 0;
        System.arraycopy(input, 0, paddedMessage, offset, input.length);
        offset += input.length;
        System.arraycopy(paddingArray, 0, paddedMessage, offset, paddingArray.length);
        offset += paddingArray.length;
        System.arraycopy(totalBitsBytes, 0, paddedMessage, offset, totalBitsBytes.length);

        return paddedMessage;
    }

    private static int ffLow(int x, int y, int z) {
        return x ^ y ^ z;
    }

    private static int ffHigh(int x, int y, int z) {
        return (x & y) | (x & z) | (y & z);
    }

    private static int ggLow(int x, int y, int z) {
        return x ^ y ^ z;
    }

    private static int ggHigh(int x, int y, int z) {
        return (x & y) | (~x & z);
    }
}
