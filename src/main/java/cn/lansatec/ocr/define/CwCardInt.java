package cn.lansatec.ocr.define;

import cn.lansatec.libproject.compile.IntValue;

/**
 * An int that the card engine fills (an image's width or height).
 */
public class CwCardInt extends IntValue {
}
