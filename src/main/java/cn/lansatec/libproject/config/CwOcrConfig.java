/*
 * Collects the settings for one card OCR session (licences, card type, capture score, image
 * folders, result callbacks, locale, tip time and a UI class) through chained setters that each
 * return this. startActivty then hands the object to OcrBuilder.startOcrActivity, so every setter
 * must run before it. The class is Serializable, but the four callbacks and fragmentClass are
 * transient and come back null in a deserialized copy. captureScorce also rewrites static fields
 * of DetectThresholds, so its effect is shared by all instances and the last call wins.
 */
package cn.lansatec.libproject.config;

import android.content.Context;
import android.text.TextUtils;

import cn.lansatec.libproject.OcrBuilder;
import cn.lansatec.libproject.OcrVersionUtil;
import cn.lansatec.libproject.callback.BankOcrResultCallback;
import cn.lansatec.libproject.callback.CardCaptureCallback;
import cn.lansatec.libproject.callback.IDCardOcrResultCallback;
import cn.lansatec.libproject.callback.MacaoIdCardOcrResultCallback;
import cn.lansatec.libproject.compile.DetectThresholds;
import cn.lansatec.util.DeviceUtil;

import java.io.Serializable;
import java.util.Locale;

public class CwOcrConfig implements Serializable {
    /**
     * Final and set only by the constructor, so isOnlineRecog always returns true.
     */
    private final boolean onlineRecog;
    /**
     * These start as empty strings, so their getters return "" rather than null until a setter
     * stores something else.
     */
    private String licence = "", packageLicence = "", multiPackageLicence = "", multiPackages = "";
    private int cardType = 0;
    /**
     * This default is only stored here; DetectThresholds is not touched until captureScorce is
     * called.
     */
    private float captureScore = 0.7f;
    private boolean autoRotate;                // 身份识别结果自动旋转
    private boolean compressMemoryImage;       // 是否压缩内存中的图片
    private String saveRecogImage = "";
    private String saveDebugImage = "";
    private boolean secureOn = false;          // 开启识别结果加掩码功能
    private boolean showChoosePicture;         // 是否在拍照中心添加选择图片选项
    private boolean originalImage;        // 获取身份证切边后的原始图片
    private boolean originalCaptureImage; // 获取身份证的整张图片
    /**
     * Transient, so callbacks reach only code holding this same object, not a serialized copy.
     */
    private transient CardCaptureCallback cardCaptureCallback;
    private transient IDCardOcrResultCallback idCardOcrResultCallback;
    private transient MacaoIdCardOcrResultCallback macaoIdCardOcrResultCallback;
    private transient BankOcrResultCallback bankOcrResultCallback;
    private transient Class fragmentClass;
    /**
     * Locale is serializable, so the chosen locale survives serialization, unlike the callbacks.
     */
    private Locale locale;

    //显示tips时间
    private int showTipsTime;

    /**
     * The only constructor: it turns all flags off, sets the simplified Chinese locale and sets
     * showTipsTime to 0. captureScore, cardType and the strings keep their field defaults.
     */
    public CwOcrConfig() {
        this.onlineRecog = true;
        this.autoRotate = false;
        this.compressMemoryImage = false;
        this.showChoosePicture = false;
        this.originalImage = false;
        this.originalCaptureImage = false;
        this.locale = Locale.SIMPLIFIED_CHINESE;
        this.showTipsTime = 0;
    }

    /**
     * Forwards an error code to cardCaptureCallback and does nothing when none is set.
     */
    private void notifyCaptureFail(int errorCode) {
        if (cardCaptureCallback != null) {
            cardCaptureCallback.onCaptureFail(errorCode);
        }
    }

    /**
     * 身份识别结果自动旋转，成都版本及A5101设备上始终关闭
     */
    public CwOcrConfig autoRotate(boolean autoRotate) {
        // The check is made when this is called, so on those builds or devices the argument is
        // discarded and isAutoRotate stays false.
        this.autoRotate = (OcrVersionUtil.isChengDuVersion() || DeviceUtil.isA5101()) ? false : autoRotate;
        return this;
    }

    /**
     * 银行卡识别结果回调
     */
    public CwOcrConfig bankOcrResultCallback(BankOcrResultCallback bankOcrResultCallback) {
        this.bankOcrResultCallback = bankOcrResultCallback;
        return this;
    }

