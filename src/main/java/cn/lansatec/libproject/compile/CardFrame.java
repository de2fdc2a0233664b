/*
 * Stores one captured card frame: its type, a quality score, the card image bytes with their size,
 * and a portrait crop with its size. The constructor sets every field and the getters only read
 * them. ByScoreComparator sorts frames by ascending score and treats scores within 0.001 of each
 * other as equal.
 */
package cn.lansatec.libproject.compile;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 功能：证件帧存储类
 */
public class CardFrame implements Serializable {
    protected int type;
    protected float score;
    protected byte[] image;
    protected int imageWidth, imageHeight;
    protected byte[] portrait;
    protected int portraitWidth, portraitHeight;

    public CardFrame(int type, float score, byte[] image, int imageWidth, int imageHeight, byte[] portrait, int portraitWidth, int portraitHeight) {
        this.type = type;
        this.score = score;
        this.image = image;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.portrait = portrait;
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
    }

    public int getType() {
        return type;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public byte[] getImage() {
        return image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getPortraitHeight() {
        return portraitHeight;
    }

    public byte[] getPortrait() {
        return portrait;
    }

    public int getPortraitWidth() {
        return portraitWidth;
    }

    public float getScore() {
        return score;
    }

    static public class ByScoreComparator implements Comparator<CardFrame> {
        @Override
        public int compare(CardFrame a, CardFrame b) {
            float diff = a.score - b.score;
            // Example: 0.5004 against 0.5 differs by about 0.0004 and returns 0, while 0.5 against
            // 0.6 gives -0.1 and returns -1.
            if (Math.abs(diff) <= 0.001) return 0;
            return diff < 0 ? -1 : 1;
        }
    }
}
