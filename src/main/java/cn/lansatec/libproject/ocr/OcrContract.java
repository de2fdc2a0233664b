package cn.lansatec.libproject.ocr;

import cn.lansatec.libproject.config.CwOcrConfig;
import cn.lansatec.libproject.base.CwBasePresenter;
import cn.lansatec.libproject.base.CwBaseView;
import cn.lansatec.sdk.ocr.entity.BankCardInfo;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.sdk.ocr.entity.IdCardInfo;

/**
 * OCR Contract definition
 */
public interface OcrContract {
    /**
     * OCR View interface
     */
    public interface View2 extends CwBaseView<Presenter> {
        /**
         * 设置OCR配置
         */
        void setOcrConfig(CwOcrConfig config);

        /**
         * 开始识别回调
         */
        public void onRecogBegin();

        /**
         * 离线抓拍成功回调
         */
        public boolean onCardCapture(CardInfo cardInfo);

        /**
         * 身份证识别成功回调
         */
        public boolean onIdCardRecog(CardInfo cardInfo, IdCardInfo idCardInfo);

        /**
         * 银行卡离线识别成功回调
         */
        public boolean onBankCardRecog(CardInfo cardInfo, BankCardInfo bankCardInfo);

        /**
         * 抓拍状态回调
         */
        public void onCaptureStatus(int status);
    }

    /**
     * OCR Presenter interface
     */
    public interface Presenter extends CwBasePresenter {
        /**
         * @param data 相机预览数据
         * @param previewWidth 预览图像宽度
         * @param previewHeight 预览图像高度
         * @param format 预览图像格式
         * @param rectLeft 识别框坐标
         * @param rectTop 识别框坐标
         * @param rectRight 识别框坐标
         * @param rectBottom 识别框坐标
         */
        void processPreviewFrame(byte[] data, int previewWidth, int previewHeight, int format,
                                   int rectLeft, int rectTop, int rectRight, int rectBottom);

        /**
         * 启动 OCR 抓拍识别
         */
        void startCapture();

        /**
         * 停止 OCR 抓拍识别
         */
        void stopCapture();

        /**
         * 设置抓拍采集证件格式
         * @param cardType 证件类型
         */
        void setCardType(int cardType);
        
        /**
         * 设置是否需要将预览图像旋转90度
         */
        void setNeedRotate90(boolean rotate90);
    }
}
