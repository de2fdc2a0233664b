package cn.lansatec.libproject.camera;

/**
 * A width-to-height ratio in lowest terms, such as 4:3 for 640x480.
 */
public class AspectRatio {

    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Euclid's algorithm: for 640x480, a ends at 160, giving 4:3. With both sides 0 the divisor is
     * 0 and the sizes stay unreduced.
     */
    public static AspectRatio of(int width, int height) {
        int a = width;
        int b = height;
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a == 0 ? new AspectRatio(width, height) : new AspectRatio(width / a, height / a);
    }

    public float toFloat() {
        return (float) x / y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AspectRatio && ((AspectRatio) o).x == x && ((AspectRatio) o).y == y;
    }

    @Override
    public int hashCode() {
        return x * 31 + y;
    }
}
