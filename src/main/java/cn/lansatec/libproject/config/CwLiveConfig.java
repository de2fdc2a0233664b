/*
 * Holds the settings for one face liveness session and hands itself to Builder, which starts the
 * activity or fragment that runs it. Callers chain setter-style methods that each return this.
 * Several setters and getters apply VersionUtil checks or the platform action sequence, so the
 * value read back can differ from the value passed in. When platformActionSequence is non-null, it
 * takes over from the local action list, action count and flash type in the getters. It also
 * forces the fail result page off, and it fixes timeOutRetryCount and actionGroupCount when those
 * setters are called. getRandomActionList builds the final action order, with 1 at its head on
 * every path.
 */
package cn.lansatec.libproject.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.VersionUtil;
import cn.lansatec.libproject.callback.ErrorDialogRetryCallback;
import cn.lansatec.libproject.callback.FaceStageCallback;
import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.callback.FrontLiveCallback;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.lansatec.libproject.callback.ResultPageCallback;
import cn.lansatec.libproject.enc.IEnc;
import cn.lansatec.libproject.enc.DefaultEnc;
import cn.lansatec.libproject.live.CwBaseLiveFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 活体识别配置
 */
public class CwLiveConfig implements Serializable {

    /**
     * Java serialization compares this value when reading a stored instance, so changing it makes
     * previously serialized configs fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    /**
     * Starts as the empty string rather than null, so getLicence yields null only if null is
     * passed to licence(String).
     */
    private String licence = "";
    /**
     * 产品包授权码
     */
    private String packageLicence = "";

    /**
     * 多产品包授权码
     */
    private String multiPackageLicence = "";

    /**
     * 多产品包名，使用逗号隔开
     */
    private String multiPackages = "";

    /**
     * Screen flash modes read by getFlashType. FLASH_ACTION is the field default, but the
     * constructor, clone and flashType(int) reduce any value to 0 outside the ShanDong and
     * Fantifraud versions.
     */
    public final static int FLASH_NONE = 0;
    public final static int FLASH_PREPARE = 1;
    public final static int FLASH_ACTION = 2;

    /**
     * 打开屏幕闪光灯类型
     */
    private int flashType = FLASH_ACTION;

    /**
     * 动作组的数量
     */
    private int actionGroupCount = 1;

    /**
     * 动作数量
     */
    private int actionCount = 3;

    /**
     * 是否必须眨眼
     */
    private boolean mustBlink = VersionUtil.isBOCVersion();

    /**
     * 动作列表
     */
    private List<Integer> actionList = defaultActionList;
    /**
     * This field is declared after actionList and can still be used there, because static
     * initialisation, including the block below, finishes before any instance field initializer
     * runs. Every instance that keeps the default holds this same list object, and getActionList
     * hands it out by reference.
     */
    private static final List<Integer> defaultActionList = new ArrayList<Integer>();

    static {
        // These are the seven default action codes. The letters in parseActionSequence map onto
        // this same set of codes, so a platform sequence can only name these actions.
        defaultActionList.add(16);
        defaultActionList.add(8);
        defaultActionList.add(2);
        defaultActionList.add(4);
        defaultActionList.add(256);
        defaultActionList.add(32);
        defaultActionList.add(1024);
    }

    /**
     * 随机动作序列
     */
    private boolean randomAction = true;

    /**
     * 是否返回动作图片
     */
    private boolean returnActionPic = false;

    /**
     * 准备阶段超时时间
     */
    private int prepareStageTimeout = 0;

    /**
     * 动作阶段超时时间
     */
    private int actionStageTimeout = VersionUtil.isBODGLVersion() ? 0 : 8;

    /**
     * 一个动作检测返回次数,不少于1次
     */
    private int detectTimesPerAction = 1;

    /**
     * 动作画面是否取消动画
     */
    private boolean closeActionAnima = false;

    /**
     * 是否播放声音,默认播放
     */
    private boolean playSound = true;

    /**
     * 是否显示箭头，默认显示
     */
    private boolean showArrow = true;

    /**
     * 是否推送帧
     */
    private volatile boolean pushFrame = true;

    /**
     * 防hack模式，1 为前端防hack
     */
    private int hackMode = 2;

    /**
     * 防hack参数体积上限
     */
    private int maxHackParamSize = VersionUtil.isBeiJingZhongDunVersion() ? 150 : VersionUtil.isHuaXiaVersion() ? 400 : 500;

    /**
     * 是否展示准备页面
     */
    private boolean showReadyPage = true;

    /**
     * 是否展示结果页面
     */
    private boolean showSuccessResultPage = true;

    /**
     * 是否展示失败结果页面
     */
    private boolean showFailResultPage = true;
    /**
     * 是否展示失败页面重试按钮
     */
    private boolean showFailRestartButton = true;
    /**
     * 是否检测运行环境
     */
    private boolean checkRuntimeEnvironment = true;

    /**
     * 是否检测BusyBox
     */
    private boolean checkBusyBox = false;
    /**
     * 安全模式开关
     */
    private boolean secureOn = false;

    /**
     * 是否拦截不安全运行环境,默认 true
     */
    private boolean interceptUnsafeRuntimeEnvironment = true;

    /**
     * 是否拦截 http 代理环境
     */

    private boolean httpProxyInterrupt = false;

    /**
     * 摄像头朝向
     */
    private int facing = 1;

    /**
     * logo保存路径
     */
    private String saveLogoPath = "";
    /**
     * 截图压缩比例
     */
    private int imageCompressionRatio = VersionUtil.isBeiJingZhongDunVersion() ? 75 : 90;

    /**
     * 预览页面宽度
     */
    private int pageWidth;


    /**
     * 是否横屏（仅平板生效）
     */
    private boolean landscape;

    /**
     * 多语言
     */
    private Locale locale = Locale.SIMPLIFIED_CHINESE;
    /**
     * 回调对象
     */
    private transient ResultCallBack resultCallBack;
    /**
     * 是否显示隐藏水印
     */
    private String hiddenWatermask = "hidden";
    /**
     * 提示信息
     */
    private String bottomTipsString;
    /**
     * 平台化对接
     */
    //平台方指定动作序列
    private String platformActionSequence = null;
    //平台业务id
    private String platformSessionId = "";
    //平台场景id
    private String platformSceneId = "";
    // 平台流水号
    private String platformFlowId = "";

    /**
     * 业务额外参数
     */
    private String paramString = "";

    /**
     * 业务扩展字段
     */
    private String bizParams = "";

