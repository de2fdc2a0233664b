/*
 * Holds image compression settings: size bounds, output format, quality, and the directory and
 * file name for the output. The fields are set only in the constructor and no setters exist, so
 * the values stay fixed once the object is built.
 */
package image.compress;

import android.graphics.Bitmap;

public class CompressOptions {
    private int maxWidth;
    private int maxHeight;
    private Bitmap.CompressFormat format;
    private int quality;
    private String directory;
    private String fileName;

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public Bitmap.CompressFormat getFormat() {
        return this.format;
    }

    public int getQuality() {
        return this.quality;
    }

    public String getDirectory() {
        return this.directory;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Values are stored as given, with no range or null checks.
     */
    public CompressOptions(int maxWidth, int maxHeight, Bitmap.CompressFormat format, int quality, String directory, String fileName, TripleKey triple) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.format = format;
        this.quality = quality;
        this.directory = directory;
        this.fileName = fileName;
    }
}
