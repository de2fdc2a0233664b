/*
 * Drives a face-liveness session between a view and a FaceDetector. The constructor binds the
 * presenter to the view, and initSdk sets up the detector. Each startDetect arms detection for one
 * action, and pushFrame forwards camera frames tagged with that action. Results come back through
 * onFaceDetect, which turns each detect code into a view tip, an attack code or a step completion.
 * finishAction decrements pendingSteps; when it reaches zero, it builds the backend payload,
 * optionally encrypts it, and delivers a LiveInfo to the view. releaseSdk must come last, because
 * it nulls the detector, context, config and view.
 */
package cn.lansatec.libproject.live;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import lansatec.live.define.CwFaceErrcode;

import cn.lansatec.jni.WatermarkSdk;
import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.VersionUtil;
import cn.lansatec.libproject.compile.BooleanHolder;
import cn.lansatec.libproject.compile.DeviceRiskInfo;
import cn.lansatec.libproject.compile.FaceDetector;
import cn.lansatec.libproject.compile.FaceDetectListener;
import cn.lansatec.libproject.compile.FrameData;
import cn.lansatec.libproject.compile.ResultListener;
import cn.lansatec.libproject.compile.Sm2Util;
import cn.lansatec.libproject.compile.Sm3Util;
import cn.lansatec.libproject.compile.Sm4Util;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.live.LiveContract.LiveContractView;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.libproject.safe.EnvSafeChecker;
import cn.lansatec.libproject.util.HuaXiaProcessor;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.sdk.entity.live.FaceLivingImg;
import cn.lansatec.sdk.entity.live.FaceRect;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.RootUtil;
import cn.lansatec.util.Util;
import cn.keyou.ssm.client.Algorithm;
import cn.keyou.ssm.client.AsymmetricKey;
import cn.keyou.ssm.client.Envelope;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

/**
 * Acts as the view's presenter, as the detector's face listener (onFaceDetect) and as its native
 * error listener (onResult).
 */
public class LivePresenter implements LiveContract.LiveContractPresenter, FaceDetectListener, ResultListener {

    private static final String TAG = "CwLivePresenter";
    /**
     * Fixed frame-type argument passed into every FaceDetectFrame built in pushFrame.
     */
    private static final int FRAME_TYPE = 2;
    /**
     * Pushed to the detector as "max_brightness" in initSdk.
     */
    private static final float MAX_BRIGHTNESS = 0.95f;
    /**
     * Pushed to the detector as "flow_thres" in initSdk.
     */
    private static final float FLOW_THRESHOLD = 0.6f;
    private static final int DEFAULT_SIZE = 32;
    /**
     * newWorkKey draws this many characters from WORK_KEY_CHARS using WORK_KEY_RANDOM, so a key is
     * 16 characters from a 62-character alphabet.
     */
    private static final int WORK_KEY_LENGTH = 16;
    private static final String WORK_KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom WORK_KEY_RANDOM = new SecureRandom();

    /**
     * 视图
     */
    private LiveContractView view;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 算法SDK管理对象
     */
    private FaceDetector sdk;
    private WatermarkSdk watermarkSdk;
    /**
     * 当前正在进行的动作，由主页面传入
     */
    private volatile int currentAction;
    /**
     * Set to null by releaseSdk, after which resetSession and onFaceDetect return early.
     */
    private CwLiveConfig config;
    /**
     * Set by startDetect(-1). While true, onFaceDetect still forwards face info to the view but
     * makes no other decision.
     */
    private volatile boolean paused;
    /**
     * Gates pushFrame: frames are dropped unless startDetect has run more recently than
     * stopDetect.
     */
    private volatile boolean detecting;
    /**
     * Steps still needed before the result is built: the action count plus one, plus one more when
     * flash type is non-zero. For example, 3 actions with flash gives 5. finishAction decrements
     * it and builds the result at zero.
     */
    private volatile int pendingSteps;
    /**
     * 保存每个动作帧图片
     */
    private final HashMap<Integer, FaceDetectFrame> actionFrames = new LinkedHashMap<>(8);
    /**
     * 保存每个动作结束时刻帧图片
     */
    private final HashMap<Integer, FaceDetectFrame> snapshotFrames = new LinkedHashMap<>(8);
    /**
     * Armed by every startDetect and consumed with getAndSet(false) in onFaceDetect, so at most
     * one frame per start is stored in actionFrames.
     */
    private final AtomicBoolean frameRequested = new AtomicBoolean(false);
    /**
     * Copied into every FaceDetectFrame built in pushFrame and changeable through setFrameSize.
     */
    private int frameSize = 32;
    /**
     * Counts onResult calls for the presenter's lifetime and is never reset. The fifth call and
     * every later one reports attack 716.
     */
    int nativeErrorCount = 0;