    /**
     * 用户名
     */
    private String userName = "";
    /**
     * 是否直接弹出错误弹窗
     */
    private boolean errorDialog = VersionUtil.isBODGLVersion() || VersionUtil.isBODLLVersion();

    /**
     * 拦截错误码
     */
    private List<Integer> interceptErrorCode = defaultInterceptErrorCodes;
    /**
     * This is the shared default that errorDialog(boolean) passes on. Like defaultActionList, it
     * is one static object referenced by every instance that uses it.
     */
    private static final List<Integer> defaultInterceptErrorCodes = new ArrayList<Integer>();

    static {
        // The list is filled once when the class loads. The BODLL version gets six codes and every
        // other version gets twelve, which include the same six.
        if (VersionUtil.isBODLLVersion()) {
            defaultInterceptErrorCodes.add(704);
            defaultInterceptErrorCodes.add(736);
            defaultInterceptErrorCodes.add(737);
            defaultInterceptErrorCodes.add(748);
            defaultInterceptErrorCodes.add(749);
            defaultInterceptErrorCodes.add(735);
        } else {
            defaultInterceptErrorCodes.add(700);
            defaultInterceptErrorCodes.add(702);
            defaultInterceptErrorCodes.add(704);
            defaultInterceptErrorCodes.add(736);
            defaultInterceptErrorCodes.add(737);
            defaultInterceptErrorCodes.add(748);
            defaultInterceptErrorCodes.add(749);
            defaultInterceptErrorCodes.add(735);
            defaultInterceptErrorCodes.add(708);
            defaultInterceptErrorCodes.add(714);
            defaultInterceptErrorCodes.add(707);
            defaultInterceptErrorCodes.add(705);
        }
    }

    /**
     * 是否检测屏幕质量问题
     */
    private boolean checkScreen = VersionUtil.isShanDongVersion() || VersionUtil.isFantifraudVersion();

    /**
     * 是否开启美颜效果,默认不开启
     */
    private boolean beauty = false;

    /**
     * 美颜等级，默认为 2 级
     */
    private int beautyLevel = 2;
    /**
     * 美颜类型
     */
    private int beautyType = 6;
    /**
     * 是否检测多人脸攻击,默认开启
     */
    private boolean checkMultiFace = true;

    /**
     * 全景图加密方式
     */
    private int encryptType = VersionUtil.isBeiJingZhongDunVersion() ? 6 : 0;

    private boolean recordVideo = true;

    private boolean recordAudio = false;

    /**
     * 跟上次帧的比对时间,从而判断人脸是否消失，默认100 millisecond
     */
    private int faceMissingMillisecond = 100;

    /**
     * ui
     */
    private transient Class fragmentClass;

    /**
     * 引导页
     */
    private transient Class guideFragmentClass;

    /**
     * Java serialization skips the transient fields here. No constructor of this class runs on
     * deserialization, so a restored instance has all of them null, including the DefaultEnc and
     * the default UI config set by the initializers.
     */
    private transient Class faceTrackClass;

    /**
     * This is the default encoder for face parameters. The deprecated faceParamsEnc(IEnc) can
     * still replace it, and clone shares the same encoder object.
     */
    private transient IEnc faceParamsEnc = new DefaultEnc();

    private transient FrontLiveCallback frontLiveCallback;

    private transient FrontDetectCallback frontDetectCallback;

    private transient ResultPageCallback resultPageCallback;

    private transient FaceStageCallback faceStageCallback;
    private transient ErrorDialogRetryCallback errorDialogRetryCallback;
    /**
     * ui
     */
    private transient CwBaseUiConfig liveUiConfig = CwBaseUiConfig.getDefaultUiConfig();
    /**
     * 公钥字符串
     */
    private String publicKey;

    /**
     * 密钥对中的公钥ID
     */
    private String publicKeyIndex;


    private boolean showSwitchCamera = false;


    private boolean liveDetectAfterAnim = false;

    /**
     * 超时是否开启默认弹窗
     */
    private boolean showTimeoutDialog = !VersionUtil.isBOJiLinVersion() && !VersionUtil.isChengDuVersion();
    /**
     * 超时重试次数
     */
    private int timeOutRetryCount = VersionUtil.isHuaXiaVersion() || (!isPlatformVersion() && !VersionUtil.isBOJiLinVersion()) ? -1 : 0;
    /**
     * 校验交互动作是否开启
     */
    private boolean openActionDetectConsistent = true;

    /**
     * The initializer value is overwritten in the constructor, so this starts false on the
     * ShanDong version and true elsewhere.
     */
    private boolean actionDonePlayVoice = true;
    /**
     * 动作不一致是否直接打断
     */
    private boolean actionInconsistentInterrupt = false;

    /**
     * 光照检测是否开启打断
     */
    private boolean openLightInterrupt = false;

    /**
     * 是否显示用户在采集人脸时背景显示的图片
     */
    private boolean showMaskImage = false;

    /**
     * 显示的图片资源id
     */
    private int maskImageResourceId = -1;

    /**
     * 是否需要返回最优人脸，默认值为false
     */
    private boolean returnBestFace = false;

    /**
     * 是否启用IMU数据
     */
    private boolean enableIMUData = true;

    /**
     * 最小人脸,默认200
     */
    private float minFace = 200;

    /**
     * 最大人脸,默认320
     */
    private float maxFace = 320;

    /**
     * 屏幕翻拍攻击检测等级
     */
    private float spoofLevel = 0;

    /**
     * inputType and compareSource are plain stored values with no version rules attached, and
     * clone copies both.
     */
    private int inputType;

    private int compareSource;

    /**
     * All field initializers have run before this body starts. flashType keeps FLASH_ACTION only
     * on ShanDong or Fantifraud and becomes FLASH_NONE elsewhere. That leaves 2 or 0, so the
     * FLASH_PREPARE check keeps actionCount at 3. timeOutRetryCount was computed while
     * platformActionSequence was still null, so it starts at -1. It starts at 0 only on the
     * BOJiLin version when HuaXia does not also apply.
     */
    public CwLiveConfig() {
        flashType = (VersionUtil.isShanDongVersion() || VersionUtil.isFantifraudVersion()) ? flashType : FLASH_NONE;
        actionCount = flashType == FLASH_PREPARE ? 0 : actionCount;
        actionDonePlayVoice = !VersionUtil.isShanDongVersion();
    }

