/*
 * Shows the outcome screen for a check whose int result code arrives in the fragment arguments
 * under "result_code": one layout for success and another for every other code. The screen is
 * styled from a UI config, plays a sound picked by the code and, on success, runs a bounce-in
 * animation. onCreateView stores resultCode and isSuccess, then calls initView, which builds the
 * views and creates the shared mediaPlayer. Each button handler releases that player, reports an
 * exit or restart code through onResultPageFinish, then finishes the activity. onDestroyView
 * releases whatever is left.
 */
package cn.lansatec.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.LiveStartActivityLandscape;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.libproject.callback.ResultPageCallback;
import cn.lansatec.util.NoDoubleClickListener;

/**
 * The fragment must be created with an arguments Bundle: onCreateView and initView call
 * getArguments() without a null check.
 */
public class CwLiveResultFragment extends CwBaseFragment {

    private byte[] bestFace;
    /**
     * The raw code from the arguments. It is sent as the second value of every callback report, so
     * the listener knows which outcome the page showed.
     */
    private int resultCode;
    /**
     * True only when resultCode equals CwLiveCode.SUCCESS. It picks the layout and the exit code
     * that onBackPressed reports.
     */
    private boolean isSuccess;
    /**
     * Set back to null by whichever button handler or onDestroyView releases it, so a later null
     * check skips a second stop and release on a freed player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Assigned only on the success path; it stays null on the failure path, which is why
     * onDestroyView checks it.
     */
    private AnimatorSet animatorSet;

