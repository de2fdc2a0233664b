/*
 * A value key of three ints (width, height and quality) with field-by-field equality, suitable for
 * use as a hash map key.
 */
package image.compress;

public class TripleKey {
    private int first;
    private int second;
    private int third;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && TripleKey.class == o.getClass()) {
            TripleKey that = (TripleKey)o;
            if (this.first != that.first) {
                return false;
            } else if (this.second != that.second) {
                return false;
            } else {
                return this.third == that.third;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: (10, 20, 80) gives 10*31+20 = 330, then 330*31+80 = 10310.
        int result = this.first;
        result = 31 * result + this.second;
        result = 31 * result + this.third;
        return result;
    }

    public TripleKey(int maxWidth, int maxHeight, int quality) {
        this.first = maxWidth;
        this.second = maxHeight;
        this.third = quality;
    }
}