    /**
     * Stores the score and derives sixteen global thresholds from it by fixed offsets. With 0.7,
     * blur and glare front get about 0.65, tilt, stillness, face quality and contrast about 0.6,
     * occlusion and face blur about 0.5, and glare back about 0.75. Nothing clamps the results, so
     * a score of 0.1 gives negative occlusion and face blur thresholds.
     */
    public CwOcrConfig captureScorce(float captureScore) {
        this.captureScore = captureScore;
        DetectThresholds.sharpnessThresholdFront = captureScore;
        DetectThresholds.blurThresholdFront = captureScore - 0.05f;
        DetectThresholds.glareThresholdFront = captureScore - 0.05f;
        DetectThresholds.brightnessThresholdFront = captureScore;
        DetectThresholds.tiltThreshold = captureScore - 0.1f;
        DetectThresholds.occlusionThreshold = captureScore - 0.2f;
        // The only threshold set above the score.
        DetectThresholds.glareThresholdBack = captureScore + 0.05f;
        DetectThresholds.brightnessThresholdBack = captureScore;
        DetectThresholds.blurThresholdBack = captureScore - 0.05f;
        DetectThresholds.faceScoreThreshold = captureScore;
        DetectThresholds.faceQualityThreshold = captureScore - 0.1f;
        DetectThresholds.faceBlurThreshold = captureScore - 0.2f;
        DetectThresholds.motionThreshold = captureScore;
        DetectThresholds.stillnessThreshold = captureScore - 0.1f;
        DetectThresholds.edgeThreshold = captureScore;
        DetectThresholds.contrastThreshold = captureScore - 0.1f;
        return this;
    }

    public CwOcrConfig cardCaptureCallback(CardCaptureCallback cardCaptureCallback) {
        this.cardCaptureCallback = cardCaptureCallback;
        return this;
    }

    /**
     * No check on the value; any int is kept.
     */
    public CwOcrConfig cardType(int cardType) {
        this.cardType = cardType;
        return this;
    }

    public CwOcrConfig compressMemoryImage(boolean compressImage) {
        this.compressMemoryImage = compressImage;
        return this;
    }

    /**
     * 获取银行卡识别结果回调
     */
    public BankOcrResultCallback getBankOcrResultCallback() {
        return bankOcrResultCallback;
    }

    /**
     * 获取身份证扫描阈值
     */
    public float getCaptureScorce() {
        return captureScore;
    }

    /**
     * 获取身份证或港澳台整体结果回调
     */
    public CardCaptureCallback getCardCaptureCallback() {
        return cardCaptureCallback;
    }