    /**
     * Drawable.setTint, used in both branches, needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView(boolean isSuccess, View view) {

        // With no config set, a default-constructed one is used, so every getter below has a
        // value. A configured object of another type makes this cast throw ClassCastException.
        CwCustomerUiConfig uiConfig = (CwCustomerUiConfig) Builder.getCwLiveConfig().getUiConfig();
        if (uiConfig == null) {
            uiConfig = new CwCustomerUiConfig(getContext());
        }

        ImageView mImg_cancle = view.findViewById(R.id.cw_live_action_bar).findViewById(R.id.cw_action_bar_left_image);
        mImg_cancle.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        mImg_cancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });

        TextView tv_title = view.findViewById(R.id.cw_live_action_bar).findViewById(R.id.cw_action_bar_title);
        tv_title.setText(uiConfig.getNavTitle());
        tv_title.setTextSize(uiConfig.getNavTitleFontSize());
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a few color names and throws
        // IllegalArgumentException on anything else, so every color string in the config must use
        // those forms.
        tv_title.setTextColor(Color.parseColor(uiConfig.getNavTitleFontColor()));

        FrameLayout fl_title = view.findViewById(R.id.cw_live_action_bar);
        fl_title.setBackgroundColor(Color.parseColor(uiConfig.getNavBgColor()));

        if (isSuccess) {
            View mSuccessView = view.findViewById(R.id.cw_live_success_view);
            View mSuccessButton = view.findViewById(R.id.cw_live_result_pass);
            int btnBackColor = Builder.getCwLiveConfig().getCwBaseUiConfig().getBtnBackColor();
            // -1 means no button color is configured; as an ARGB int -1 is 0xFFFFFFFF, opaque
            // white, so that exact color cannot be chosen through this setting.
            if (-1 != btnBackColor) {
                mSuccessButton.setBackgroundColor(btnBackColor);
            }
            ImageView btn_start_iv = view.findViewById(R.id.cw_live_result_pass_iv);
            // The cast needs the resource to inflate to a GradientDrawable (a shape), else
            // ClassCastException.
            GradientDrawable startDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_btn_start, null);
            startDrawable.setTint(Color.parseColor(uiConfig.getThemeColor()));
            btn_start_iv.setImageDrawable(startDrawable);

            mSuccessButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // stop() on a released player throws IllegalStateException, so the field is
                    // cleared here to keep onDestroyView from touching it again.
                    if (mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    // getActivity() is null once the fragment is detached; returning then skips
                    // both the callback report and finish().
                    Activity activity = getActivity();
                    if (null == activity) {
                        return;
                    }

                    onResultPageFinish(CwLiveCode.SUCCESS_RESULT_PAGE_EXIT);
                    activity.finish();

                }
            });

            // Both axes grow from 0 to full size together over 1500 ms. The interpolator set on
            // the AnimatorSet applies to both child animators, so the view bounces as it settles.
            animatorSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mSuccessView, "scaleX", 0f, 1f).setDuration(1500);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mSuccessView, "scaleY", 0f, 1f).setDuration(1500);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.play(scaleX).with(scaleY);
            animatorSet.start();
            // MediaPlayer.create returns an already prepared player, or null if it cannot be
            // prepared. Playback itself waits until the end of initView.
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.lansatec_success);
        } else {
            TextView tv_fail_tips = view.findViewById(R.id.cw_tv_fail_tips);
            tv_fail_tips.setText(uiConfig.getFailTips());
            tv_fail_tips.setTextColor(Color.parseColor(uiConfig.getFailTipsFontColor()));
            tv_fail_tips.setTextSize(uiConfig.getFailTipsFontSize());
            View btn_retry = view.findViewById(R.id.cw_live_result_fail_retry);
            ImageView mFailView = view.findViewById(R.id.cw_live_fail_view);
            TextView tv_fail_reason = view.findViewById(R.id.cw_live_fail_reason);
            TextView tv_fail_exit = view.findViewById(R.id.cw_tv_fail_exit);
            tv_fail_exit.setText(uiConfig.getFailExitBtnContent());
            tv_fail_exit.setTextColor(Color.parseColor(uiConfig.getFailExitBtnContentFontColor()));
            tv_fail_exit.setTextSize(uiConfig.getFailExitBtnContentFontSize());
            ImageView btn_retry_iv = view.findViewById(R.id.cw_live_result_fail_retry_iv);
            TextView btn_retry_tv = view.findViewById(R.id.cw_live_result_fail_retry_tv);
            btn_retry_tv.setText(uiConfig.getFailRetryBtnContent());
            btn_retry_tv.setTextColor(Color.parseColor(uiConfig.getFailRetryBtnContentFontColor()));
            btn_retry_tv.setTextSize(uiConfig.getFailRetryBtnContentFontSize());
            GradientDrawable retryDrawable = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_btn_start, null);
            retryDrawable.setTint(Color.parseColor(uiConfig.getThemeColor()));
            btn_retry_iv.setImageDrawable(retryDrawable);

            // This theme color replaces the exit-text color applied a few lines above. The
            // init-failure case below sets the color once more, so there the init-specific color
            // wins.
            tv_fail_exit.setTextColor(Color.parseColor(uiConfig.getThemeColor()));
            tv_fail_exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    Activity activity = getActivity();
                    if (null == activity) {
                        return;
                    }

                    onResultPageFinish(CwLiveCode.FAIL_RESULT_PAGE_EXIT);
                    activity.finish();
                }
            });

            int btnBackColor = Builder.getCwLiveConfig().getCwBaseUiConfig().getBtnBackColor();
            if (-1 != btnBackColor) {
                btn_retry.setBackgroundColor(btnBackColor);
            }
            // Reports the restart code, opens the start screen that matches the configured
            // orientation, then finishes this activity so the new one takes its place.
            btn_retry.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    Activity activity = getActivity();
                    if (null == activity) {
                        return;
                    }

                    onResultPageFinish(CwLiveCode.FAIL_RESULT_PAGE_RESTART);
                    Builder.startActivity(activity, Builder.getCwLiveConfig().isLandscape() ? LiveStartActivityLandscape.class : LiveStartActivity.class);
                    activity.finish();
                }
            });

            // Reads the same value that onCreateView stored in resultCode just before calling
            // initView.
            int code = getArguments().getInt("result_code");
            switch (code) {
                // Each case picks a sound, a title with its font size and color, and an icon. For
                // example, a timeout gets the timeout title and the timeout image.
                case CwLiveCode.TIME_OUT: {//input verify time out
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.lansatec_failed_timeout1);
                    tv_fail_reason.setText(uiConfig.getTimeoutFailTitle());
                    tv_fail_reason.setTextSize(uiConfig.getFailTitleFontSize());
                    tv_fail_reason.setTextColor(Color.parseColor(uiConfig.getFailTitleFontColor()));
                    mFailView.setImageDrawable(getResources().getDrawable(R.drawable.cw_live_fail_timeout));
                }
                break;

                case CwLiveCode.FAIL: {//verify fail
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.lansatec_verfy_fail);
                    tv_fail_reason.setText(uiConfig.getFailTitle());
                    tv_fail_reason.setTextSize(uiConfig.getFailTitleFontSize());
                    tv_fail_reason.setTextColor(Color.parseColor(uiConfig.getFailTitleFontColor()));
                    mFailView.setImageDrawable(getResources().getDrawable(R.drawable.cw_live_fail_face));
                }
                break;

                case CwLiveCode.NETWORK_ERR: {//network error
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.lansatec_net_fail);
                    tv_fail_reason.setText(uiConfig.getNetworkFailTitle());
                    tv_fail_reason.setTextSize(uiConfig.getFailTitleFontSize());
                    tv_fail_reason.setTextColor(Color.parseColor(uiConfig.getFailTitleFontColor()));
                    mFailView.setImageDrawable(getResources().getDrawable(R.drawable.cw_live_fail_net));
                }
                break;
                // Creates no player and swaps the generic retry and exit texts, colors and sizes
                // set above for init-specific ones, so all three labels change.
                case CwLiveCode.INIT_FAIL: {//init error
                    tv_fail_reason.setText(uiConfig.getInitFailTips());
                    tv_fail_reason.setTextSize(uiConfig.getInitFailTipsFontSize());
                    tv_fail_reason.setTextColor(Color.parseColor(uiConfig.getInitFailTipsFontColor()));
                    btn_retry_tv.setText(uiConfig.getInitFailRetryBtnContent());
                    btn_retry_tv.setTextColor(Color.parseColor(uiConfig.getInitFailRetryBtnContentFontColor()));
                    btn_retry_tv.setTextSize(uiConfig.getInitFailRetryBtnContentFontSize());
                    tv_fail_exit.setText(uiConfig.getInitFailExitBtnContent());
                    tv_fail_exit.setTextColor(Color.parseColor(uiConfig.getInitFailExitBtnContentFontColor()));
                    tv_fail_exit.setTextSize(uiConfig.getInitFailExitBtnContentFontSize());
                    mFailView.setImageDrawable(getResources().getDrawable(R.drawable.cw_live_fail_init));
                }
                break;
                // Any code not matched above, other than success, gets the generic failure title
                // and the "other" icon.
                default: {//other error
                    mediaPlayer = MediaPlayer.create(getContext(), R.raw.lansatec_failed);
                    tv_fail_reason.setText(uiConfig.getFailTitle());
                    tv_fail_reason.setTextSize(uiConfig.getFailTitleFontSize());
                    tv_fail_reason.setTextColor(Color.parseColor(uiConfig.getFailTitleFontColor()));
                    mFailView.setImageDrawable(getResources().getDrawable(R.drawable.cw_live_fail_other));
                }
                break;
            }
        }
        // Code 714 never creates a player, so it is excluded here; mediaPlayer.start() would
        // otherwise be called on null. MediaPlayer.create also returns null when the sound cannot
        // be prepared, in which case no sound is played.
        if (Builder.getCwLiveConfig().isPlaySound() && getArguments().getInt("result_code") != CwLiveCode.INIT_FAIL && mediaPlayer != null) {
            // Starts only after every view is set up; on success the sound overlaps the 1500 ms
            // scale animation.
            mediaPlayer.start();
        }
    }

    /**
     * Reports how the result page was left: 720 retry, 721 exit, 722 pass.
     *
     * @param code
     */
    private void onResultPageFinish(int code) {
        // A missing callback is allowed; the report is then skipped.
        ResultPageCallback callback = Builder.getCwLiveConfig().getResultPageCallback();
        if (null == callback) {
            return;
        }

        // Sends both the page-exit code and the original result, e.g. tapping exit after a timeout
        // gives (FAIL_RESULT_PAGE_EXIT, TIME_OUT).
        callback.onResultPageFinish(code, resultCode);
    }

    @Override
    public void onBackPressed() {
        // Base handling runs first, then an exit code chosen by isSuccess is reported; this path
        // never reports the restart code. The toolbar back icon also lands here.
        super.onBackPressed();
        onResultPageFinish(isSuccess ? CwLiveCode.SUCCESS_RESULT_PAGE_EXIT : CwLiveCode.FAIL_RESULT_PAGE_EXIT);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These fields must be set before initView, because its click handlers and onBackPressed
        // read resultCode and isSuccess.
        resultCode = getArguments().getInt("result_code");
        bestFace = getArguments().getByteArray("best_face");
        isSuccess = resultCode == CwLiveCode.SUCCESS;
        int layout = isSuccess ? R.layout.cw_fragment_live_result_success : R.layout.cw_fragment_live_result_fail;
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(layout, container, false);
        initView(isSuccess, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the player when no button handler already did, e.g. after a back press or when the
        // system tears down the view.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // end() jumps the scale animation to its final values rather than letting it run on a
        // destroyed view; on the failure path animatorSet is null and this is skipped.
        if (null != animatorSet && animatorSet.isRunning()) {
            animatorSet.end();
        }
    }
}
