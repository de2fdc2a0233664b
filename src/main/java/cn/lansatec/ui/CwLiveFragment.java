/*
 * Drives the on-screen side of a face liveness check on top of the detection flow inherited from
 * CwBaseLiveFragment, reacting to the hooks that class calls. onCreateView inflates a recording or
 * plain layout, and initView reads the customer and live UI configs and wires the buttons.
 * adjustPreviewView then gives the camera view, round mask and mask image one shared size. As the
 * action changes, updateStepView and startTipsVoice show the matching prompt, animation and sound,
 * while updateTipsView reacts to tip codes. Failures go through dispatchFail, which may post a
 * handler message that opens the tips dialog, and tryAgain resets the shared flags and restarts
 * detection, as does a local broadcast that replaces the action sequence.
 */
package cn.lansatec.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveResultActivity;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.VersionUtil;
import cn.lansatec.libproject.camera.CwCameraView;
import cn.lansatec.libproject.camera.CwVideoRecordView;
import cn.lansatec.libproject.camera.Size;
import cn.lansatec.libproject.dialog.LiveTimeOutDialog;
import cn.lansatec.libproject.dialog.OnDialogClickListener;
import cn.lansatec.libproject.entity.ColorInfo;
import cn.lansatec.libproject.entity.ErrorInfo;
import cn.lansatec.libproject.live.CwBaseLiveFragment;
import cn.lansatec.libproject.view.RoundMaskView;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.NoDoubleClickListener;
import cn.lansatec.util.PermissionUtil;
import cn.lansatec.util.VoiceUtil;

/**
 * View fields below are resolved once in initView, and the later hooks use them without null
 * checks, so initView must have run before any of those hooks fire.
 */
public class CwLiveFragment extends CwBaseLiveFragment {

    /**
     * Handler message ids read in dispatchHandleMessage; this one reschedules itself every
     * UODATE_TIPS_PERIOD milliseconds until it is removed with removeMessages.
     */
    private static final int MESSAGE_UPDATE_TIPS_TEXT = 3001;

    /**
     * Carries the error code in arg1 and the sub error code in arg2; posted from dispatchFail so
     * the dialog is opened from the handler rather than inside the failure dispatch.
     */
    private static final int MESSAGE_SHOW_TIPS_DIALOG = 3002;

    /**
     * Sent from showHackDialog; this class's dispatchHandleMessage has no case for it, so only the
     * super call made first there can act on it.
     */
    private static final int MESSAGE_UPDATE_VIEW_DETECT_END = 3004;

    //隐藏遮罩
    private static final int MESSAGE_MASK_GONE = 3005;

    //轮询间隔
    private static final int UODATE_TIPS_PERIOD = 500;

    private int mColorIndex = 0;

    /**
     * Number of action groups still allowed in this run; reloaded from mConfig in initView and
     * tryAgain, and counted down in dispatchFail when more than one group is configured.
     */
    private volatile int actionGroupCount;

    private TextView liveDialogTitle;

    private TextView liveDialogContent;

    private TextView liveDialogExit;

    private TextView liveDialogRestart;

    private ImageView tipsImageView;

    private LiveTimeOutDialog liveTimeOutDialog;

    private RoundMaskView roundMaskView;

    private TextView cwTvFaceTips;

    private ImageView mIvMask;

    private AnimationDrawable actionAnimation;

    /**
     * Limits the reminder voice in updateProgressBar to one play per action; cleared in
     * updateStepView when a new action starts and in tryAgain.
     */
    private boolean isPlayedAgainVoice;

    private CwLiveUiConfig cwLiveUiConfig;

    /**
     * One-shot flag, so the mask's preparation animation runs only on the first startPreviewAnim
     * call of this fragment instance, not on every restart.
     */
    private boolean showPrepareViewAnim = true;

    private CwCustomerUiConfig cwCustomerUiConfig;

    /**
     * Copy of the last max given to setMaxProgress; updateProgressBar compares the current time
     * against half of it.
     */
    private int maxProjress;

    private LocalBroadcastManager localBroadcastManager;

    private LiveAntiBroadcastReceiver liveAntiBroadcastReceiver;