    /**
     * Turns the platform sequence into action codes. Quotes and square brackets are stripped, the
     * rest is split on commas, and each token that is exactly one known letter maps to a code.
     * Example: ["L","M","C"] becomes L,M,C and yields [2, 16]. Unknown tokens are skipped,
     * including C and any token padded with spaces. Null or empty input gives an empty list, and
     * every call builds a new list.
     */
    private ArrayList<Integer> parseActionSequence() {
        ArrayList<Integer> ret = new ArrayList<>();
        if (TextUtils.isEmpty(platformActionSequence)) {
            return ret;
        }
        String tmp = platformActionSequence;
        // Removing the quotes before splitting lets a JSON-style array and a bare comma list parse
        // the same way.
        tmp = tmp.replace("\"", "");
        tmp = tmp.replace("[", "").replace("]", "");
        String[] sequence = tmp.split(",");
        for (int i = 0; i < sequence.length; i++) {
            String ss = sequence[i];
            Integer tmpi;
            switch (ss) {
                case "L":
                    tmpi = 2;
                    break;
                case "R":
                    tmpi = 4;
                    break;
                case "M":
                    tmpi = 16;
                    break;
                case "O":
                    tmpi = 1024;
                    break;
                case "E":
                    tmpi = 8;
                    break;
                case "U":
                    tmpi = 32;
                    break;
                case "S":
                    tmpi = 256;
                    break;
                default:
                    // continue skips the add below, so an unmatched token leaves no gap or
                    // placeholder in the result.
                    continue;
            }
            ret.add(tmpi);
        }
        return ret;
    }

    /**
     * Returns true when the letter C appears anywhere in the sequence, even inside a longer token,
     * and false for null or empty. getFlashType uses this to decide on the action flash.
     */
    private boolean hasActionSequenceC() {
        String tmp = platformActionSequence;
        if (TextUtils.isEmpty(tmp)) {
            return false;
        }
        return platformActionSequence.contains("C");
    }

    /**
     * Static pass-through to Builder that neither reads nor changes any config instance.
     */
    public static void setFaceResult(Context context, int faceResult) {
        Builder.setFaceResult(context, faceResult);
    }

    /**
     * Sets uiConfig, which getUiConfig returns. The separate liveUiConfig field, read by
     * getCwBaseUiConfig, is set by liveUiConfig(...) instead.
     */
    public CwLiveConfig UiConfig(CwBaseUiConfig config) {
        this.uiConfig = config;
        return this;
    }

    /**
     * The value is stored as given. getRandomActionList later clamps it to the action list size,
     * and a count of 0 there yields only the leading 1.
     */
    public CwLiveConfig actionCount(int actionCount) {
        this.actionCount = actionCount;
        return this;
    }

    public CwLiveConfig actionDonePlayVoice(boolean actionDonePlayVoice) {
        this.actionDonePlayVoice = actionDonePlayVoice;
        return this;
    }

    public CwLiveConfig actionGroupCount(int actionGroupCount) {
        // isPlatformVersion is read at call time, so platformActionSequence must already be set
        // for that rule to apply. The value is forced to 1 when a platform sequence exists or
        // outside the BODLL and BOJiLin versions. Otherwise it is at least 1, so 0 becomes 1 and 3
        // stays 3.
        this.actionGroupCount = (isPlatformVersion() || (!VersionUtil.isBODLLVersion() && !VersionUtil.isBOJiLinVersion())) ? 1 : Math.max(1, actionGroupCount);
        return this;
    }

    public CwLiveConfig actionInconsistentInterrupt(boolean actionInconsistentInterrupt) {
        this.actionInconsistentInterrupt = actionInconsistentInterrupt;
        return this;
    }

    /**
     * Null or empty input is ignored, which keeps the previous list. A non-empty list is stored by
     * reference.
     */
    public CwLiveConfig actionList(List<Integer> actionList) {
        if (actionList != null &&
                !actionList.isEmpty())
            this.actionList = actionList;
        return this;
    }

    public CwLiveConfig actionStageTimeout(int actionStageTimeout) {
        this.actionStageTimeout = actionStageTimeout;

        // Only the CEBGVL version replaces zero or negative input with 8. On other versions, 0 or
        // a negative value is stored unchanged.
        if (this.actionStageTimeout <= 0 && VersionUtil.isCEBGVLVersion()) {//默认动作超时为8
            this.actionStageTimeout = 8;
        }


        return this;
    }

    public CwLiveConfig beauty(boolean beauty) {
        this.beauty = beauty;
        return this;
    }