    /**
     * Static, so it is shared by all presenters. It is filled by EnvSafeChecker each time
     * infoToBackend is called, and its string form is passed along.
     */
    public static DeviceRiskInfo DEVICE_CONTEXT = new DeviceRiskInfo();

    /**
     * The view is called before the null checks below, so a null view fails on its first call
     * rather than in checkNotNull.
     */
    public LivePresenter(Context context, CwLiveConfig config, LiveContractView view) {
        //View和Presenter进行绑定
        view.setPresenter(this);
        //配置参数传入View层
        view.setLiveConfig(config);

        this.config = Util.checkNotNull(config);
        this.view = Util.checkNotNull(view);

        this.context = Util.checkNotNull(context);
        // The detector is only constructed here; it is not usable for detection until initSdk
        // succeeds.
        sdk = new FaceDetector();

        // Same step formula as resetSession, so a fresh presenter and a reset session start with
        // the same count.
        pendingSteps = config.getActionCount() + 1;
        if (config.getFlashType() != 0) {
            pendingSteps++;
        }
    }

    @Override
    public int checkLicence(String licence, String pkLicence, String mulPkLicen) {
        if (TextUtils.isEmpty(licence) || TextUtils.isEmpty(pkLicence) || TextUtils.isEmpty(mulPkLicen)) {
            return 1;
        }
        return sdk.setConfig(context.getPackageName(), licence, pkLicence, mulPkLicen);
    }

    @Override
    public String getErrorMessage(int errcode) {
        if (sdk != null) {
            return sdk.infoToBackend(new CwFaceErrcode(errcode), config.getEncryptType(), RootUtil.getDeviceRiskScore(context, config.isCheckRuntimeEnvironment(),
                    false), config.getBizParams(),VersionUtil.isShanDongVersion() ? 1 : 0, EnvSafeChecker.getInstance().fillSafeInfo(DEVICE_CONTEXT).toString());
        }
        return null;
    }

    @Override
    public String getSdkString(String workkey, String plain) {
        return sdk.sm4Encrypt(workkey, plain);
    }

    @Override
    public synchronized void resetSession() {
        if (config == null) {
            return;
        }
        if (sdk != null) {
            sdk.resetLiveness();
        }
        pendingSteps = config.getActionCount() + 1;
        if (config.getFlashType() != 0) {
            pendingSteps++;
        }
    }

    @Override
    public void onResult(int sdkType, int errorcode, String jniMethodName, String algoMethodName) {
        LoggerUtil.e(String.format(Locale.CHINA, "native error info: sdk type = %d," +
                "errorCode = %d,jniMethodName = %s, algoMethodName = %s", sdkType, errorcode, jniMethodName, algoMethodName));
        //累计5次原生错误后判定为攻击
        if (++nativeErrorCount < 5) {
            return;
        }
        if (view != null) {
            view.onAttack(716);
        }
    }

    @Override
    public void setFloatParam(String key, float value) {
        sdk.setParam(key, value);
        if (key.equalsIgnoreCase("spooflevel")) {
            config.spoofLevel(value);
            Builder.getCwLiveConfig().spoofLevel(value);
        }
    }

    @Override
    public void pushFrame(byte[] data, int width, int height, int quality, int pixel, int trueSize, int pic_type, int autoBox, int threads) {
        if (detecting) {
            FaceDetectFrame frame = new FaceDetectFrame(data, data.length, width, height, trueSize, quality, pixel, frameSize, currentAction, FRAME_TYPE, pic_type, autoBox, threads);
            sdk.pushFrame(frame);
        }
    }

    @Override
    public boolean checkScreenImages(List<FrameData> datas) {
        if (datas == null || datas.isEmpty()) {
            return true;
        }
        if (!VersionUtil.isFantifraudVersion() && !VersionUtil.isShanDongVersion()) {
            return true;
        }
        LoggerUtil.e("screenImagesCheck: " + datas.size());
        BooleanHolder result = new BooleanHolder();
        CwFaceErrcode errcode = sdk.screenCheck(datas, result);
        if (errcode == null || errcode.getValue() != 0 || result.value == null || !result.value) {
            return false;
        }
        return true;
    }

