package cn.lansatec.libproject.live;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.libproject.callback.FaceStageCallback;
import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.callback.FrontLiveCallback;
import cn.lansatec.libproject.camera.CwCameraView;
import cn.lansatec.libproject.camera.CwVideoRecordView;
import cn.lansatec.libproject.camera.Size;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.ColorInfo;
import cn.lansatec.libproject.entity.ErrorInfo;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.libproject.safe.EnvSafeChecker;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;
import cn.lansatec.util.UiUtil;

/**
 * The capture screen's session. Once the camera is open the engine is started; then the actions
 * of the configuration run one by one (1, the prepare step, first), each with its timeout, while
 * camera frames go to the presenter. A passed session's payload goes to the FrontLiveCallback,
 * and its answer opens the result page; failures go through dispatchFail, which decides whether
 * they end the session. Subclasses draw the screen through the hooks.
 */
public abstract class CwBaseLiveFragment extends CwBaseFragment implements LiveContract.LiveContractView {

    private static final int MSG_INIT = 2001;
    private static final int MSG_TICK = 2002;
    private static final int MSG_ACTION_FINISH = 2003;
    private static final int MSG_VERIFY_START = 2004;
    private static final int MSG_VERIFY_END = 2005;
    private static final int MSG_TIPS = 2006;
    private static final int MSG_FAIL = 2007;
    private static final int MSG_RESULT = 2008;
    private static final int MSG_LIGHT = 2009;

    private static final long TICK = 1000;

    protected CwLiveConfig mConfig;
    protected CwCameraView cwCameraView;
    protected CwVideoRecordView cwVideoRecordView;
    protected View rootView;
    protected List<ColorInfo> colorInfos = new ArrayList<>();
    protected volatile boolean isInterruptedLive;
    protected volatile boolean isSetResult;
    protected volatile boolean isStartActivity;
    protected LiveContract.LiveContractPresenter presenter;