    /**
     * Flips the facing in both mConfig and the camera view so the two stay in step, then calls
     * tryAgain so detection starts over with the other camera.
     */
    private NoDoubleClickListener switchCameraListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (mConfig.getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mConfig.facing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                cwCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                mConfig.facing(Camera.CameraInfo.CAMERA_FACING_BACK);
                cwCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            tryAgain();
        }
    };

    @Override
    protected void setMaxProgress(int max) {
        super.setMaxProgress(max);
        // Kept after the super call so the base class sees the value first and this class can
        // still read it later.
        this.maxProjress = max;
    }

    @Override
    protected void updateProgressBar(int time) {
        super.updateProgressBar(time);
        // Integer division decides the halfway mark: with max 10, a time of 6 counts as more than
        // half and 5 does not; with max 9 the mark is 4, so 5 already counts.
        boolean isHalf = time > maxProjress / 2;

        int action = getCurrentAction();
        //动作码：1 准备，16 张嘴，256 摇头，512 闪屏
        if (action != 1 && action != 512 && !isHalf && !isPlayedAgainVoice && mConfig.isPlaySound()) {
            isPlayedAgainVoice = true;
            if (action == 16) {
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_open_widely);
            }else if(action == 256){
                return;
            } else {
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_again);
            }
        }
    }

    /**
     * Must run after mConfig is available and before the base class's onCreateView, since it fills
     * the view fields and UI configs that later hooks use.
     */
    private void initView(View contentView) {

        TextView actionTextView = null;

        // The UI config from Builder is cast to CwCustomerUiConfig; when none is set, a default
        // instance built from the context is used instead, so the later getters never see a null
        // config.
        cwCustomerUiConfig = (CwCustomerUiConfig) Builder.getCwLiveConfig().getUiConfig();
        if (cwCustomerUiConfig == null) {
            cwCustomerUiConfig = new CwCustomerUiConfig(getContext());
        }


        //初始化导航栏
        actionTextView = contentView.findViewById(R.id.cw_live_action_bar).findViewById(R.id.cw_action_bar_title);
        actionTextView.setText(cwCustomerUiConfig.getNavTitle());
        actionTextView.setTextSize(cwCustomerUiConfig.getNavTitleFontSize());
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // config's colour strings must be valid colour text.
        actionTextView.setTextColor(Color.parseColor(cwCustomerUiConfig.getNavTitleFontColor()));
        FrameLayout navcontain = contentView.findViewById(R.id.cw_live_action_bar);
        navcontain.setBackgroundColor(Color.parseColor(cwCustomerUiConfig.getNavBgColor()));


        actionGroupCount = mConfig.getActionGroupCount();

        cwLiveUiConfig = (CwLiveUiConfig) mConfig.getCwBaseUiConfig();
        if (cwLiveUiConfig != null) {

            contentView.setBackgroundColor(cwLiveUiConfig.getLiveBackgroundColor());

        }


        View actionBar = contentView.findViewById(R.id.cw_live_action_bar);

        cwCameraView = (CwCameraView) contentView.findViewById(R.id.cw_live_preview_view);
        roundMaskView = (RoundMaskView) contentView.findViewById(R.id.cw_live_mask_view);
        roundMaskView.setTextVerticalRatio(0.55f);
        cwTvFaceTips = (TextView) contentView.findViewById(R.id.cw_tv_face_tips);
        tipsImageView = (ImageView) contentView.findViewById(R.id.cw_live_tips_imageview);


        //遮罩图
        mIvMask = (ImageView) contentView.findViewById(R.id.iv_mask);
        // The built-in face mask is used unless the config supplies a positive resource id; zero
        // or a negative value keeps the default.
        int maskImageRes = R.drawable.cw_live_mask_face;
        if (mConfig.getMaskImageResourceId() > 0) {
            maskImageRes = mConfig.getMaskImageResourceId();
        }
        mIvMask.setImageResource(maskImageRes);


        // cwVideoRecordView is only set when recording is on and the camera view's implementation
        // is a CwVideoRecordView; otherwise the field is left as it was.
        if (mConfig.isRecordVideo()) {
            if (cwCameraView.getImpl() instanceof CwVideoRecordView) {
                cwVideoRecordView = (CwVideoRecordView) cwCameraView.getImpl();
            }
        }

        //设置初始摄像头切换按钮
        ((ImageView) contentView.findViewById(R.id.cw_live_camera_switch)).setColorFilter(getResources().getColor(R.color.cw_black), PorterDuff.Mode.SRC_ATOP);


        // Exactly one close control is shown: with the action bar on, the standalone back button
        // is hidden; without it, the back button is shown and the bar hidden.
        if (cwLiveUiConfig.showActionbar) {
            contentView.findViewById(R.id.cw_live_back).setVisibility(View.INVISIBLE);
            actionBar.setVisibility(View.VISIBLE);

            if (cwLiveUiConfig.showRightImage) {
                actionBar.findViewById(R.id.cw_action_bar_right_image).setVisibility(View.VISIBLE);
            } else {
                actionBar.findViewById(R.id.cw_action_bar_right_image).setVisibility(View.INVISIBLE);
            }

        } else {
            contentView.findViewById(R.id.cw_live_back).setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.INVISIBLE);
        }

        // The switch button is hidden on devices with fewer than two cameras or when the config
        // turns it off; only the visible case gets the click listener.
        if (Camera.getNumberOfCameras() < 2 || !mConfig.isShowSwitchCamera()) {
            contentView.findViewById(R.id.cw_live_camera_switch).setVisibility(View.INVISIBLE);
        } else {
            contentView.findViewById(R.id.cw_live_camera_switch).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.cw_live_camera_switch).setOnClickListener(switchCameraListener);

        }

        // The dialog is built once here and reused; showTipsDialog rewrites its title, content and
        // click listener each time it opens.
        liveTimeOutDialog = new LiveTimeOutDialog(getContext(), R.layout.cw_dialog_live_time_out);
        liveDialogTitle = liveTimeOutDialog.getRootView().findViewById(R.id.cw_live_dialog_title);
        liveDialogContent = liveTimeOutDialog.getRootView().findViewById(R.id.cw_live_dialog_content);
        liveDialogExit = liveDialogContent.getRootView().findViewById(R.id.cw_live_cancel);
        liveDialogRestart = liveDialogContent.getRootView().findViewById(R.id.cw_live_restart);
        int cwBtnBackColor = Builder.getCwLiveConfig().getCwBaseUiConfig().getBtnBackColor();
        // -1 marks an unset button colour and leaves the layout's own background; because
        // Color.WHITE also equals -1, a pure white setting behaves the same as unset.
        if (-1 != cwBtnBackColor) {
            liveDialogRestart.setBackgroundColor(cwBtnBackColor);
        }


        roundMaskView.setRoundColor(cwLiveUiConfig.getLiveBackgroundColor());

        // One listener serves both the standalone back button and the action bar's left icon, so
        // both routes close the screen through onBackPressed.
        final NoDoubleClickListener closeOnClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        };
        contentView.findViewById(R.id.cw_live_back).setOnClickListener(closeOnClickListener);
        actionBar.findViewById(R.id.cw_action_bar_left_image).setOnClickListener(closeOnClickListener);

        final ImageView voiceControl = actionBar.findViewById(R.id.cw_action_bar_right_image);

        if (mConfig.isPlaySound()) {
            voiceControl.setImageResource(R.drawable.cw_live_voice_open);
        } else {
            voiceControl.setImageResource(R.drawable.cw_live_voice_close);
        }

        // Toggling changes the config itself, so later voice checks in this class follow the new
        // setting; turning sound off also stops any voice already playing, while turning it on
        // plays nothing until the next prompt.
        voiceControl.setOnClickListener(
                new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mConfig.playSound(!mConfig.isPlaySound());
                        if (mConfig.isPlaySound()) {
                            voiceControl.setImageResource(R.drawable.cw_live_voice_open);
                        } else {
                            voiceControl.setImageResource(R.drawable.cw_live_voice_close);
                            //关闭语音
                            VoiceUtil.stopVoice();
                        }
                    }
                }
        );


        // Only a back-facing config is pushed to the view here; any other facing leaves the view's
        // own setting.
        if (mConfig.getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cwCameraView.setFacing(mConfig.getFacing());
        }


        // Tints the navigation icons, title and switch button: black under
        // VersionUtil.isShanDongVersion(), otherwise white on a black background and black on any
        // other background.
        if (VersionUtil.isShanDongVersion()) {
            resetViewColor(actionBar, contentView, getResources().getColor(R.color.cw_black));
        } else {
            //如果背景为默认的黑色则用白色导航栏，其他颜色则使用黑色
            if (cwLiveUiConfig != null && cwLiveUiConfig.getLiveBackgroundColor() == Color.BLACK) {
                resetViewColor(actionBar, contentView, Color.WHITE);
            } else {
                resetViewColor(actionBar, contentView, Color.BLACK);
            }
        }


    }

    /**
     * SRC_ATOP keeps each icon's shape and alpha while replacing its colour, so all five controls
     * end up in the same single colour.
     */
    private void resetViewColor(View actionBar, View contentView, int color) {
        ((ImageView) actionBar.findViewById(R.id.cw_action_bar_left_image)).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ((ImageView) actionBar.findViewById(R.id.cw_action_bar_right_image)).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ((TextView) actionBar.findViewById(R.id.cw_action_bar_title)).setTextColor(color);
        ((ImageView) contentView.findViewById(R.id.cw_live_back)).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ((ImageView) contentView.findViewById(R.id.cw_live_camera_switch)).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Explains the camera need in a custom dialog first; agreeing asks the system for CAMERA with
     * request code 101, and declining only shows a long toast, with no further request.
     */
    private void showCustomPermissionDialog(){
        CustomPermissionDialog dialog = new CustomPermissionDialog(getContext(), "获取相机权限", "     人脸识别服务需要通过摄像头采集人脸信息，需要获取相机权限。此次相机权限以及采集信息仅用于人脸识别身份确认。", new CustomPermissionDialog.PermissionDialogCallback() {
            @Override
            public void onPermissionResult(boolean result) {
                if(result){
                    requestPermissions(new String[]{"android.permission.CAMERA"}, 101);
                }else{
                    Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
                }
            }
        }, Color.parseColor(cwCustomerUiConfig.getThemeColor()));

        dialog.show();
    }

    /**
     * Sizes the preview to 70% of the smaller side of outPoint and stretches it by the camera
     * size's aspect ratio; outPoint is changed in place, so the caller's Point carries the
     * adjusted value afterwards.
     */
    @Override
    protected void adjustPreviewView(Size size, Point outPoint, int orientation) {
        super.adjustPreviewView(size, outPoint, orientation);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cwCameraView.getLayoutParams();
        int width;
        int height;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            int pageWidth = mConfig.getPageWidth();
            if (pageWidth == 0) {
                // With no page width set, landscape uses two thirds of the height. Example: a
                // 2340x1080 screen gives y 720, width min(2340,720)*7/10 = 504, and a 640x480 size
                // gives 504*640/480 = 672.
                outPoint.y = (int) (outPoint.y / 1.5);
            } else {
                outPoint.y = pageWidth;
            }
            width = Math.min(outPoint.x, outPoint.y) * 7 / 10;
            height = (int) (width * 1.0 * size.getWidth() / size.getHeight());

            // In landscape the two values are assigned crosswise, so the example gives a view 672
            // wide and 504 high.
            layoutParams.height = width;
            layoutParams.width = height;

        } else {
            int pageWidth = mConfig.getPageWidth();
            if (pageWidth == 0) {
                // The portrait width is narrowed for wide screens: a ratio above 0.8 halves it,
                // above 0.6 divides it by 1.1, and tall phones keep it. Example: 1080x2340 has
                // ratio 0.46, so width 756 and height 756*640/480 = 1008.
                double rate = outPoint.x * 1.0 / outPoint.y;
                if (rate > 0.8) {
                    outPoint.x = outPoint.x / 2;
                } else if (rate > 0.6) {
                    outPoint.x = (int) (outPoint.x / 1.1);
                }
            } else {
                outPoint.x = pageWidth;
            }

            width = Math.min(outPoint.x, outPoint.y) * 7 / 10;

            height = (int) (width * 1.0 * size.getWidth() / size.getHeight());

            layoutParams.width = width;
            layoutParams.height = height;
        }

        // The same LayoutParams object goes to the camera view, the round mask and the mask image,
        // so all three keep the same size and stay aligned.
        cwCameraView.setLayoutParams(layoutParams);


        roundMaskView.setLayoutParams(layoutParams);

        cwCameraView.roundPreview(R.drawable.cw_live_round_mask, R.color.cw_black, null);

        //设置遮罩参数
        mIvMask.setLayoutParams(layoutParams);

    }


    @Override
    protected void dismissProgress(int color) {
        super.dismissProgress(color);
    }

    /**
     * The round mask and the low-version mask follow the colour entry chosen by colorIndex, which
     * must be a valid index into colorInfos.
     */
    @Override
    protected void setBgcColor(int colorIndex) {
        super.setBgcColor(colorIndex);
        //遮罩颜色跟随状态转变
        roundMaskView.setRoundColor(colorInfos.get(colorIndex).getDefaultColor());
        cwCameraView.setLowAndroidVersionMask(colorInfos.get(colorIndex).getLowVersionColor(), colorInfos.get(colorIndex).getDefaultColor());

    }

    /**
     * Maps the current action to its prompt string; actions without a case here, such as prepare
     * (1), flash (512) or 4096, leave the text as it was.
     */
    public void setTipsMessage() {
        int action = getCurrentAction();
        switch (action) {
            case 2:
                cwTvFaceTips.setText(getString(R.string.cw_live_action_head_left));
                break;
            case 4:
                cwTvFaceTips.setText(getString(R.string.cw_live_action_head_right));
                break;
            case 32:
            case 64:
                cwTvFaceTips.setText(getString(R.string.cw_live_action_head_up_down));
                break;
            case 8:
                cwTvFaceTips.setText(getString(R.string.cw_live_action_blink_eye));
                break;
            case 16:
                cwTvFaceTips.setText(getString(R.string.cw_live_action_open_mouth));
                break;
            case 256:
                cwTvFaceTips.setText(getString(R.string.cw_live_action_head_shake));
                break;
            case 1024:
                cwTvFaceTips.setText(getString(R.string.cw_live_action_phone_forward_backward));
                break;
        }
    }

    @Override
    protected void updateStepView(int action) {
        super.updateStepView(action);

        // Returns early once the fragment is detached, since the string and resource lookups below
        // need a context.
        if(getContext() == null){
            return;
        }

        // A new action starts, so the one-time reminder in updateProgressBar may play again.
        isPlayedAgainVoice = false;
        //关闭了引导布局
        if (!mConfig.isShowArrow()) {
            // Clearing the text here covers the cases below that set text only when arrows are
            // shown, such as 1, 4096 and 512.
            cwTvFaceTips.setText("");
        }

        //修改字体颜色和大小
        cwTvFaceTips.setTextColor(Color.parseColor(cwCustomerUiConfig.getActionTipsFontColor()));
        cwTvFaceTips.setTextSize(cwCustomerUiConfig.getActionTipsFontSize());

        switch (action) {
            // Each action case does the same two things: it shows or hides the tip image depending
            // on isCloseActionAnima and picks that action's animation, and it shows the customer
            // tip text only when arrows are on.
            case 1:
                if(mConfig.isCloseActionAnima()){
                    //关闭动画
                    tipsImageView.setVisibility(View.GONE);
                }else{
                    tipsImageView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.drawable.cw_live_head_default);
                }
                if (mConfig.isShowArrow()) {
                    cwTvFaceTips.setText(cwCustomerUiConfig.getActionTipsPrepare());
                }
                break;

            case 2:
                if(mConfig.isCloseActionAnima()){
                    //关闭动画
                    tipsImageView.setVisibility(View.GONE);
                }else{
                    tipsImageView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.drawable.cw_live_head_left_anim);
                }
                if (mConfig.isShowArrow()) {
                    cwTvFaceTips.setText(cwCustomerUiConfig.getActionTipsHeadLeft());
                }else {
                    cwTvFaceTips.setText("");
                }

                break;
            case 4:
                if(mConfig.isCloseActionAnima()){
                    //关闭动画
                    tipsImageView.setVisibility(View.GONE);
                }else{
                    tipsImageView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.drawable.cw_live_head_right_anim);
                }
                if (mConfig.isShowArrow()) {
                    cwTvFaceTips.setText(cwCustomerUiConfig.getActionTipsHeadRight());
                }else{
                    cwTvFaceTips.setText("");
                }
                break;
            case 32:
                if (mConfig.isShowArrow()) {
                    cwTvFaceTips.setText(cwCustomerUiConfig.getActionTipsUpDown());
                }else {
                    cwTvFaceTips.setText("");
                }

                if(mConfig.isCloseActionAnima()){
                    //关闭动画
                    tipsImageView.setVisibility(View.GONE);
                }else{
                    tipsImageView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.drawable.cw_live_head_up_down_anim);
                }
                break;
            case 8:
                if(mConfig.isCloseActionAnima()){
                    //关闭动画
                    tipsImageView.setVisibility(View.GONE);
                }else{
                    tipsImageView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.drawable.cw_live_eye_anim);
                }
                if (mConfig.isShowArrow()) {
                    cwTvFaceTips.setText(cwCustomerUiConfig.getActionTipsBlinkEye());
                }else{
                    cwTvFaceTips.setText("");
                }
                break;

            case 16:
                if (mConfig.isShowArrow()){
                    cwTvFaceTips.setText(cwCustomerUiConfig.getActionTipsOpenMouth());
                }else {
                    cwTvFaceTips.setText("");
                }
                if(mConfig.isCloseActionAnima()){
                    //关闭动画
                    tipsImageView.setVisibility(View.GONE);
                }else{
                    tipsImageView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.drawable.cw_live_mouth_anim);
                }
                break;
            case 256:
                if(mConfig.isCloseActionAnima()){
                    //关闭动画
                    tipsImageView.setVisibility(View.GONE);
                }else{
                    tipsImageView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.drawable.cw_live_head_shake_anim);
                }
                if(mConfig.isShowArrow()){
                    cwTvFaceTips.setText(cwCustomerUiConfig.getActionTipsShake());
                }else {
                    cwTvFaceTips.setText("");
                }
                break;
            // Flash-type actions never hide the image; they clear it with resource 0 instead, so
            // nothing animates in them.
            case 4096:
                if (mConfig.isShowArrow()) {
                    cwTvFaceTips.setText(getResources().getString(R.string.cw_live_tips_screen_flash));
                }
                tipsImageView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(0);
                break;
            case 512:
                if (mConfig.isShowArrow()) {
                    cwTvFaceTips.setText(getResources().getString(R.string.cw_live_tips_dont_shake));
                }
                tipsImageView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(0);

                //开启闪屏行为
                startFlashLive();
                break;
            case 1024:
                if(mConfig.isShowArrow()){
                    cwTvFaceTips.setText(cwCustomerUiConfig.getActionTipsMove());
                }else {
                    cwTvFaceTips.setText("");
                }
                if(mConfig.isCloseActionAnima()){
                    //关闭动画
                    tipsImageView.setVisibility(View.GONE);
                }else{
                    tipsImageView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.drawable.cw_live_head_forward_backward_anim);
                }
                break;

        }

        // The old animation is stopped before the new drawable is taken. When the drawable is not
        // an AnimationDrawable the cast throws, and when it is null (after resource 0) start
        // throws; both are swallowed, so steps without an animation still finish normally.
        try {
            if (actionAnimation != null && actionAnimation.isRunning()) {
                actionAnimation.stop();
            }

            actionAnimation = (AnimationDrawable) tipsImageView.getDrawable();
            actionAnimation.start();
        } catch (Exception e) {

        }


    }

    @Override
    protected void showHackDialog() {
        super.showHackDialog();
        // Stops the step animation, switches the mask to animation 2 and starts the three-stage
        // progress text: its first tick comes after 500 ms with counter 0.
        if (actionAnimation != null && actionAnimation.isRunning()) {
            actionAnimation.stop();
        }

        roundMaskView.startAnim(2);

        Message message = handler.obtainMessage(MESSAGE_UPDATE_TIPS_TEXT, 0, 0);
        handler.sendMessageDelayed(message, UODATE_TIPS_PERIOD);
        handler.obtainMessage(MESSAGE_UPDATE_VIEW_DETECT_END, 0, 0).sendToTarget();

    }

    /**
     * Stopping the mask animation, hiding the mask image and removing pending tick messages ends
     * the self-rescheduling progress text loop started in showHackDialog.
     */
    @Override
    protected void dismissHackDialog() {
        super.dismissHackDialog();
        //去掉该界面的动画效果
        roundMaskView.stopAnim();
        handler.sendEmptyMessage(MESSAGE_MASK_GONE);
        handler.removeMessages(MESSAGE_UPDATE_TIPS_TEXT);

    }

    /**
     * Runs the mask's animation 1 without calling the base implementation.
     */
    @Override
    protected void startGreenCircle() {
        roundMaskView.startAnim(1);
    }

    /**
     * Order matters: the spoof level is set, the layout (with or without recording) is inflated
     * into rootView, and initView fills the fields before super.onCreateView runs. The permission
     * dialog only appears when the camera permission is missing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        updateSpoofLevel(1.0f);
        rootView = inflater.inflate(mConfig.isRecordVideo() ? R.layout.cw_fragment_record_live : R.layout.cw_fragment_live, container, false);

        initView(rootView);
        if(!PermissionUtil.checkPremissions(getContext(), "android.permission.CAMERA")) {
            showCustomPermissionDialog();
        }
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    /**
     * A black live background gives a black round mask, and any other background gives white; the
     * int array is zeros in both cases.
     */
    @Override
    public ColorInfo getDefaultColor() {
        if (cwLiveUiConfig != null && cwLiveUiConfig.getLiveBackgroundColor() == Color.BLACK) {
            return new ColorInfo(Color.parseColor("#000000"), new int[]{0, 0, 0}, R.drawable.cw_live_round_mask_black);
        }
        return new ColorInfo(Color.parseColor("#ffffff"), new int[]{0, 0, 0}, R.drawable.cw_live_round_mask_white);
    }

    @Override
    protected void startPreviewAnim() {
        super.startPreviewAnim();
        if (showPrepareViewAnim) {
            showPrepareViewAnim = false;
            roundMaskView.startAnim(0);
        }
    }

    /**
     * Voice prompts are skipped when sound is off or while isInterruptedLive is set; action codes
     * without a case, such as 512 and 4096, play nothing.
     */
    @Override
    protected void startTipsVoice(int action) {
        super.startTipsVoice(action);
        if (!mConfig.isPlaySound()) {
            return;
        }
        if(isInterruptedLive){
            return;
        }
        switch (action) {
            case 1:
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_main);
                break;
            case 2:
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_left);
                break;
            case 4:
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_right);
                break;
            case 32:
            case 64:
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_up_down);
                break;
            case 8:
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_eye);
                break;
            case 16:
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_mouth);
                break;
            case 256:
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_shake);
                break;
            case 1024:
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_live_forward_backward);
                break;
            // Code 6 plays the praise voice after an action, except during prepare or when the
            // config turns action-done voices off.
            case 6:
                if(getCurrentAction() == 1){
                    return;
                }
                if(!mConfig.isActionDonePlayVoice()){
                    return;
                }
                VoiceUtil.playVoice(getContext(), R.raw.lansatec_good);
                break;
            default:

        }
    }


    /**
     * Stops the voice here as well as in the base class, so a toggle or step change cannot leave a
     * prompt playing.
     */
    @Override
    protected void stopTipsVoice() {
        super.stopTipsVoice();
        VoiceUtil.stopVoice();
    }


    /**
     * 展示提示信息框，callback中返回结果类型
     *
     * @param errorCode
     */
    private void showTipsDialog(int errorCode) {
        if (liveTimeOutDialog.isShowing()) {
            return;
        }

        switch (errorCode) {
            case CwLiveCode.TIME_OUT:
                liveDialogTitle.setText(R.string.cw_live_tips_dialog_timeout);
                liveDialogContent.setText(R.string.cw_live_tips_dialog_tips);
                break;

            case CwLiveCode.CHANGE_FACE:
                liveDialogTitle.setText(R.string.cw_live_result_fail);
                liveDialogContent.setText(R.string.cw_live_tips_change_face);
                break;
            case CwLiveCode.NO_FACE:
                liveDialogTitle.setText(R.string.cw_live_result_fail);
                liveDialogContent.setText(R.string.cw_live_tips_no_face);
                break;

            case CwLiveCode.HIJACK:
            case CwLiveCode.OTHER_ATTACK:
                liveDialogTitle.setText(R.string.cw_live_result_fail);
                liveDialogContent.setText(R.string.cw_live_result_fail);
                break;

            // All action-not-standard variants share one title and one message in the dialog.
            case CwLiveCode.ACTION_NOT_STANDARD:
            case CwLiveCode.ACTION_NOT_STANDARD_MOUTH:
            case CwLiveCode.ACTION_NOT_STANDARD_HEAD_LEFT:
            case CwLiveCode.ACTION_NOT_STANDARD_HEAD_RIGHT:
            case CwLiveCode.ACTION_NOT_STANDARD_HEAD_UP:
            case CwLiveCode.ACTION_NOT_STANDARD_HEAD_DOWN:
            case CwLiveCode.ACTION_NOT_STANDARD_NEED_HEAD_UP:
            case CwLiveCode.ACTION_NOT_STANDARD_NEED_HEAD_DOWN:
            case CwLiveCode.ACTION_NOT_STANDARD_NEED_HEAD_LEFT:
            case CwLiveCode.ACTION_NOT_STANDARD_NEED_HEAD_RIGHT:
                liveDialogTitle.setText(R.string.cw_live_result_fail);
                liveDialogContent.setText(R.string.cw_live_tips_action_not_standard_2);
                break;
            case CwLiveCode.INIT_FAIL:
                liveDialogTitle.setText(R.string.cw_live_result_fail);
                liveDialogContent.setText(R.string.cw_live_tips_initerr);
                break;
            case CwLiveCode.RESTART_LIVE:
                liveDialogTitle.setText(R.string.cw_live_result_fail);
                liveDialogContent.setText(R.string.cw_live_tips_action_restart_live);
                break;
            default:
                liveDialogTitle.setText(R.string.cw_live_result_fail);
                liveDialogContent.setText(R.string.cw_live_tips_dialog_tips);
                break;
        }

        liveTimeOutDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog tipDialog, int viewId) {
                // Built from the original code but only used on retry, where its code is replaced
                // by FAIL_DIALOG_RESTART before it is handed to the retry callback.
                ErrorInfo errorInfo = new ErrorInfo(errorCode);
                if (viewId == R.id.cw_live_cancel) {
                    // Exit finishes the activity first, then reports FAIL_DIALOG_EXIT to the front
                    // detect callback when one is set.
                    finishActivity();

                    if (mConfig.getFrontDetectCallback() != null) {
                        mConfig.getFrontDetectCallback().onLivenessCancel(CwLiveCode.FAIL_DIALOG_EXIT);
                    }
                } else if (viewId == R.id.cw_live_restart) {
                    //初始化失败时不关闭对话框
                    if (errorCode != CwLiveCode.INIT_FAIL) {
                        tipDialog.dismiss();
                    }
                    if (mConfig.getErrorDialogRetryCallback() != null) {
                        errorInfo.setErrorCode(CwLiveCode.FAIL_DIALOG_RESTART);
                        mConfig.getErrorDialogRetryCallback().onClickRetry(errorInfo);
                    }
                    // tryAgain runs after the retry callback, whether or not a callback is set.
                    tryAgain();
                }
            }
        });

        // The dialog is shown only while the host activity exists and is not finishing, since a
        // dialog needs a live window to attach to.
        if (getActivity() != null && !getActivity().isFinishing()) {
            liveTimeOutDialog.show(1);
        }

    }

    /**
     * Once an activity is present, every path finishes it; the result page is started first only
     * when the config enables it for success or for failure.
     */
    @Override
    protected void start2ResultPage(int errorCode) {
        super.start2ResultPage(errorCode);

        Activity activity = getActivity();
        if (null == activity) {
            return;
        }

        if (errorCode == CwLiveCode.SUCCESS) {
            if (!mConfig.isShowSuccessResultPage()) {
                activity.finish();
                return;
            }
        } else {

            if (!mConfig.isShowFailResultPage()) {
                activity.finish();
                return;
            }
        }

        // The result page receives the error code, false and the best face frame from getBestFace.
        LiveResultActivity.start2LiveFrontResultActivity(activity, errorCode, false, getBestFace());
        activity.finish();
    }

    @Override
    protected void dispatchHandleMessage(Message msg) {
        super.dispatchHandleMessage(msg);
        int count = 0;
        switch (msg.what) {
            case MESSAGE_UPDATE_TIPS_TEXT:
                // arg1 modulo 3 chooses among three progress strings. Example: arg1 4 gives 1, so
                // the second string shows, and the next message carries 5 after 500 ms.
                int index = msg.arg1 % 3;
                if (index == 0) {
                    cwTvFaceTips.setText(getString(R.string.cw_live_tips_process_1));
                } else if (index == 1) {
                    cwTvFaceTips.setText(getString(R.string.cw_live_tips_process_2));
                } else {
                    cwTvFaceTips.setText(getString(R.string.cw_live_tips_process_3));
                }
                count = msg.arg1;

                Message tipsMessage = handler.obtainMessage(MESSAGE_UPDATE_TIPS_TEXT, ++count, 0);
                handler.sendMessageDelayed(tipsMessage, UODATE_TIPS_PERIOD);
                break;
            case MESSAGE_SHOW_TIPS_DIALOG:
                // The failure callback runs before the dialog opens, with the error code and the
                // sub error code from the message.
                doFailCallback(msg.arg1, msg.arg2);
                showTipsDialog(msg.arg1);
                break;
            case  MESSAGE_MASK_GONE:
                mIvMask.setVisibility(View.GONE);
            break;

            default:
                break;
        }
    }


    /**
     * Removes the progress text loop and hides the mask, reloads the group count and resets the
     * result flags, then restarts detection. isInterruptedLive is cleared only after
     * restartActionDetect returns, so voice checks made during the restart still see the old
     * value.
     */
    private void tryAgain() {
        handler.removeMessages(MESSAGE_UPDATE_TIPS_TEXT);
        handler.sendEmptyMessage(MESSAGE_MASK_GONE);
        actionGroupCount = mConfig.getActionGroupCount();
        isPlayedAgainVoice = false;
        isSetResult = false;
        isStartActivity = false;
        restartActionDetect();
        isInterruptedLive = false;
    }

    @Override
    protected boolean dispatchFail(int errcode, int subErr) {

        // With a single action group no retries are counted: a timeout opens the dialog when the
        // timeout dialog is on and this is not the platform version; otherwise, a code listed in
        // getInterceptErrorCode opens it when error dialogs are on. Both cases return false, and
        // any other error returns true.
        if (mConfig.getActionGroupCount() == 1) {
            if (errcode == CwLiveCode.TIME_OUT && mConfig.isShowTimeoutDialog() && !mConfig.isPlatformVersion()) {
                handler.obtainMessage(MESSAGE_SHOW_TIPS_DIALOG, errcode, subErr).sendToTarget();
                return false;
            } else if (mConfig.isErrorDialog() && mConfig.getInterceptErrorCode().contains(errcode) && !mConfig.isPlatformVersion()) {
                handler.obtainMessage(MESSAGE_SHOW_TIPS_DIALOG, errcode, subErr).sendToTarget();
                return false;
            } else {
                return true;
            }
        }

        // With several groups, each failure restarts detection unless the code is RESTART_LIVE,
        // and uses up one group; true is returned only when the count reaches zero.
        isInterruptedLive = false;

        if (errcode != CwLiveCode.RESTART_LIVE) {
            restartActionDetect();
        }

        // Example: with 3 groups, the first two failures leave 2 and 1 and return false; the third
        // leaves 0 and returns true.
        actionGroupCount--;
        return actionGroupCount == 0;
    }

    @Override
    protected void updateTipsView(int tipCode, int subErrcode) {
        super.updateTipsView(tipCode, subErrcode);
        switch (tipCode) {
            // Code 0 shows the current action's prompt through setTipsMessage, except during
            // prepare; with arrows off it clears the text and returns instead.
            case 0:
                //在引导布局影藏之后显示提示词
                if (!mConfig.isShowArrow()) {
                    cwTvFaceTips.setText("");
                    return;
                }
                if (getCurrentAction() != 1) {
                    setTipsMessage();
                }
                break;

            case 1:
                cwTvFaceTips.setText("");
                break;
            // Each remaining code sets its tip text and plays a matching tip voice only when sound
            // is on and the run is not interrupted.
            case CwLiveCode.MULTIPLE_FACE:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_muliple_face));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_multi_face);
                }
                break;
            case 3:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_too_close));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_further);
                }
                break;
            case 2:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_too_far));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_closer);
                }
                break;
            case 6:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_too_dark));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_too_dark);
                }
                break;
            case 7:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_too_bright));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_too_bright);
                }

                break;
            // Codes 10, 15 and 16 share the occlusion text and voice, and codes 4, 8 and 9 share
            // the off-centre ones, as does the unstable code 5.
            case 10:
            case 15:
            case 16:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_occlusion));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_shield);
                }

                break;
            case 5:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_not_stable));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_no_center);
                }

                break;
            case 4:
            case 8:
            case 9:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_not_center));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_no_center);
                }

                break;
            // Codes 21 and 22 show different direction texts but play the same turn voice.
            case 22:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_needs_head_left));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_turn_to_other);
                }
                break;
            case 21:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_needs_head_right));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_turn_to_other);
                }
                break;
            case 24:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_needs_head_up));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_head_up);
                }

                break;
            case 23:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_needs_head_down));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_head_down);
                }

                break;
            case CwLiveCode.ACTION_NOT_STANDARD:
            case CwLiveCode.ACTION_NOT_STANDARD_HEAD_UP:
            case CwLiveCode.ACTION_NOT_STANDARD_HEAD_DOWN:
            case CwLiveCode.ACTION_NOT_STANDARD_MOUTH:
            case CwLiveCode.ACTION_NOT_STANDARD_HEAD_LEFT:
            case CwLiveCode.ACTION_NOT_STANDARD_HEAD_RIGHT:
                cwTvFaceTips.setText(getString(R.string.cw_live_tips_action_not_standard_simple));
                if (mConfig.isPlaySound()&&!isInterruptedLive) {
                    VoiceUtil.playTipsVoice(getContext(), R.raw.lansatec_tips_not_standard);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 广播接收器
     */
    public class LiveAntiBroadcastReceiver extends BroadcastReceiver {

        /**
         * Reads the action sequence from the "actions" extra, logs it, stores it in mConfig and
         * restarts detection, so the new sequence takes effect at once.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("actions");
            LoggerUtil.d("CwLiveFragment.onReceive 接收到广播结果：  " + action);
            mConfig.platformActionSequence(action);
            tryAgain();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //接收其它模块传递过来的动作序列
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.broadcast.live.anti");
        // A new receiver is created on each attach; onDetach unregisters it, so each registration
        // is paired with one removal.
        liveAntiBroadcastReceiver = new LiveAntiBroadcastReceiver();
        localBroadcastManager.registerReceiver(liveAntiBroadcastReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the step animation and dismisses an open dialog, so neither outlives the view it
        // belongs to.
        if (actionAnimation != null && actionAnimation.isRunning()) {
            actionAnimation.stop();
        }
        if (null != liveTimeOutDialog && liveTimeOutDialog.isShowing()) {
            liveTimeOutDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null checks cover a detach without a completed onAttach, where nothing was
        // registered.
        if ( localBroadcastManager != null &&  liveAntiBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver( liveAntiBroadcastReceiver);
        }
    }

}