    @Override
    public synchronized void stopDetect() {
        if (sdk != null) {
            sdk.setFaceListener(null);
            sdk.setRunning(false);
        }
        detecting = false;
        currentAction = 0;
    }

    @Override
    public synchronized void startDetect(int curAction) {
        if (curAction == 1) {
            resetSession();
            actionFrames.clear();
            snapshotFrames.clear();
        }

        frameRequested.set(true);
        detecting = true;
        // An action of -1 keeps detecting with action 8 but sets paused, so onFaceDetect only
        // forwards face info.
        if (curAction == -1) {
            currentAction = 8;
            paused = true;
        } else {
            currentAction = curAction;
            paused = false;
        }

        if (sdk == null) {
            return;
        }
        // The listener is re-attached on every call because stopDetect removes it.
        sdk.setFaceListener(this);
        sdk.setRunning(true);
    }

    public void setFrameSize(int size) {
        this.frameSize = size;
    }

    protected void setSpoofLevel(int level) {
        // Updates only the stored config; setFloatParam is the path that also pushes the value to
        // the detector and the Builder config.
        config.spoofLevel(level);
    }

    /**
     * 判断人脸位置，当有位置偏移时，返回相应信息码
     *
     * @param checkRect 检测区域
     * @param faceRect  人脸信息
     * @return 人脸在框内返回730，超出上、下、左、右边界分别返回726、728、725、727
     */
    private int checkFacePosition(Rect checkRect, FaceRect faceRect) {
        // When the face is outside, the edges are tested in order top, bottom, left, right, and
        // the first one crossed wins. With rect (100,100,500,600) and a face at x=120, y=90,
        // w=200, h=250, the top test fires first (90 < 100) and the result is 726. An inside face,
        // or a null or empty rect, gives 730.
        boolean isRectIn = isFaceInRect(checkRect, faceRect);
        if (!isRectIn) {
            if (faceRect.getY() < checkRect.top) {
                return 726;
            } else if (faceRect.getY() + faceRect.getHeight() > checkRect.bottom) {
                return 728;
            } else if (faceRect.getX() < checkRect.left) {
                return 725;
            } else if (faceRect.getX() + faceRect.getWidth() > checkRect.right) {
                return 727;
            }
        }
        return 730;
    }