    /**
     * 获取卡类型
     */
    public int getCardType() {
        return cardType;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    /**
     * 获取身份证结果回调
     *
     * @return IDCardOcrResultCallback
     */
    public IDCardOcrResultCallback getIdCardOcrResultCallback() {
        return idCardOcrResultCallback;
    }

    /**
     * 获取授权
     */
    public String getLicence() {
        return licence;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * 获取港澳台身份证结果回调
     *
     * @return MacaoIdCardOcrResultCallback
     */
    public MacaoIdCardOcrResultCallback getMacaoIdCardOcrResultCallback() {
        return macaoIdCardOcrResultCallback;
    }

    /**
     * 获取多包授权
     */
    public String getMultiPackageLicence() {
        return multiPackageLicence;
    }

    /**
     * 获取多包标示
     */
    public String getMultiPackages() {
        return multiPackages;
    }

    /**
     * 获取包名授权
     */
    public String getPackageLicence() {
        return packageLicence;
    }

    /**
     * 获取debug保存文件夹
     */
    public String getSaveDebugImage() {
        return saveDebugImage;
    }

    /**
     * 获取recog保存文件夹
     */
    public String getSaveRecogImage() {
        return saveRecogImage;
    }

    public int getShowTipsTime() {
        return showTipsTime;
    }

    /**
     * 设置ID卡OCR结果信息回调
     */
    public CwOcrConfig idCardOcrResultCallback(IDCardOcrResultCallback idCardOcrResultCallback) {
        this.idCardOcrResultCallback = idCardOcrResultCallback;
        return this;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public boolean isCompressMemoryImage() {
        return compressMemoryImage;
    }

    public boolean isOnlineRecog() {
        return onlineRecog;
    }


    public boolean isOriginalCaptureImage() {
        return originalCaptureImage;
    }

    public boolean isOriginalImage() {
        return originalImage;
    }

    public boolean isSecureOn() {
        return secureOn;
    }

    public boolean isShowChoosePicture() {
        return showChoosePicture;
    }

    /**
     * 设置身份识别授权书
     */
    public CwOcrConfig licence(String licence) {
        this.licence = licence;
        return this;
    }

    /**
     * Replaces the constructor's simplified Chinese default; null is stored as given.
     */
    public CwOcrConfig locale(Locale locale) {
        this.locale = locale;
        return this;
    }

    /**
     * 设置港澳台身份证结果回调
     */
    public CwOcrConfig macaoIdCardOcrResultCallback(MacaoIdCardOcrResultCallback macaoIdCardOcrResultCallback) {
        this.macaoIdCardOcrResultCallback = macaoIdCardOcrResultCallback;
        return this;
    }

    /**
     * 获取身份证的整张图片
     */
    public CwOcrConfig originalCaptureImage(boolean originalCaptureImage) {
        this.originalCaptureImage = originalCaptureImage;
        return this;
    }

    /**
     * 获取身份证切边后的原始图片
     */
    public CwOcrConfig originalImage(boolean originalImage) {
        this.originalImage = originalImage;
        return this;
    }

    /**
     * 设置包名授权
     */
    public CwOcrConfig packageLicence(String licence) {
        // Sets only the single-package licence; the two-argument overload below fills the
        // multi-package fields.
        this.packageLicence = licence;
        return this;
    }

    /**
     * @param packages             多包"com.xx.bbb","com.xx.ddd"
     * @param multiPackageLicence： 多包授权 输入相应的多包授权
     */
    public CwOcrConfig packageLicence(String[] packages, String multiPackageLicence) {
        // The licence string is stored whatever packages holds; a null or empty array resets
        // multiPackages to "".
        this.multiPackageLicence = multiPackageLicence;
        if (packages != null && packages.length > 0) {
            final StringBuffer multiPackagesBuffer = new StringBuffer("");
            // Both branches append the element and then a comma, so {"a","b"} builds "a,b,", and a
            // null element appears as the text null.
            for (int i = 0; i < packages.length; i++) {
                if (i > 0) {
                    multiPackagesBuffer.append(packages[i]);
                    multiPackagesBuffer.append(",");
                } else {
                    multiPackagesBuffer.append(packages[i]);
                    multiPackagesBuffer.append(",");
                }
            }
            String temp = multiPackagesBuffer.toString();
            // Once the array is non-empty the buffer holds at least one comma, so this test always
            // passes. The last character, the trailing comma, is then cut: "a,b," becomes "a,b".
            if (!TextUtils.isEmpty(multiPackagesBuffer.toString())) {
                this.multiPackages = temp.substring(0, temp.length() - 1);
            }
        } else {
            this.multiPackages = "";
        }
        return this;
    }

    /**
     * 设置debug保存文件夹, default is ""
     */
    public CwOcrConfig saveDebugImage(String saveDebugImage) {
        this.saveDebugImage = saveDebugImage;
        return this;
    }

    /**
     * 设置recog保存文件夹, default is ""
     */
    public CwOcrConfig saveRecogImage(String saveRecogImage) {
        this.saveRecogImage = saveRecogImage;
        return this;
    }

    /**
     * 开启识别结果加掩码功能
     */
    public CwOcrConfig secureOn(boolean secureOn) {
        this.secureOn = secureOn;
        return this;
    }

    public CwOcrConfig showChoosePicture(boolean showChoosePicture) {
        this.showChoosePicture = showChoosePicture;
        return this;
    }

    /**
     * Stored as given, with no unit conversion or range check.
     */
    public CwOcrConfig showTipsTime(int sec) {
        this.showTipsTime = sec;
        return this;
    }

    /**
     * 启动OCR界面
     */
    public void startActivty(Context context) {
        OcrBuilder.startOcrActivity(context, this);
    }

    @Override
    public String toString() {
        // Lists licence, packageLicence, card type, score, folders and three flags. Callbacks,
        // locale, multi-package fields and the other flags are left out, and licence strings
        // appear in full.
        return "CwOcrConfig{" +
                "licence='" + licence + '\'' +
                ", packageLicence='" + packageLicence + '\'' +
                ", cardType=" + cardType +
                ", captureScorce=" + captureScore +
                ", saveRecogImage='" + saveRecogImage + '\'' +
                ", saveDebugImage='" + saveDebugImage + '\'' +
                ", isOnlineRecog=" + onlineRecog +
                ", isAutoRotate=" + autoRotate +
                ", isCompressMemoryImage=" + compressMemoryImage +
                '}';
    }

    /**
     * Stores any Class without checking its type; like the callbacks, it is transient.
     */
    public CwOcrConfig ui(Class cls) {
        this.fragmentClass = cls;
        return this;
    }
}