    protected final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleBaseMessage(msg);
        dispatchHandleMessage(msg);
        return true;
    });

    private boolean engineStarted;
    private List<Integer> actions = new ArrayList<>();
    private int step;
    private int remaining;
    private int flashIndex;
    private LiveInfo liveInfo;
    private volatile Rect recogRect = new Rect();

    private final CwCameraView.Callback cameraCallback = new CwCameraView.Callback() {
        @Override
        public void onCameraOpened(CwCameraView cameraView) {
            if (rootView != null && cameraView.getResolutionSize() != null) {
                Point area = rootView.getWidth() > 0 ? new Point(rootView.getWidth(), rootView.getHeight())
                        : UiUtil.getScreenSize(cameraView.getContext());
                adjustPreviewView(cameraView.getResolutionSize(), area, getResources().getConfiguration().orientation);
            }
            startEngine();
        }

        @Override
        public void onPreviewFrame(CwCameraView cameraView, byte[] data, int width, int height, int format, int angle, int mirror) {
            boolean turned = angle == 1 || angle == 3;
            recogRect = new Rect(0, 0, turned ? height : width, turned ? width : height);
            if (presenter == null || isSetResult || actions.isEmpty()) {
                return;
            }
            int[] rgb = colorInfos.isEmpty() ? new int[]{0, 0, 0} : colorInfos.get(Math.min(flashIndex, colorInfos.size() - 1)).getRgb();
            presenter.pushFrame(data, width, height, format, angle, mirror, rgb[0], rgb[1], rgb[2]);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mConfig = Builder.getCwLiveConfig();
        if (presenter == null) {
            new LivePresenter(context.getApplicationContext(), mConfig, this);
        }
    }

    /**
     * The subclass inflates rootView and finds cwCameraView before calling this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        colorInfos.clear();
        colorInfos.add(getDefaultColor());
        cwCameraView.addCallback(cameraCallback);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        cwCameraView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        cwCameraView.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        cwCameraView.removeCallback(cameraCallback);
        if (presenter != null) {
            presenter.stopDetect();
            presenter.releaseSdk();
            presenter = null;
        }
    }

    /**
     * Starts the engine once, off the main thread; its answer starts the session or fails it.
     */
    private void startEngine() {
        if (engineStarted) {
            return;
        }
        engineStarted = true;
        final LiveContract.LiveContractPresenter p = presenter;
        final Context context = requireContext().getApplicationContext();
        new Thread(() -> {
            int ret = p.initSdk();
            if (ret == 0) {
                // The device's risk report, which the session's payload carries.
                LivePresenter.DEVICE_CONTEXT = EnvSafeChecker.getInstance().collectSafeInfo(context,
                        mConfig.isCheckRuntimeEnvironment(), mConfig.getUserName());
                int auth = p.checkLicence(mConfig.getLicence(), mConfig.getPackageLicence(), mConfig.getMultiPackageLicence());
                // 1: no platform licence given, nothing to check.
                if (auth != 0 && auth != 1) {
                    ret = auth;
                }
            }
            handler.obtainMessage(MSG_INIT, ret, 0).sendToTarget();
        }, "cwLiveInit").start();
    }

    /**
     * The engine is ready: runs the session from its first action.
     */
    protected void startLive() {
        startPreviewAnim();
        restartActionDetect();
    }

    private void handleBaseMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                if (presenter == null) {
                    break;
                }
                if (msg.arg1 == 0) {
                    startLive();
                } else {
                    fail(msg.arg1 == CwLiveCode.PACKAGE_NAME_NOT_SUPPORT ? CwLiveCode.PACKAGE_NAME_NOT_SUPPORT : CwLiveCode.INIT_FAIL, msg.arg1);
                }
                break;
            case MSG_TICK:
                if (isSetResult) {
                    break;
                }
                remaining--;
                updateProgressBar(remaining);
                if (remaining <= 0) {
                    fail(CwLiveCode.TIME_OUT, getCurrentAction());
                } else {
                    handler.sendEmptyMessageDelayed(MSG_TICK, TICK);
                }
                break;
            case MSG_ACTION_FINISH:
                nextAction();
                break;
            case MSG_VERIFY_START:
                handler.removeMessages(MSG_TICK);
                showHackDialog();
                break;
            case MSG_VERIFY_END:
                verifyEnd((LiveInfo) msg.obj);
                break;
            case MSG_TIPS:
                updateTipsView(msg.arg1, msg.arg2);
                FaceStageCallback stage = mConfig.getFaceStageCallback();
                if (stage != null && msg.arg1 >= CwLiveCode.FACE_STAGE_SMALL && msg.arg1 <= CwLiveCode.FACE_STAGE_FRONTAL) {
                    stage.onFaceStage(msg.arg1);
                }
                break;
            case MSG_FAIL:
                fail(msg.arg1, msg.arg2);
                break;
            case MSG_RESULT:
                dismissHackDialog();
                dismissProgress(getDefaultColor().getDefaultColor());
                start2ResultPage(msg.arg1);
                break;
            case MSG_LIGHT:
                if (flashIndex < colorInfos.size() - 1) {
                    flashIndex++;
                    setBgcColor(flashIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the session over from the prepare step, with the actions the configuration gives.
     */
    protected void restartActionDetect() {
        handler.removeMessages(MSG_TICK);
        actions = mConfig.getRandomActionList();
        step = 0;
        flashIndex = 0;
        isSetResult = false;
        startStep();
    }

    private void startStep() {
        int action = actions.get(step);
        updateStepView(action);
        startTipsVoice(action);
        presenter.startDetect(action);
        int timeout = action == 1 ? mConfig.getPrepareStageTimeout() : mConfig.getActionStageTimeout();
        handler.removeMessages(MSG_TICK);
        if (timeout > 0) {
            remaining = timeout;
            setMaxProgress(timeout);
            updateProgressBar(remaining);
            handler.sendEmptyMessageDelayed(MSG_TICK, TICK);
        }
    }

    private void nextAction() {
        if (isSetResult || actions.isEmpty()) {
            return;
        }
        if (step == 0) {
            startGreenCircle();
        }
        startTipsVoice(6);
        if (step + 1 < actions.size()) {
            step++;
            startStep();
        } else {
            handler.removeMessages(MSG_TICK);
        }
    }

    private void verifyEnd(LiveInfo info) {
        liveInfo = info;
        isSetResult = true;
        handler.removeMessages(MSG_TICK);
        presenter.stopDetect();
        stopTipsVoice();
        FrontLiveCallback callback = mConfig.getFrontLiveCallback();
        if (callback == null) {
            handler.obtainMessage(MSG_RESULT, CwLiveCode.SUCCESS, 0).sendToTarget();
        } else {
            callback.onFrontLivessFinished(info, code -> handler.obtainMessage(MSG_RESULT, code, 0).sendToTarget());
        }
    }

    /**
     * A failure: dispatchFail decides whether it ends the session; if it does, the host is told
     * and the result page opens.
     */
    private void fail(int errorCode, int subCode) {
        if (isSetResult) {
            return;
        }
        handler.removeMessages(MSG_TICK);
        if (presenter != null) {
            presenter.stopDetect();
        }
        isInterruptedLive = true;
        stopTipsVoice();
        if (dispatchFail(errorCode, subCode)) {
            isSetResult = true;
            doFailCallback(errorCode, subCode);
            start2ResultPage(errorCode);
        }
    }

    /**
     * Tells the host that the session failed with errorCode; subCode is the engine's own code.
     */
    protected void doFailCallback(int errorCode, int subCode) {
        FrontDetectCallback callback = mConfig.getFrontDetectCallback();
        if (callback != null) {
            ErrorInfo info = new ErrorInfo(errorCode, subCode == 0 ? null : String.valueOf(subCode));
            info.setErrorMsg(CwLiveCode.getMessageByCode(errorCode));
            if (liveInfo != null) {
                info.setHackParams(liveInfo.getHackParams());
            }
            callback.onLivenessFail(info);
        }
    }

    @Override
    public void onBackPressed() {
        isSetResult = true;
        handler.removeMessages(MSG_TICK);
        if (presenter != null) {
            presenter.stopDetect();
        }
        super.onBackPressed();
        FrontDetectCallback callback = mConfig.getFrontDetectCallback();
        if (callback != null) {
            callback.onLivenessCancel(CwLiveCode.LIVE_CANCEL);
        }
    }

    public int getCurrentAction() {
        return actions.isEmpty() ? 0 : actions.get(step);
    }

    /** The session's best face image, once it passed. */
    public byte[] getBestFace() {
        return liveInfo == null ? null : liveInfo.getBestFace();
    }

    protected void updateSpoofLevel(float level) {
        mConfig.spoofLevel(level);
    }

    /** The flash step: the screen's colours take turns, the first one now. */
    protected void startFlashLive() {
        flashIndex = 0;
        setBgcColor(0);
    }

    // The presenter's view, called from the engine's thread: everything is handed to the main
    // thread.

    @Override
    public void setPresenter(LiveContract.LiveContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLiveConfig(CwLiveConfig config) {
        this.mConfig = config;
    }

    @Override
    public void onFrontVerifyStart() {
        handler.sendEmptyMessage(MSG_VERIFY_START);
    }

    @Override
    public void onSwitchTips(int code, int action) {
        handler.obtainMessage(MSG_TIPS, code, action).sendToTarget();
    }

    @Override
    public Rect getRecogRect() {
        return recogRect;
    }

    @Override
    public void onFaceInfo(FaceInfo[] face, int num) {
    }

    @Override
    public void onAttack(int action) {
        handler.obtainMessage(MSG_FAIL, action, 0).sendToTarget();
    }

    @Override
    public void onActionFinish(int action, FaceDetectFrame faceDetectFrame) {
        handler.obtainMessage(MSG_ACTION_FINISH, action, 0).sendToTarget();
    }

    @Override
    public void onLightFinish(int action, FaceDetectFrame image) {
        handler.sendEmptyMessage(MSG_LIGHT);
    }

    @Override
    public void onFrontVerifyEnd(LiveInfo saveImage, boolean result) {
        if (!result) {
            onAttack(CwLiveCode.FAIL);
            return;
        }
        handler.obtainMessage(MSG_VERIFY_END, saveImage).sendToTarget();
    }

    @Override
    public boolean isAllLightColor() {
        return flashIndex >= colorInfos.size() - 1;
    }

    // Hooks for the subclass's screen.

    protected void setMaxProgress(int max) {
    }

    protected void updateProgressBar(int time) {
    }

    protected void adjustPreviewView(Size size, Point outPoint, int orientation) {
    }

    protected void dismissProgress(int color) {
    }

    protected void setBgcColor(int colorIndex) {
    }

    protected void updateStepView(int action) {
    }

    protected void showHackDialog() {
    }

    protected void dismissHackDialog() {
    }

    protected void startGreenCircle() {
    }

    /** The screen's own colour, first of colorInfos. */
    public abstract ColorInfo getDefaultColor();

    protected void startPreviewAnim() {
    }

    protected void startTipsVoice(int action) {
    }

    protected void stopTipsVoice() {
    }

    /** Opens the result page for the code, or ends the screen. */
    protected void start2ResultPage(int errorCode) {
        isStartActivity = true;
    }

    protected void dispatchHandleMessage(Message msg) {
    }

    /**
     * @return whether the failure ends the session
     */
    protected boolean dispatchFail(int errcode, int subErr) {
        return true;
    }

    protected void updateTipsView(int tipCode, int subErrcode) {
    }
}