    /**
     * 当动作完成时，此方法将被调用。它会判断人脸是否位于检测区域内，如果在，则结束识别，返回完成信息
     *
     * @param action      动作标志
     * @param errorCode   识别错误码
     * @param faceNum     人脸数
     * @param face        获取的脸
     * @param actionFrame 当前帧数据
     */
    private void finishAction(int action, int errorCode, int faceNum, FaceInfo[] face, FaceDetectFrame actionFrame) {
        // For actions 2 and 4, a completion whose first face lies outside the recognition rect is
        // ignored entirely, so pendingSteps is not decremented and the action must complete again.
        if (face != null && face[0] != null && face[0].getRect() != null) {
            if (currentAction == 2
                    || currentAction == 4) {
                if (!isFaceInRect(view.getRecogRect(), face[0].getRect())) {
                    return;
                }
            }
        }
        if (view != null && config != null) {
            //如果需要同步动作错误图片，保存动作帧图片
            if (config.isReturnActionPic() && currentAction != 1) {
                snapshotFrames.put(currentAction, actionFrame);
            }
            // For the light action, each completion is reported through onLightFinish. The method
            // returns until the view reports all colours are done, so the whole light sequence
            // uses up only one step.
            if (currentAction == 512) {
                view.onLightFinish(currentAction, actionFrame);
                if (!view.isAllLightColor()) {
                    return;
                }
                currentAction = 512;
            }

            view.onActionFinish(currentAction, actionFrame);

            // Only the completion that brings the count to zero goes on to build the result. With
            // 3 pending steps, the first two completions return here.
            if (--pendingSteps != 0) {
                return;
            }

            // 所有检测动作完成，获取最优图
            view.onFrontVerifyStart();
            // Asks the detector for the best face, using the configured compression ratio and
            // encryption type.
            FaceLivingImg bestFace = sdk.getBestFace(0, config.getImageCompressionRatio(), config.getEncryptType());
            CwFaceErrcode errcode = new CwFaceErrcode(errorCode);
            String publicKeyIndex = config.getPublicKeyIndex();
            String json;
            String edjson;
            // The ShanDong version produces two payloads from the same inputs: mode 0, prefixed
            // with a marker, becomes edjson, and mode 1 becomes json. Other versions send one
            // mode-0 payload and an empty edjson.
            if (VersionUtil.isShanDongVersion()) {
                edjson = "YZD_FEATURE_CHAR" + sdk.infoToBackend(
                        errcode,
                        config.getEncryptType(),
                        RootUtil.getDeviceRiskScore(context, config.isCheckRuntimeEnvironment(), config.isCheckBusyBox()),
                        config.getBizParams(),
                        0,
                        EnvSafeChecker.getInstance().fillSafeInfo(DEVICE_CONTEXT).toString());
                json = sdk.infoToBackend(
                        errcode,
                        config.getEncryptType(),
                        RootUtil.getDeviceRiskScore(context, config.isCheckRuntimeEnvironment(), config.isCheckBusyBox()),
                        config.getBizParams(),
                        1,
                        EnvSafeChecker.getInstance().fillSafeInfo(DEVICE_CONTEXT).toString());
            } else {
                json = sdk.infoToBackend(
                        errcode,
                        config.getEncryptType(),
                        RootUtil.getDeviceRiskScore(context, config.isCheckRuntimeEnvironment(), config.isCheckBusyBox()),
                        config.getBizParams(),
                        0,
                        EnvSafeChecker.getInstance().fillSafeInfo(DEVICE_CONTEXT).toString());
                edjson = "";
            }

            String sm3Result = "";

            String encWorkKey = "";
            // Encryption type 8 replaces json with SM4-CBC ciphertext under a fresh 16-character
            // work key, which is hex-encoded to 32 hex characters (16 key bytes). It SM2-encrypts
            // the raw work key with the configured public key, and takes SM3 over the ciphertext
            // followed by the plain work key. If the public key or json is empty, nothing changes.
            if (config.getEncryptType() == 8) {
                try {
                    String publicKey = config.getPublicKey();
                    String workkey = newWorkKey();
                    if (!TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(json)) {
                        String enKey = Hex.toHexString(workkey.getBytes());
                        json = Sm4Util.encryptCbcZeroIv(enKey, json);
                        encWorkKey = Sm2Util.encryptWithPublicKey(publicKey, workkey.getBytes());

                        StringBuffer bf1 = new StringBuffer(json);
                        bf1.append(workkey);
                        byte[] digest = Sm3Util.digest(bf1.toString().getBytes());
                        sm3Result = Hex.toHexString(digest);
                        LoggerUtil.e("---encResult:", json);
                        LoggerUtil.e("---encWorkKey:", encWorkKey);
                        LoggerUtil.e("---sm3Result:", sm3Result);
                    }
                } catch (Exception e) {
                    // A failure leaves the values assigned so far. For example, if SM2 encryption
                    // throws, json is already ciphertext while encWorkKey and sm3Result stay
                    // empty.
                    e.printStackTrace();
                }

            }
            //在线安全加密
            String tai_channel_integrity_check = "";
            // Runs after the type 8 step, so it may receive already-encrypted json. It overwrites
            // encWorkKey and sets the integrity value from the returned map, and replaces json
            // only when the map yields non-empty data.
            if (VersionUtil.isHuaXiaVersion() && !TextUtils.isEmpty(config.getPublicKey())) {
                HashMap<String, String> encryPublicMaps = HuaXiaProcessor.process(context, config.getPublicKey(), json);
                tai_channel_integrity_check = HuaXiaProcessor.getHMac(encryPublicMaps);
                encWorkKey = HuaXiaProcessor.getEncryptPublicKey(encryPublicMaps);
                String encryptData = HuaXiaProcessor.getEncryptData(encryPublicMaps);
                if (!TextUtils.isEmpty(encryptData)) {
                    json = encryptData;
                }
            }
            // Envelope-encrypts json with SM4 (128-bit, PKCS7 padding) under the hex-decoded SM2
            // public key, and computes an SM3 HMAC envelope over the same plaintext. The four
            // outputs are hex-encoded into json, encWorkKey, sm3Result and the integrity value,
            // overwriting earlier branches.
            if (VersionUtil.isBOCSVersion()) {
                try {
                    String publicKeyStr = config.getPublicKey();
                    if (!TextUtils.isEmpty(publicKeyStr)) {
                        AsymmetricKey publicKey = new AsymmetricKey(Algorithm.SM2, cn.keyou.api.utils.Hex.decode(publicKeyStr), null);
                        Envelope envelope = Envelope.ecbEnvelopeEncrypt(publicKey, "SM4", 128, "PKCS7Padding", json.getBytes());
                        Envelope envelopeHAMC = Envelope.hmac(publicKey, 128, "SM3", "PKCS7Padding", json.getBytes());
                        json = cn.keyou.api.utils.Hex.encode(envelope.getCiphertext());
                        encWorkKey = cn.keyou.api.utils.Hex.encode(envelope.getEncryptedKey());
                        sm3Result = cn.keyou.api.utils.Hex.encode(envelopeHAMC.getEncryptedKey());
                        tai_channel_integrity_check = cn.keyou.api.utils.Hex.encode(envelopeHAMC.getHmac());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Type 7 expects json to be comma-separated with at least four fields: payload, random
            // string, public key hex, key index. Fewer fields throw, are caught, and leave json
            // and publicKeyIndex unchanged.
            if (config.getEncryptType() == 7) {
                try {
                    String[] split = json.split(",");
                    String randomStr = split[1];
                    String publicKey = split[2];
                    // A 130-character key loses its first two characters. The remaining 128 split
                    // into two 64-character halves passed as the coordinates for SM2 encryption of
                    // the random string.
                    if (publicKey.length() == 130) {
                        publicKey = publicKey.substring(2);
                    }
                    encWorkKey = Sm2Util.encryptWithCoordinates(publicKey.substring(0, 64), publicKey.substring(64, 128), randomStr.getBytes());
                    json = split[0];
                    publicKeyIndex = split[3];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The view field is read once into a local, and this local is the one that receives
            // the result below.
            LiveContractView view = this.view;
            LiveInfo liveInfo;
            // Without a best face, the result still carries the payload, keys and frame maps but
            // no image data. With one, the encrypted, raw and clipped face images are added. If
            // view or config is gone, nothing is delivered.
            if (bestFace == null) {
                liveInfo = new LiveInfo(json, edjson, null,
                        null, null, null, actionFrames, snapshotFrames, tai_channel_integrity_check, encWorkKey, publicKeyIndex, sm3Result);
            } else if (view != null && config != null) {
                liveInfo = new LiveInfo(json, edjson, bestFace.getEncData(), bestFace.getData(), bestFace.getClipFaceData(config.getImageCompressionRatio()),
                        null, actionFrames, snapshotFrames, tai_channel_integrity_check, encWorkKey, publicKeyIndex, sm3Result);
            } else {
                return;
            }

            view.onFrontVerifyEnd(liveInfo, true);
        }
    }

    /**
     * 各种提示信息，用ERROR_CODE返回
     *
     * @param code        错误码
     * @param errorCode   识别错误码
     * @param faceNum     人脸数
     * @param face        获取的脸
     * @param actionFrame 当前帧数据
     */
    private void notifySwitchTips(int code, int errorCode, int faceNum, FaceInfo[] face, FaceDetectFrame actionFrame) {
        // Codes 8 and 4 are refined into an edge code with the same top, bottom, left, right
        // priority as checkFacePosition. This happens only when the recognition rect is non-empty
        // and a first face exists. A face inside the rect keeps the original code.
        if (code == 8 || code == 4) {
            //人脸与识别框的一些状态判断
            if (!view.getRecogRect().isEmpty() && face != null && face[0] != null) {
                Rect rect = view.getRecogRect();
                FaceRect faceRect = face[0].getRect();
                if (faceRect.getY() < rect.top) {
                    code = 726;
                } else if (faceRect.getY() + faceRect.getHeight() > rect.bottom) {
                    code = 728;
                } else if (faceRect.getX() < rect.left) {
                    code = 725;
                } else if (faceRect.getX() + faceRect.getWidth() > rect.right) {
                    code = 727;
                }
            }

        }
        // A plain 0 becomes 9 when no face is seen. With a face, actions 1, 8 and 16 become 730
        // only when the face is fully inside; actions 2, 32, 4 and 1024 get checkFacePosition's
        // code; any other action passes 0 through.
        if (code == 0) {
            if (faceNum == 0) {
                code = 9;
            } else if (faceNum >= 1) {
                if (currentAction == 1
                        || currentAction == 8
                        || currentAction == 16) {
                    if (!view.getRecogRect().isEmpty() && isFaceInRect(view.getRecogRect(), face[0].getRect())) {
                        code = 730;
                    }
                } else if (currentAction == 2
                        || currentAction == 32
                        || currentAction == 4
                        || currentAction == 1024) {
                    if (!view.getRecogRect().isEmpty()) {
                        code = checkFacePosition(view.getRecogRect(), face[0].getRect());
                    }
                }
            }
        }
        view.onSwitchTips(code, currentAction);
    }

    /**
     * 判断人脸位置是否在有效框内
     *
     * @param recogRect    有效框
     * @param razForceRect 人脸位置
     * @return true在有效框里
     */
    private boolean isFaceInRect(Rect recogRect, FaceRect razForceRect) {
        // A missing rect, a missing face or an empty rect counts as inside, so callers never block
        // on absent geometry.
        if (recogRect == null || razForceRect == null || recogRect.isEmpty()) {
            return true;
        }
        // Builds the face rectangle as (x, y, x+width, y+height) and uses Android Rect.contains,
        // which requires the whole face rectangle to lie within the recognition rect.
        return recogRect.contains(razForceRect.getX(), razForceRect.getY(), razForceRect.getX() + razForceRect.getWidth(), razForceRect.getY() + razForceRect.getHeight());
    }

    /**
     * 生成每次会话使用的SM4工作密钥
     *
     * @return 16位工作密钥
     */
    private static String newWorkKey() {
        // Each character is chosen independently and uniformly from the 62-character alphabet by
        // SecureRandom.
        StringBuilder sb = new StringBuilder(WORK_KEY_LENGTH);
        for (int i = 0; i < WORK_KEY_LENGTH; i++) {
            sb.append(WORK_KEY_CHARS.charAt(WORK_KEY_RANDOM.nextInt(WORK_KEY_CHARS.length())));
        }
        return sb.toString();
    }

    @Override
    public int initSdk() {
        LoggerUtil.d("============================================================================");
        sdk.setErrorListener(this);

        int iPublishSdk = 0;
        if (!config.isPlatformVersion()) {
            iPublishSdk = 1;
        }
        int ret = sdk.init(context, config.getLicence(), config.getPackageLicence(), config.getMultiPackages(), config.getMultiPackageLicence(), 1, true, iPublishSdk,
                config.isEnableIMUData());
        if (ret != 0) {
            LoggerUtil.e(TAG + ".initSdk：算法初始化失败，错误码：" + ret);
            return ret;
        }

        //Minimum ratio of the face area to the image
        sdk.setParam("min_face", config.getMinFace());
        //Maximum ratio of the face area to the image
        sdk.setParam("max_face", config.getMaxFace());
        sdk.setParam("spooflevel", config.getSpoofLevel());
        sdk.setParam("maxFaceNumPerImg", 2);
        sdk.setParam("max_brightness", MAX_BRIGHTNESS);
        sdk.setParam("flow_thres", FLOW_THRESHOLD);
        sdk.setParam("face_missing_interval", config.getFaceMissingMillisecond());
        sdk.setParam("compress_level", config.getImageCompressionRatio());
        sdk.setParam("maximum_message_size", config.getMaxHackParamSize());
        sdk.setParam("face_move_output", 1);
        // Detector logging is configured only when a save path is set.
        if (!TextUtils.isEmpty(config.getSaveLogoPath())) {
            sdk.setLogConfig(config.getSaveLogoPath(), true, true);
        }

        LoggerUtil.i("Param maximum_message_size:" + sdk.getParam("maximum_message_size"));
        LoggerUtil.i("Param compress_level:" + sdk.getParam("compress_level"));
        //打印算法版本号
        LoggerUtil.i(TAG + ".initSdk: SDK版本信息：" + sdk.getVersion());
        try {
            // The optional parameter string is SM4-decrypted with a fixed key and read as a JSON
            // object. Each non-empty key/value pair is parsed as a float and set on the detector.
            if (!TextUtils.isEmpty(config.getParamString())) {
                String paramDeString = Sm4Util.decrypt("FCF95BB81EF9EE8F", config.getParamString());
                JSONObject jo1 = new JSONObject(paramDeString);
                Iterator it = jo1.keys();
                String key;
                String value;
                while (it.hasNext()) {
                    key = (String) it.next();
                    value = jo1.optString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        int code = sdk.setParam(key, Float.parseFloat(value));
                        LoggerUtil.i("cwSetParams " + key + " paramSetErrorCode：" + code);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggerUtil.e("cwSetParams sdkParamString：" + config.getParamString());
        }
        return 0;
    }

    @Override
    public void onFaceDetect(int detectCode, int errorCode, int faceNum, FaceInfo[] face, FaceDetectFrame actionFrame) {
        if (view == null || config == null) {
            return;
        }
        view.onFaceInfo(face, faceNum);
        if (paused) {
            return;
        }
        // Stores the first face's rectangle on the frame before it can be saved into actionFrames
        // or snapshotFrames.
        if (face != null && face[0] != null) {
            actionFrame.setFaceRect(face[0].getRect());
        }
        // 每个动作只保存开始检测后的第一帧
        if (config.isReturnActionPic() && currentAction != 1
                && frameRequested.getAndSet(false)
                && !(currentAction == 512 && actionFrames.containsKey(512))) {
            actionFrames.put(currentAction, actionFrame);
        }
        // With multi-face checking, more than one face yields tip 701 and nothing else. A single
        // face completing the light action first clears the tip with 0, then falls through to
        // finishAction.
        if (config.isCheckMultiFace()) {
            if (faceNum > 1) {
                view.onSwitchTips(701, currentAction);
                return;
            } else if (currentAction == 512 && detectCode == 1 && faceNum == 1) {
                view.onSwitchTips(0, currentAction);
            }
        }
        // For the light action, codes -20, -21 and -22 end the callback. They become attacks 723,
        // 732 and 731 when light interruption is configured, and tips 2, 4 and 8 otherwise.
        if (currentAction == 512
                && (detectCode == -20
                || detectCode == -21
                || detectCode == -22)) {
            switch (detectCode) {
                case -20:
                    if (config.isLightInterrupt()) {
                        view.onAttack(723);
                    } else {
                        view.onSwitchTips(2, currentAction);
                    }
                    break;
                case -21:
                    if (config.isLightInterrupt()) {
                        view.onAttack(732);
                    } else {
                        view.onSwitchTips(4, currentAction);
                    }
                    break;
                case -22:
                    if (config.isLightInterrupt()) {
                        view.onAttack(731);
                    } else {
                        view.onSwitchTips(8, currentAction);
                    }
                    break;
                default:
                    break;
            }
            return;
        }

        // Checked before detectCode. Actions 0 and 1 turn it into tip 9; any other action turns it
        // into attack 700.
        if (errorCode == 20002) {
            if (currentAction == 1
                    || currentAction == 0) {
                view.onSwitchTips(9, currentAction);
            } else {
                view.onAttack(700);
            }
            return;
        }
        // Codes above 20000 go to the view unchanged. 0 and codes above 1 go through
        // notifySwitchTips, and exactly 1 is a step completion.
        if (detectCode > 20000) {
            view.onSwitchTips(detectCode, currentAction);
        } else if (detectCode > 1 || detectCode == 0) {
            notifySwitchTips(detectCode, errorCode, faceNum, face, actionFrame);
        } else if (detectCode == 1) {
            finishAction(detectCode, errorCode, faceNum, face, actionFrame);
        } else {
            // Remaining negative codes map to attack codes; for example, -9 gives 707 and -104
            // gives 749. Any unlisted value gives 708 and is logged.
            int endCode;
            switch (detectCode) {
                case -100:
                    endCode = 735;
                    break;
                case -101:
                    endCode = 736;
                    break;
                case -102:
                    endCode = 737;
                    break;
                case -104:
                    endCode = 749;
                    break;
                case -103:
                    endCode = 748;
                    break;
                case -9:
                    endCode = 707;
                    break;
                case -7:
                    endCode = 702;
                    break;
                case -8:
                    endCode = 704;
                    break;
                default:
                    view.onAttack(708);
                    LoggerUtil.e(TAG + ".onFaceDetect:其他攻击" + detectCode);
                    return;
            }
            view.onAttack(endCode);
        }
    }

    @Override
    public void releaseSdk() {
        if (sdk != null) {
            sdk.destroy();
            sdk = null;
        }

        if (watermarkSdk != null) {
            watermarkSdk.cwUninit();
            watermarkSdk = null;
        }
        context = null;
        config = null;
        view = null;
    }
}
