/*
 * Holds ID card data filled in by the recognizer: text fields, portrait bytes, card side and a raw
 * BGR image whose nested type re-encodes its pixels as JPEG.
 */
package cn.lansatec.libproject.compile;

import android.graphics.Bitmap;

import cn.lansatec.util.ImgUtil;

public class IdCardResult extends BaseResult {
    public String name;
    public String gender;
    public String nation;
    public String birthDate;
    public String address;
    public String idNumber;
    public String issuingAuthority;
    public String validFrom;
    public String validTo;
    public String province;
    public String city;
    public String ethnicity;
    public byte[] portrait;
    public int cardSide;
    public BgrImage image;

    public static class BgrImage {
        public Integer width;
        public Integer height;
        public Integer channels;
        public Integer depth;
        public byte[] data;

        /**
         * Uses JPEG at quality 100; a null width or height throws when unboxed for the call.
         */
        public byte[] toJpeg() {
            return ImgUtil.bgrToBinary(data, width, height, Bitmap.CompressFormat.JPEG, 100);
        }
    }
}
