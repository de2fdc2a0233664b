package cn.lansatec.ocr.define;

import cn.lansatec.libproject.compile.IntValue;

/**
 * The card type that the card engine looks for.
 */
public class CwCardFlag extends IntValue {

    /**
     * The card type code is kept as given; no range is checked here.
     */
    public CwCardFlag(int value) {
        super(value);
    }
}