    public CwLiveConfig beautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
        return this;
    }

    public CwLiveConfig beautyType(int beautyType) {
        this.beautyType = beautyType;
        return this;
    }

    public CwLiveConfig bottomTipsString(String bottomTipsString) {
        this.bottomTipsString = bottomTipsString;
        return this;
    }

    public CwLiveConfig checkBusyBox(boolean checkBusyBox) {
        this.checkBusyBox = checkBusyBox;
        return this;
    }

    public CwLiveConfig checkMultiFace(boolean checkMultiFace) {
        this.checkMultiFace = checkMultiFace;
        return this;
    }

    public CwLiveConfig checkRuntimeEnvironment(boolean checkRuntimeEnvironment, boolean includeSimulator) {
        this.checkRuntimeEnvironment = checkRuntimeEnvironment;
        // interceptUnsafeRuntimeEnvironment is set to true on every call, whatever the arguments.
        // Apart from clone, no other method here writes it.
        this.interceptUnsafeRuntimeEnvironment = true;
        return this;
    }

    public CwLiveConfig checkScreen(boolean checkScreen) {
        this.checkScreen = checkScreen;
        return this;
    }

    /**
     * Builds a fresh instance and then copies fields. Version rules are applied again here rather
     * than copied. The flash type falls back to 0 outside the flash-capable versions. The action
     * count becomes 0 when the source flash type is FLASH_PREPARE. maxHackParamSize is raised to
     * at least 300, so a source of 150 becomes 300. Fields not assigned below, such as
     * httpProxyInterrupt, keep constructor defaults.
     */
    @Override
    public CwLiveConfig clone() {
        CwLiveConfig liveConfig = new CwLiveConfig();
        liveConfig.licence = this.licence;
        liveConfig.packageLicence = this.packageLicence;
        liveConfig.multiPackageLicence = this.multiPackageLicence;
        liveConfig.multiPackages = this.multiPackages;
        liveConfig.checkRuntimeEnvironment = this.checkRuntimeEnvironment;
        liveConfig.interceptUnsafeRuntimeEnvironment = this.interceptUnsafeRuntimeEnvironment;
        liveConfig.checkBusyBox = this.checkBusyBox;
        liveConfig.showTimeoutDialog = this.showTimeoutDialog;
        liveConfig.secureOn = this.secureOn;
        liveConfig.flashType = (VersionUtil.isShanDongVersion() || VersionUtil.isFantifraudVersion()) ? this.flashType : 0;
        liveConfig.actionGroupCount = this.actionGroupCount;
        liveConfig.actionCount = this.flashType == FLASH_PREPARE ? 0 : this.actionCount;
        liveConfig.mustBlink = this.mustBlink;
        // A fresh ArrayList is made, so shuffling or editing the clone's list cannot reach the
        // source or the shared default list. The source's actionList must be non-null, or this
        // copy throws NullPointerException.
        liveConfig.actionList = new ArrayList<Integer>(this.actionList);
        liveConfig.randomAction = this.randomAction;
        liveConfig.returnActionPic = this.returnActionPic;
        liveConfig.prepareStageTimeout = this.prepareStageTimeout;
        liveConfig.actionStageTimeout = this.actionStageTimeout;
        liveConfig.detectTimesPerAction = this.detectTimesPerAction;
        liveConfig.playSound = this.playSound;
        liveConfig.showArrow = this.showArrow;
        liveConfig.pushFrame = this.pushFrame;
        liveConfig.hackMode = this.hackMode;
        liveConfig.maxHackParamSize = Math.max(this.maxHackParamSize, 300);
        liveConfig.showReadyPage = this.showReadyPage;
        liveConfig.showSuccessResultPage = this.showSuccessResultPage;
        liveConfig.showFailResultPage = this.showFailResultPage;
        liveConfig.showFailRestartButton = this.showFailRestartButton;
        liveConfig.facing = this.facing;
        liveConfig.maxFace = maxFace;
        liveConfig.minFace = minFace;
        liveConfig.spoofLevel = spoofLevel;
        liveConfig.saveLogoPath = this.saveLogoPath;
        liveConfig.imageCompressionRatio = this.imageCompressionRatio;
        liveConfig.pageWidth = this.pageWidth;
        liveConfig.locale = this.locale;
        liveConfig.hiddenWatermask = this.hiddenWatermask;
        liveConfig.bottomTipsString = this.bottomTipsString;
        liveConfig.platformActionSequence = this.platformActionSequence;
        liveConfig.platformSceneId = this.platformSceneId;
        liveConfig.platformSessionId = this.platformSessionId;
        liveConfig.platformFlowId = this.platformFlowId;
        liveConfig.errorDialog = this.errorDialog;
        // This is also copied into a new list, so the clone never holds defaultInterceptErrorCodes
        // itself. A null list set through errorDialog(boolean, List) throws NullPointerException
        // at this copy.
        liveConfig.interceptErrorCode = new ArrayList<>(this.interceptErrorCode);
        liveConfig.checkScreen = this.checkScreen;
        liveConfig.beauty = this.beauty;
        liveConfig.beautyType = this.beautyType;
        liveConfig.beautyLevel = this.beautyLevel;
        liveConfig.checkMultiFace = this.checkMultiFace;
        liveConfig.encryptType = this.encryptType;
        liveConfig.recordVideo = this.recordVideo;
        liveConfig.recordAudio = this.recordAudio;
        liveConfig.faceMissingMillisecond = this.faceMissingMillisecond;
        // The classes, encoder and callbacks are copied by reference, so the clone and the source
        // call the same callback objects.
        liveConfig.fragmentClass = this.fragmentClass;
        liveConfig.guideFragmentClass = this.guideFragmentClass;
        liveConfig.faceTrackClass = this.faceTrackClass;
        liveConfig.faceParamsEnc = this.faceParamsEnc;
        liveConfig.frontLiveCallback = this.frontLiveCallback;
        liveConfig.resultCallBack = this.resultCallBack;
        liveConfig.frontDetectCallback = this.frontDetectCallback;
        liveConfig.resultPageCallback = this.resultPageCallback;
        liveConfig.faceStageCallback = this.faceStageCallback;
        liveConfig.errorDialogRetryCallback = this.errorDialogRetryCallback;
        liveConfig.liveUiConfig = this.liveUiConfig;
        liveConfig.publicKey = this.publicKey;
        liveConfig.publicKeyIndex = this.publicKeyIndex;
        // voiceprint is copied directly, which skips the version and class checks done in
        // voiceprint(boolean, String).
        liveConfig.voiceprint = this.voiceprint;
        liveConfig.voiceprintString = this.voiceprintString;
        liveConfig.showSwitchCamera = this.showSwitchCamera;
        liveConfig.liveDetectAfterAnim = this.liveDetectAfterAnim;
        liveConfig.timeOutRetryCount = this.timeOutRetryCount;
        liveConfig.openActionDetectConsistent = this.openActionDetectConsistent;
        liveConfig.actionDonePlayVoice = this.actionDonePlayVoice;
        liveConfig.actionInconsistentInterrupt = this.actionInconsistentInterrupt;
        liveConfig.returnBestFace = this.returnBestFace;
        liveConfig.enableIMUData = this.enableIMUData;
        liveConfig.closeActionAnima = this.closeActionAnima;
        liveConfig.paramString = this.paramString;
        liveConfig.bizParams = this.bizParams;
        liveConfig.userName = this.userName;
        liveConfig.landscape = this.landscape;
        liveConfig.showMaskImage = this.showMaskImage;
        liveConfig.maskImageResourceId = this.maskImageResourceId;
        liveConfig.uiConfig = this.uiConfig;
        liveConfig.inputType = inputType;
        liveConfig.compareSource = compareSource;
        return liveConfig;
    }

    public CwLiveConfig closeActionAnima(boolean closeActionAnima) {
        this.closeActionAnima = closeActionAnima;
        return this;
    }

    public CwLiveConfig compareSource(int compareSource) {
        this.compareSource = compareSource;
        return this;
    }

    /**
     * Any int is stored here; getDetectTimesPerAction raises values below 1 to 1 when read.
     */
    public CwLiveConfig detectTimesPerAction(int detectTimesPerAction) {
        this.detectTimesPerAction = detectTimesPerAction;
        return this;
    }

    public CwLiveConfig enableIMUData(boolean enableIMUData) {
        this.enableIMUData = enableIMUData;
        return this;
    }

    public CwLiveConfig encryptType(int encryptType) {
        this.encryptType = encryptType;
        return this;
    }

    public CwLiveConfig errorDialog(boolean errorDialog) {
        // Resets the intercept list to the shared default for the current version, replacing any
        // custom list set earlier.
        return errorDialog(errorDialog, defaultInterceptErrorCodes);
    }

    public CwLiveConfig errorDialog(boolean errorDialog, List<Integer> interceptErrorCode) {
        this.errorDialog = errorDialog;
        // The list is stored by reference with no null or empty check, and getInterceptErrorCode
        // returns the same object.
        this.interceptErrorCode = interceptErrorCode;
        return this;
    }

    public CwLiveConfig errorDialogRetryCallback(ErrorDialogRetryCallback errorDialogRetryCallback) {
        this.errorDialogRetryCallback = errorDialogRetryCallback;
        return this;
    }

    public CwLiveConfig faceMissingMillisecond(int faceMissingMillisecond) {
        this.faceMissingMillisecond = faceMissingMillisecond;
        return this;
    }

    @Deprecated
    public CwLiveConfig faceParamsEnc(IEnc faceParamsEnc) {
        this.faceParamsEnc = faceParamsEnc;
        return this;
    }

    public CwLiveConfig faceStageCallback(FaceStageCallback faceStageCallback) {
        this.faceStageCallback = faceStageCallback;
        return this;
    }

    public CwLiveConfig faceTrackClass(Class faceTrackClass) {
        this.faceTrackClass = faceTrackClass;
        return this;
    }

    public CwLiveConfig facing(int facing) {
        this.facing = facing;
        return this;
    }

    public CwLiveConfig flashType(int flashType) {
        // Outside ShanDong and Fantifraud, any argument becomes 0, which is FLASH_NONE. Unlike in
        // the constructor and clone, actionCount is not recomputed here.
        this.flashType = (VersionUtil.isShanDongVersion() || VersionUtil.isFantifraudVersion()) ? flashType : 0;
        return this;
    }

    public CwLiveConfig frontDetectCallback(FrontDetectCallback frontDetectCallback) {
        this.frontDetectCallback = frontDetectCallback;
        return this;
    }

    public CwLiveConfig frontLiveCallback(FrontLiveCallback frontLiveCallback) {
        this.frontLiveCallback = frontLiveCallback;
        return this;
    }

    public int getActionCount() {
        // With a platform sequence, the count is the number of recognised letters and actionCount
        // is ignored. For example, L,M,C gives 2, because C adds nothing.
        if (!isActionSequenceNull()) {
            return parseActionSequence().size();
        }
        return actionCount;
    }

    public int getActionGroupCount() {
        return actionGroupCount;
    }

    public List<Integer> getActionList() {
        // The platform branch returns a newly parsed list on every call. The local branch returns
        // the stored list itself, which may be the shared default.
        if (!isActionSequenceNull()) {
            return parseActionSequence();
        } else {
            return actionList;
        }
    }

    public int getActionStageTimeout() {
        return this.actionStageTimeout;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public int getBeautyType() {
        return beautyType;
    }

    public String getBizParams() {
        return bizParams;
    }

    public String getBottomTipsString() {
        return bottomTipsString;
    }

    public int getCompareSource() {
        return compareSource;
    }

    /**
     * Returns liveUiConfig, which starts from CwBaseUiConfig.getDefaultUiConfig(), and not the
     * uiConfig field.
     */
    public CwBaseUiConfig getCwBaseUiConfig() {
        return liveUiConfig;
    }

    public int getDetectTimesPerAction() {
        // The value is clamped when read, so a stored 0 or -2 reads as 1.
        return Math.max(this.detectTimesPerAction, 1);
    }

    public int getEncryptType() {
        return encryptType;
    }

    public ErrorDialogRetryCallback getErrorDialogRetryCallback() {
        return errorDialogRetryCallback;
    }

    public int getFaceMissingMillisecond() {
        return faceMissingMillisecond;
    }

    public IEnc getFaceParamsEnc() {
        return faceParamsEnc;
    }

    public FaceStageCallback getFaceStageCallback() {
        return faceStageCallback;
    }

    public Class getFaceTrackClass() {
        return faceTrackClass;
    }

    public int getFacing() {
        return facing;
    }

    public int getFlashType() {
        if (!isActionSequenceNull()) {
            // With a platform sequence, the flash type ignores the field. FLASH_ACTION needs both
            // a C in the sequence and the ShanDong or Fantifraud version; otherwise the result is
            // FLASH_NONE. FLASH_PREPARE is never returned on this path.
            return hasActionSequenceC() && (VersionUtil.isShanDongVersion()|| VersionUtil.isFantifraudVersion()) ? FLASH_ACTION : FLASH_NONE;
        }
        return flashType;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public FrontDetectCallback getFrontDetectCallback() {
        return frontDetectCallback;
    }

    public FrontLiveCallback getFrontLiveCallback() {
        return frontLiveCallback;
    }

    public Class getGuideFragmentClass() {
        return guideFragmentClass;
    }

    public int getHackMode() {
        return hackMode;
    }

    public String getHiddenWatermask() {
        return hiddenWatermask;
    }

    public int getImageCompressionRatio() {
        return imageCompressionRatio;
    }

    public int getInputType() {
        return inputType;
    }

    public List<Integer> getInterceptErrorCode() {
        return interceptErrorCode;
    }

    public String getLicence() {
        return licence;
    }

    public Locale getLocale() {
        return locale;
    }

    public int getMaskImageResourceId() {
        return maskImageResourceId;
    }

    public float getMaxFace() {
        return maxFace;
    }

    public int getMaxHackParamSize() {
        return maxHackParamSize;
    }

    public float getMinFace() {
        return minFace;
    }

    public String getMultiPackageLicence() {
        return multiPackageLicence;
    }

    public String getMultiPackages() {
        return multiPackages;
    }

    public String getPackageLicence() {
        return packageLicence;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public String getParamString() {
        return paramString;
    }

    public String getPlatformActionSequence() {
        return platformActionSequence;
    }

    public String getPlatformFlowId() {
        return platformFlowId;
    }

    public String getPlatformSceneId() {
        return platformSceneId;
    }

    public String getPlatformSessionId() {
        return platformSessionId;
    }

    public int getPrepareStageTimeout() {
        return prepareStageTimeout;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getPublicKeyIndex() {
        return publicKeyIndex;
    }

    public List<Integer> getRandomActionList() {
        // On the platform path the result is the parsed codes with 1 added in front; for example,
        // L,R gives [1, 2, 4]. mustBlink and randomAction play no part here.
        if (!isActionSequenceNull()) {
            ArrayList<Integer> ret = parseActionSequence();
            List<Integer> output = new ArrayList<>(ret);
            output.add(0, 1);
            return output;
        } else {
            // This branch writes to the instance: it replaces a null list and clamps actionCount.
            // actionList itself is shuffled only through a copy, so its order is left as is.
            if (actionList == null) actionList = Collections.emptyList();
//        随机且不重复；可选时保证包含 1024/8/16 中的一个以及 2/4/256 中的一个

        if (actionCount == 0 || actionList.isEmpty()) {
            // A zero count or an empty action list yields just [1], and actionCount is left
            // unchanged in this case.
            List<Integer> output = new ArrayList<>(8);
            output.add(0, 1);
            return output;
        }
        // The clamped value is written back to the field. A requested 10 with seven actions leaves
        // actionCount at 7 for later calls, including getActionCount.
        actionCount = Math.min(actionList.size(), actionCount);
        // In fixed order the result is the first actionCount entries. With the default list and a
        // count of 3, that is [16, 8, 2]. Since 8 is already present, the blink step changes
        // nothing and the result is [1, 16, 8, 2].
        if (!isRandomAction()) {

            List<Integer> list = new ArrayList<>(8);
            list.addAll(actionList.subList(0, actionCount));
            // If blinking is required and 8 is missing, 8 replaces the first entry, so the length
            // stays at actionCount.
            if (isMustBlink() && !list.contains(8)) {
                list.remove(0);
                list.add(0, 8);
            }
            list.add(0, 1);
            return list;
        }
        // A copy is shuffled, so the stored list keeps its order. The first actionCount entries of
        // the shuffled copy form the starting pick.
        List<Integer> shuffledActionList = new ArrayList<>(actionList);
        Collections.shuffle(shuffledActionList);
        List<Integer> randomActionList = new ArrayList<>(shuffledActionList.subList(0, actionCount));
        // Each adjustment below removes one entry and adds one, so the list length stays at
        // actionCount. The adjustments run only when there are two or more actions.
        if (actionCount >= 2) {
            // With three or more actions and 1024 available, 1024 is forced in and moved to the
            // end. If it was not picked, the first pick is dropped to make room. Example: with the
            // default list and a count of 3, the pick [32, 2, 256] becomes [2, 256, 1024].
            if (actionCount >= 3 && actionList.contains(1024)) {
                if (randomActionList.contains(1024)) {
                    randomActionList.remove((Object) 1024);
                } else {
                    randomActionList.remove(0);
                }
                randomActionList.add(1024);
            }
            // When the source has any of 8, 16 or 1024, the result must hold one of them,
            // preferring 1024, then 8, then 16. The added entry goes to the end and the front
            // entry is the one dropped.
            if ((actionList.contains(8) || actionList.contains(16) || actionList.contains(1024)) && (!randomActionList.contains(8) && !randomActionList.contains(16) && !randomActionList.contains(1024))) {
                randomActionList.remove(0);
                if (actionList.contains(1024)) {
                    randomActionList.add(1024);
                } else if (actionList.contains(8)) {
                    randomActionList.add(8);
                } else if (actionList.contains(16)) {
                    randomActionList.add(16);
                }
            }


            // The same rule applies to 2, 4 and 256, preferred in that order. Example with two
            // actions from the default list: the pick [32, 2] became [2, 1024] in the step above
            // and is left alone here. Removals take index 0 and additions go to the end, so an
            // entry appended just before is not the one removed.
            if ((actionList.contains(2) || actionList.contains(4) || actionList.contains(256)) && (!randomActionList.contains(2) && !randomActionList.contains(4) && !randomActionList.contains(256))) {
                randomActionList.remove(0);
                if (actionList.contains(2)) {
                    randomActionList.add(2);
                } else if (actionList.contains(4)) {
                    randomActionList.add(4);
                } else if (actionList.contains(256)) {
                    randomActionList.add(256);
                }
            }
        }
        // The final shuffle mixes the forced entries, which were appended at the end, back into
        // the order.
        Collections.shuffle(randomActionList);
        // The blink rule is applied after the group rules. 8 replaces whatever is first, which may
        // be an entry forced in above, and then the list is shuffled again.
        if (isMustBlink() && !randomActionList.contains(8)) {
            randomActionList.remove(0);
            randomActionList.add(0, 8);
            Collections.shuffle(randomActionList);
        }

        // Every path puts 1 at index 0 ahead of the chosen actions, so the size is the action
        // count plus one.
        randomActionList.add(0, 1);
        return randomActionList;
    }
    }

    public ResultCallBack getResultCallBack() {
        return resultCallBack;
    }

    public ResultPageCallback getResultPageCallback() {
        return resultPageCallback;
    }

    public String getSaveLogoPath() {
        return saveLogoPath;
    }

    public float getSpoofLevel() {
        return spoofLevel;
    }

    public int getTimeOutRetryCount() {
        return timeOutRetryCount;
    }

    /**
     * This may return null, because uiConfig has no initializer, unlike liveUiConfig.
     */
    public CwBaseUiConfig getUiConfig() {
        return uiConfig;
    }

    public String getUserName() {
        return userName;
    }

    public String getVoiceprintString() {
        return voiceprintString;
    }


    /**
     * Sets the guide page class; ui(Class) sets the main fragment class instead.
     */
    public CwLiveConfig guideUi(Class fragmentClass) {
        this.guideFragmentClass = fragmentClass;
        return this;
    }

    public CwLiveConfig hackMode(int hackMode) {
        this.hackMode = hackMode;
        return this;
    }

    public CwLiveConfig hiddenWatermask(String hiddenWatermask) {
        this.hiddenWatermask = hiddenWatermask;
        return this;
    }

    public CwLiveConfig imageCompressionRatio(int imageCompressionRatio) {
        this.imageCompressionRatio = imageCompressionRatio;
        return this;
    }

    public CwLiveConfig inputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public boolean isActionDonePlayVoice() {
        return actionDonePlayVoice;
    }

    public boolean isActionInconsistentInterrupt() {
        return actionInconsistentInterrupt;
    }

    /**
     * TextUtils.equals with null is true only for null, so an empty string counts as a set
     * sequence. For example, platformActionSequence("") makes isPlatformVersion true, while
     * getActionCount returns 0 and getRandomActionList returns [1].
     */
    public boolean isActionSequenceNull() {
        return TextUtils.equals(platformActionSequence, null);
    }

    public boolean isBeauty() {
        return beauty;
    }

    public boolean isCheckBusyBox() {
        return checkBusyBox;
    }

    public boolean isCheckMultiFace() {
        return checkMultiFace;
    }

    public boolean isCheckRuntimeEnvironment() {
        return checkRuntimeEnvironment;
    }

    public boolean isCheckScreen() {
        return checkScreen;
    }

    public boolean isCloseActionAnima() {
        return closeActionAnima;
    }

    public boolean isEnableIMUData() {
        return enableIMUData;
    }

    public boolean isErrorDialog() {
        return errorDialog;
    }

    public boolean isFrontHack() {
        // hackMode defaults to 2, so this is false unless hackMode(1) is called.
        return getHackMode() == 1;
    }

    public boolean isHttpProxyInterrupt() {
        return httpProxyInterrupt;
    }

    public boolean isInterceptUnsafeRuntimeEnvironment() {
        return interceptUnsafeRuntimeEnvironment;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isLightInterrupt() {
        return openLightInterrupt;
    }

    public boolean isLiveDetectAfterAnim() {
        return liveDetectAfterAnim;
    }

    public boolean isMustBlink() {
        return mustBlink;
    }

    public boolean isOpenActionDetectConsistent() {
        return openActionDetectConsistent;
    }

    /**
     * Platform mode is defined purely as a non-null platformActionSequence, with no version check
     * involved.
     */
    public boolean isPlatformVersion() {
        return !isActionSequenceNull();
    }

    public boolean isPlaySound() {
        return playSound;
    }

    /**
     * The field is volatile, so a change made by pushFrame(boolean) on another thread is visible
     * to this read.
     */
    public boolean isPushFrame() {
        return pushFrame;
    }

    public boolean isRandomAction() {
        return randomAction;
    }

    public boolean isRecordAudio() {
        return recordAudio;
    }


    public boolean isRecordVideo() {
        return recordVideo;
    }

    public boolean isReturnActionPic() {
        return returnActionPic;
    }

    public boolean isReturnBestFace() {
        return returnBestFace;
    }

    public boolean isSecureOn() {
        return secureOn;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isShowFailRestartButton() {
        return showFailRestartButton;
    }

    public boolean isShowFailResultPage() {
        // This getter writes the field. Once a platform sequence is present the value turns false
        // for good, even if the sequence is later set back to null.
        if (isPlatformVersion()) {
            this.showFailResultPage = false;
        }
        return showFailResultPage;
    }

    public boolean isShowMaskImage() {
        return showMaskImage;
    }

    public boolean isShowReadyPage() {
        return showReadyPage;
    }

    public boolean isShowSuccessResultPage() {
        return showSuccessResultPage;
    }

    public boolean isShowSwitchCamera() {
        return showSwitchCamera;
    }

    public boolean isShowTimeoutDialog() {
        return showTimeoutDialog;
    }

    public boolean isVoiceprint() {
        return voiceprint;
    }

    public CwLiveConfig landscape(boolean landscape, Context context) {
        // The field is stored as true only when the argument is true and Builder.isPad(context)
        // also returns true.
        this.landscape = landscape && Builder.isPad(context);
        return this;
    }

    public CwLiveConfig licence(String licence) {
        this.licence = licence;
        return this;
    }

    public CwLiveConfig liveUiConfig(CwBaseUiConfig baseUiConfig) {
        this.liveUiConfig = baseUiConfig;
        return this;
    }

    public CwLiveConfig locale(Locale locale) {
        this.locale = locale;
        return this;
    }

    public CwLiveConfig maskImageResourceId(int maskImageResourceId) {
        this.maskImageResourceId = maskImageResourceId;
        return this;
    }

    public CwLiveConfig maxFace(float maxFace) {
        this.maxFace = maxFace;
        return this;
    }

    public CwLiveConfig maxHackParamSize(int maxHackParamSize) {
        this.maxHackParamSize = maxHackParamSize;
        return this;
    }

    public CwLiveConfig minFace(float minFace) {
        this.minFace = minFace;
        return this;
    }

    public CwLiveConfig mustBlink(boolean mustBlink) {
        this.mustBlink = mustBlink;
        return this;
    }

    public CwLiveConfig openActionDetectConsistent(boolean openActionDetectConsistent) {
        this.openActionDetectConsistent = openActionDetectConsistent;
        return this;
    }

    public CwLiveConfig openLightInterrupt(boolean openLightInterrupt) {
        this.openLightInterrupt = openLightInterrupt;
        return this;
    }

    public CwLiveConfig packageLicence(String packageLicence) {
        this.packageLicence = packageLicence;
        return this;
    }

    /**
     * Stores the licence and joins the package names with commas. For example, ["a", "b"] builds
     * "a,b," and the substring drops the trailing comma to give "a,b". A null or empty array sets
     * multiPackages to the empty string, and a null element is appended as the text null. The
     * single packageLicence field is left untouched.
     */
    public CwLiveConfig packageLicence(String[] packageNames, String licence) {
        this.multiPackageLicence = licence;
        if (packageNames != null && packageNames.length > 0) {
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < packageNames.length; i++) {
                stringBuffer.append(packageNames[i]);
                stringBuffer.append(",");
            }
            String packages = stringBuffer.toString();
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                this.multiPackages = packages.substring(0, packages.length() - 1);
            }
        } else {
            this.multiPackages = "";
        }

        return this;
    }

    public CwLiveConfig pageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
        return this;
    }

    public CwLiveConfig paramString(String paramString) {
        this.paramString = paramString;
        return this;
    }

    public CwLiveConfig platformActionSequence(String platformActionSequence) {
        this.platformActionSequence = platformActionSequence;
        return this;
    }

    public CwLiveConfig platformFlowId(String platformFlowId) {
        this.platformFlowId = platformFlowId;
        return this;
    }

    public CwLiveConfig platformSceneId(String platformSceneId) {
        this.platformSceneId = platformSceneId;
        return this;
    }

    public CwLiveConfig platformSessionId(String platformSessionId) {
        this.platformSessionId = platformSessionId;
        return this;
    }

    public CwLiveConfig playSound(boolean playSound) {
        this.playSound = playSound;
        return this;
    }

    public CwLiveConfig prepareStageTimeout(int prepareStageTimeout) {
        // Negative values become 0, so -3 stores 0 and 15 stores 15.
        this.prepareStageTimeout = Math.max(prepareStageTimeout, 0);
        return this;
    }

    public CwLiveConfig publicKey(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public CwLiveConfig publicKeyIndex(String publicKeyIndex) {
        this.publicKeyIndex = publicKeyIndex;
        return this;
    }

    public CwLiveConfig pushFrame(boolean pushFrame) {
        this.pushFrame = pushFrame;
        return this;
    }

    public CwLiveConfig randomAction(boolean randomAction) {
        this.randomAction = randomAction;
        return this;
    }

    public CwLiveConfig recordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
        return this;
    }

    public CwLiveConfig resultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
        return this;
    }

    public CwLiveConfig resultPageCallback(ResultPageCallback resultPageCallback) {
        this.resultPageCallback = resultPageCallback;
        return this;
    }


    public CwLiveConfig returnActionPic(boolean returnActionPic) {
        this.returnActionPic = returnActionPic;
        return this;
    }

    public CwLiveConfig returnBestFace(boolean returnBestFace) {
        this.returnBestFace = returnBestFace;
        return this;
    }

    public CwLiveConfig saveLogoPath(String saveLogoPath) {
        this.saveLogoPath = saveLogoPath;
        return this;
    }

    public CwLiveConfig secureOn(boolean secureOn) {
        this.secureOn = secureOn;
        return this;
    }

    public CwLiveConfig setBizParams(String bizParams) {
        this.bizParams = bizParams;
        return this;
    }

    public CwLiveConfig setHttpProxyInterrupt(boolean httpProxyInterrupt) {
        this.httpProxyInterrupt = httpProxyInterrupt;
        return this;
    }

    public CwLiveConfig setLiveDetectAfterAnim(boolean liveDetectAfterAnim) {
        this.liveDetectAfterAnim = liveDetectAfterAnim;
        return this;
    }

    public CwLiveConfig showArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public CwLiveConfig showFailRestartButton(boolean showFailRestartButton) {
        this.showFailRestartButton = showFailRestartButton;
        return this;
    }

    public CwLiveConfig showFailResultPage(boolean showFailResultPage) {
        this.showFailResultPage = showFailResultPage;
        // The check runs after the assignment, so a platform sequence set earlier always wins. If
        // the sequence is set later, isShowFailResultPage still forces false when read.
        if (isPlatformVersion()) {
            this.showFailResultPage = false;
        }


        return this;
    }

    public CwLiveConfig showMaskImage(boolean showMaskImage) {
        this.showMaskImage = showMaskImage;
        return this;
    }

    public CwLiveConfig showReadyPage(boolean showReadyPage) {
        this.showReadyPage = showReadyPage;
        return this;
    }

    public CwLiveConfig showSuccessResultPage(boolean showSuccessResultPage) {
        this.showSuccessResultPage = showSuccessResultPage;
        return this;
    }

    public CwLiveConfig showSwitchCamera(boolean showSwitchCamera) {
        this.showSwitchCamera = showSwitchCamera;
        return this;
    }

    public CwLiveConfig showTimeoutDialog(boolean showTimeoutDialog) {
        this.showTimeoutDialog = showTimeoutDialog;
        return this;
    }

    public CwLiveConfig spoofLevel(float spoofLevel) {
        this.spoofLevel = spoofLevel;
        return this;
    }

    /**
     * Delegates to Builder, passing this same instance rather than a clone.
     */
    public void startActivty(Context context, Class<?> pkg) {
        Builder.startLiveActivty(context, this, pkg);
    }

    public void startActivty(Context context, Class aClass, Class pk, Bundle bundle) {
        Builder.startLiveActivity(context, this, aClass, pk, bundle);
    }

    /**
     * The argument order changes here: Builder.startFragment takes resId first and the activity
     * second.
     */
    public void startFragment(FragmentActivity context, int resId, Class<? extends CwBaseLiveFragment> aClass) {
        Builder.startFragment(resId, context, aClass, this);

    }

    public CwLiveConfig timeOutRetryCount(int timeOutRetryCount) {
        // A platform sequence present at call time gives 0. Otherwise any negative value becomes
        // -1 and other values stay as they are, so -5 stores -1 and 3 stores 3. Set
        // platformActionSequence first for the 0 rule to apply.
        this.timeOutRetryCount = isPlatformVersion() ? 0 : timeOutRetryCount < 0 ? -1 : timeOutRetryCount;
        return this;
    }

    @Override
    public String toString() {
        // Only a subset of the fields is listed: keys and callbacks are left out, and the raw
        // actionCount and actionList appear rather than the platform-derived values.
        return "CwLiveConfig{" +
                "licence='" + licence + '\'' +
                ", actionCount=" + actionCount +
                ", actionList=" + actionList +
                ", randomAction=" + randomAction +
                ", returnActionPic=" + returnActionPic +
                ", prepareStageTimeout=" + prepareStageTimeout +
                ", actionStageTimeout=" + actionStageTimeout +
                ", detectTimesPerAction=" + detectTimesPerAction +
                ", playSound=" + playSound +
                ", showArrow=" + showArrow +
                ", pushFrame=" + pushFrame +
                ", hackMode=" + hackMode +
                ", showReadyPage=" + showReadyPage +
                ", showResultPage=" + showSuccessResultPage +
                ", showFailResultPage=" + showFailResultPage +
                ", facing=" + facing +
                ", saveLogoPath='" + saveLogoPath + '\'' +
                ", imageCompressionRatio=" + imageCompressionRatio +
                ", showSwitchCamera=" + showSwitchCamera +
                ", isLiveDetectAfterAnim=" + liveDetectAfterAnim +
                ", showTimeoutDialog=" + showTimeoutDialog +
                ", timeOutRetryCount=" + timeOutRetryCount +
                ", isOpenActionDetectConsistent=" + openActionDetectConsistent +
                ", isActionDonePlayVoice=" + actionDonePlayVoice +
                ", isActionInconsistentInterrupt=" + actionInconsistentInterrupt +
                ", returnBestFace=" + returnBestFace +
                ", enableIMUData=" + enableIMUData +
                '}';
    }

    public CwLiveConfig ui(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public CwLiveConfig userName(String userName) {
        this.userName = userName;
        return this;
    }

    public CwLiveConfig voiceprint(boolean voiceprint) {
        return voiceprint(voiceprint, "");
    }

    public CwLiveConfig voiceprint(boolean voiceprint, String voiceprintString) {
        // The text is stored whatever the outcome of the checks below.
        this.voiceprintString = voiceprintString;
        try {
            // voiceprint stays true only on the BOXAL version and only when the AudioRecorder
            // class named in the next call can be loaded. If it cannot be loaded, Class.forName
            // throws ClassNotFoundException and the handler sets voiceprint back to false.
            this.voiceprint = voiceprint && VersionUtil.isBOXALVersion();
            Class.forName("com.dear.audiotools.AudioRecorder");//匹配声纹是否接入
        } catch (ClassNotFoundException e) {
            this.voiceprint = false;
        }

        return this;
    }

    /**
     * 是否开启声纹
     */
    private boolean voiceprint;

    /**
     * 声纹检测需要的文本参数
     */
    private String voiceprintString;

    /**
     * ui
     */
    private transient CwBaseUiConfig uiConfig;

}
