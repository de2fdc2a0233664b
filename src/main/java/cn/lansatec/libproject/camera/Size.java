/*
 * Holds an immutable width and height pair used as a camera resolution. Its text form
 * "width:height" is written by toString and read back by parse, sizes are ordered by pixel area,
 * and a Parcel carries the two ints in a fixed order.
 */
package cn.lansatec.libproject.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Size implements Comparable<Size>, Parcelable {

    private final int width;

    private final int height;

    public Size(int width, int height){
        this.width = width;
        this.height = height;
    }

    /**
     * Splits at the first colon, so "640:480" gives 640 by 480. A missing colon, an empty side, a
     * space or a second colon such as "1:2:3" all end in IllegalArgumentException, with any number
     * error kept as its cause.
     */
    public static Size parse(String s) {
        int position = s.indexOf(':');
        if (position == -1) {
            throw new IllegalArgumentException("Malformed preview size: " + s);
        }
        try {
            int width = Integer.parseInt(s.substring(0, position));
            int height = Integer.parseInt(s.substring(position + 1));
            return new Size(width, height);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Malformed preview size: " + s, e);
        }
    }

    public static Size size640p(){
        return new Size(640,480);
    }

    public static Size size1200p(){
        return new Size(1600,1200);
    }

    public int getWidth(){
        return this.width;
    }

    public int getHeight(){
        return this.height;
    }


    @Override
    public boolean equals(Object o){
        if(o == null)
            return false;

        if(this == o)
            return true;

        if(o instanceof Size){
            Size size = (Size) o;
            return this.width == size.width && this.height == size.height;
        }
        return false;
    }


    /**
     * For Size(1, 2) the width 1 rotates to 65536, and XOR with 2 gives 65538. Swapping the two
     * values changes the hash, which matches equals treating 2 by 1 as a different size.
     */
    @Override
    public int hashCode(){
        // height XOR width rotated by 16 bits
        return getHeight() ^ ((getWidth() << (Integer.SIZE / 2)) | (getWidth() >>> (Integer.SIZE / 2)));
    }


    /**
     * Orders by area only: 640x480 against 1600x1200 gives 307200 minus 1920000, a negative value.
     * Two sizes with equal area compare as 0 even when equals says they differ.
     */
    @Override
    public int compareTo(Size another) {
        return width * height - another.width * another.height;
    }

    public Size inverse() {
        return new Size(height, width);
    }

    /**
     * For 1600 by 1200 this gives about 1.333. A zero height yields infinity or NaN rather than an
     * exception.
     */
    public float toFloat() {
        return (float) width / (float) height;
    }

    @Override
    public String toString() {
        return String.format(Locale.CHINA, "%d:%d", width, height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Width is written first and createFromParcel reads it first; changing either order swaps
        // the dimensions.
        dest.writeInt(getWidth());
        dest.writeInt(getHeight());
    }
    public static final Parcelable.Creator<Size> CREATOR
            = new Parcelable.Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel source) {
            int width = source.readInt();
            int height = source.readInt();
            return new Size(width,height);
        }

        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };
}
