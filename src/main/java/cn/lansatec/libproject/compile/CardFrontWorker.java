/*
 * Detects the front of a card in one raw image through CardFrontApi and wraps the output in a
 * CardFrame. recognizeFront first maps the caller's card type onto the SDK flag. It then calls
 * detect with output streams and holders, and returns null, the nonzero error code, or a new
 * frame. Apart from this, the class keeps two series, A and B, each holding the lowest-scoring
 * frame offered and a count of offers.
 */
package cn.lansatec.libproject.compile;

import cn.lansatec.ocr.api.CardFrontApi;
import cn.lansatec.ocr.define.CwCardFlag;
import cn.lansatec.ocr.define.CwCardFloat;
import cn.lansatec.ocr.define.CwCardInt;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.util.LoggerUtil;

import java.io.ByteArrayOutputStream;

/**
 * 功能：证件正面CardRecognizer接口的具体实现
 */
public class CardFrontWorker implements CardRecognizer {

    final String tag = "WorkCardFront";

    /**
     * Lowest-score frame offered since the last resetResultA, and null before the first offer.
     */
    CardFrame minScoreResultA = null;

    CardFrame minScoreResultB = null;

    /**
     * Counts every frame offered to a series since its last reset, including frames that did not
     * become the minimum.
     */
    int countA = 0;
    int countB = 0;

    FloatCallback callback = null;

    @Override
    public Object recognizeFront(long handle, byte[] imageData, int index, int width, int height, int stride, int threshold, int format, int angle, int cardType) {
        CwHandle cwHandle = new CwHandle();
        cwHandle.setHanlde(handle);
        if (cwHandle.getHanlde() == 0) {
            LoggerUtil.e(tag, "failed：没有句柄");
            return null;
        }
        // 部分证件类型需换算成SDK的类型值
        if (6 == cardType) {
            CardFrontApi.getInstance().setCardType(cwHandle, new CwCardFlag(5));
        } else if (8 == cardType) {
            CardFrontApi.getInstance().setCardType(cwHandle, new CwCardFlag(3));
        } else if (9 == cardType) {
            CardFrontApi.getInstance().setCardType(cwHandle, new CwCardFlag(4));
        } else {
            // Any other cardType goes to the SDK unchanged.
            CardFrontApi.getInstance().setCardType(cwHandle, new CwCardFlag(cardType));
        }

        CwCardFloat score = new CwCardFloat();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        CwCardInt imgW = new CwCardInt();
        CwCardInt imgH = new CwCardInt();

        ByteArrayOutputStream portrait = new ByteArrayOutputStream();
        CwCardInt portraitW = new CwCardInt();
        CwCardInt portraitH = new CwCardInt();
        // Starts at -1, so an exception thrown by detect leads to the error branch and returns -1.
        int errCode = -1;
        try {
            errCode = CardFrontApi.getInstance().detect(cwHandle, imageData,
                    index, width, height, stride, threshold, format, angle, stream, imgW, imgH,
                    score, portrait, portraitW, portraitH);
        } catch (Exception ex) {
            LoggerUtil.e(tag, "" + ex.getMessage());
            ex.printStackTrace();
        }
        if (errCode != 0) {
            LoggerUtil.i(tag, String.format("errCode = %d", errCode));
            // The code comes back boxed as an Integer, so a caller has to check the result type
            // before casting it to CardFrame.
            return errCode;
        }
        // A zero error code with an empty image stream still gives null, while an empty portrait
        // stream is not checked.
        if (stream.size() <= 0) {
            LoggerUtil.e(tag, "failed：身份图像数据异常");
            return null;
        }

        // The frame records the caller's cardType and not the remapped flag: for cardType 8 the
        // SDK got flag 3, but the frame stores 8.
        return new CardFrame(cardType, score.value, stream.toByteArray(),
                imgW.value, imgH.value, portrait.toByteArray(), portraitW.value, portraitH.value);
    }

    protected void resetResultB() {
        minScoreResultB = null;
        countB = 0;
    }

    protected void offerResultB(CardFrame v) {
        countB++;
        CardFrame min = minScoreResultB;
        // Strict greater-than keeps the earlier frame when scores tie; offers scored 0.4, 0.3, 0.3
        // keep the first 0.3 frame and leave countB at 3.
        if (min == null || min.getScore() > v.getScore()) {
            minScoreResultB = v;
        }
    }

    @Override
    public void setCallback(FloatCallback callback) {
        this.callback = callback;
    }

    protected void resetResultA() {
        minScoreResultA = null;
        countA = 0;
    }

    protected void offerResultA(CardFrame v) {
        countA++;
        CardFrame min = minScoreResultA;
        // Same rule as series B, applied to series A's own minimum and count.
        if (min == null || min.getScore() > v.getScore()) {
            minScoreResultA = v;
        }
    }
}
