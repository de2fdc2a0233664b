/*
 * Collects a user's name and ID card number before liveness detection, either typed by hand or
 * filled in by capturing the card with the OCR SDK and sending the image to an online recognition
 * service. onCreateView inflates the layout, and initView wires text watchers that set isEnterName
 * and isEnterCardNo and call canNext to tint the next button and toggle isCanClick. Tapping the
 * OCR area checks the camera permission; if it is missing, the custom dialog and then
 * requestPermissions with code 101 come first, and afterwards startIdCardOcr launches capture. The
 * capture callback shows the image and passes its Base64 JPEG to ocrOnlineRecog. The decrypted
 * result is written back into the two fields, which re-runs the watchers.
 */
package cn.lansatec.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.OcrBuilder;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.libproject.callback.CardCaptureCallback;
import cn.lansatec.libproject.compile.Sm4Util;
import cn.lansatec.libproject.config.CwOcrConfig;
import cn.lansatec.sdk.ocr.entity.CardInfo;
import cn.lansatec.ui.net.HttpManager;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.NoDoubleClickListener;
import cn.lansatec.util.PermissionUtil;
import cn.lansatec.util.entity.RequestData;

import java.util.UUID;

import org.json.JSONObject;

/**
 * View fields are only assigned in initView, so every listener and callback here relies on
 * onCreateView having already run.
 */
public class CwOcrEnterInfoFragment extends CwBaseFragment {
    private RelativeLayout liveBtn;
    private ImageView cwStartLiveIv;
    private int themeColor;
    private GradientDrawable drawableCwStartLiveIv;
    /**
     * The text watchers keep isEnterName and isEnterCardNo, and isCanClick mirrors their
     * conjunction to gate the next button's click handler.
     */
    private boolean isEnterName = false;
    private boolean isEnterCardNo = false;
    private boolean isCanClick = false;
    private RelativeLayout cwRlOcr;
    private ImageView cwIvOcr;
    private ImageView cwIvOcrAdd;
    private ImageView cwIvIdCard;
    private TextView cwTvOcrTips;


    private EditText cwEtOcrUserName;
    private EditText cwEtOcrUserCardNo;
    private ImageView cwImageOcrRecogStatus;
    private TextView cwTextOrcRecogStatus;
    private RelativeLayout cwRlOcrRecogStatus;


    /**
     * Recomputes the next button's state from both input flags, retinting and reassigning the same
     * GradientDrawable each time. Below Lollipop the tint is skipped, so the colour stays as it
     * was, but isCanClick still changes.
     */
    private void canNext() {
        if (isEnterCardNo && isEnterName) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableCwStartLiveIv.setTint(themeColor);
            }
            cwStartLiveIv.setImageDrawable(drawableCwStartLiveIv);
            isCanClick = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableCwStartLiveIv.setTint(Color.parseColor("#C3C3C3"));
            }
            cwStartLiveIv.setImageDrawable(drawableCwStartLiveIv);
            isCanClick = false;
        }
    }

    /**
     * Binds every view and listener. When no UI config was set, a fresh CwCustomerUiConfig is used
     * instead, and its theme colour string must parse with Color.parseColor or an
     * IllegalArgumentException is thrown.
     */
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView(View view) {
        CwCustomerUiConfig cwCustomerUiConfig = (CwCustomerUiConfig) Builder.getCwLiveConfig().getUiConfig();
        if (cwCustomerUiConfig == null) {
            cwCustomerUiConfig = new CwCustomerUiConfig(getContext());
        }

        ImageView cwIvBack = view.findViewById(R.id.cw_live_action_bar).findViewById(R.id.cw_action_bar_left_image);
        cwIvBack.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        cwIvBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CwOcrEnterInfoFragment.this.onBackPressed();
            }
        });

        cwImageOcrRecogStatus = (ImageView) view.findViewById(R.id.cw_iv_ocr_recog_status);
        cwTextOrcRecogStatus = (TextView) view.findViewById(R.id.cw_tv_ocr_recog_status);


        themeColor = Color.parseColor(cwCustomerUiConfig.getThemeColor());
        cwEtOcrUserCardNo = view.findViewById(R.id.cw_et_ocr_user_cardno);
        cwEtOcrUserName = view.findViewById(R.id.cw_et_ocr_user_name);
        cwStartLiveIv = view.findViewById(R.id.cw_ocr_next_iv);
        drawableCwStartLiveIv = (GradientDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_btn_start, null);
        // The button starts grey and disabled because both fields start empty and no watcher has
        // fired yet.
        drawableCwStartLiveIv.setTint(Color.parseColor("#C3C3C3"));
        cwStartLiveIv.setImageDrawable(drawableCwStartLiveIv);
        liveBtn = view.findViewById(R.id.cw_ocr_next_button);
        isCanClick = false;
        liveBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clicks are ignored until canNext has enabled the button; the emptiness checks
                // below are a second guard that shows a toast.
                if (!isCanClick) {
                    return;
                }
                if (!TextUtils.isEmpty(cwEtOcrUserName.getText().toString())) {
                    if (!TextUtils.isEmpty(cwEtOcrUserCardNo.getText().toString())) {
                        // The entered name and card number are handed to the CwLiveSdk instance
                        // before the next screen starts.
                        CwLiveSdk.newInstance().setCName(cwEtOcrUserName.getText().toString()).setCId(cwEtOcrUserCardNo.getText().toString());
                        // The config decides whether the ready page comes first or LiveActivity
                        // starts directly; both branches finish the host activity after starting
                        // the next one.
                        if (Builder.getCwLiveConfig().isShowReadyPage()) {
                            Intent intent = new Intent(CwOcrEnterInfoFragment.this.getContext(), LiveStartActivity.class);
                            startActivity(intent);
                            finishActivity();
                        } else {
                            Intent intent = new Intent(CwOcrEnterInfoFragment.this.getContext(), LiveActivity.class);
                            startActivity(intent);
                            finishActivity();
                        }
                    } else {
                        Toast.makeText(CwOcrEnterInfoFragment.this.getContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(CwOcrEnterInfoFragment.this.getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cwRlOcr = (RelativeLayout) view.findViewById(R.id.cw_rl_ocr);
        cwRlOcr.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Without camera permission the explanatory dialog is shown first; capture starts
                // either here or from onRequestPermissionsResult once the permission is granted.
                if (!PermissionUtil.checkPremissions(getContext(), Manifest.permission.CAMERA)) {
                    showCustomPermissionDialog();
                } else {
                    // Card type 0 is the only type the capture callback acts on.
                    startIdCardOcr(0);
                }
            }
        });
        cwIvOcr = (ImageView) view.findViewById(R.id.cw_iv_ocr);
        cwIvOcrAdd = (ImageView) view.findViewById(R.id.cw_iv_ocr_add);
        // The add icon is tinted with the theme colour; the cast assumes cw_add_icon inflates as a
        // VectorDrawable.
        VectorDrawable vectorDrawable = (VectorDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.cw_add_icon, null);
        vectorDrawable.setTint(themeColor);
        cwIvOcrAdd.setImageDrawable(vectorDrawable);
        cwIvIdCard = (ImageView) view.findViewById(R.id.cw_iv_idcard);
        cwTvOcrTips = (TextView) view.findViewById(R.id.cw_tv_ocr_tips);
        cwRlOcrRecogStatus = (RelativeLayout) view.findViewById(R.id.cw_rl_ocr_recog_status);


        cwEtOcrUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty name counts as entered; whitespace alone passes this check.
                isEnterName = charSequence.toString().length() > 0;
                canNext();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        cwEtOcrUserCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only lengths of 16 or 18 count as a card number, and the characters themselves
                // are not checked. For example, 17 typed characters leave isEnterCardNo false and
                // the button grey, and adding one more enables it if a name is present.
                isEnterCardNo = charSequence.toString().length() == 16 || charSequence.toString().length() == 18;
                canNext();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Receives results from the capture activity started by startIdCardOcr.
     */
    private final CardCaptureCallback cardCaptureCallback = new CardCaptureCallback() {
        @Override
        public void onCaptureFail(int code) {
            // Only the listed codes produce a toast; any other failure code is silently ignored.
            switch (code) {
                case -701:
                    Toast.makeText(getContext(), "SDK授权失败,请检查授权码", Toast.LENGTH_SHORT).show();
                    break;
                case -705:
                    Toast.makeText(getContext(), "SDK不支持OCR识别", Toast.LENGTH_SHORT).show();
                    break;
                case -706:
                    Toast.makeText(getContext(), "SDK不支持离线OCR识别", Toast.LENGTH_SHORT).show();
                    break;
                case 718:
                    Toast.makeText(getContext(), "包名未授权", Toast.LENGTH_SHORT).show();
                    break;
            }

        }

        @Override
        public void onCardCaptureCallback(final CardInfo cardInfo, String path) {
            int cardType = cardInfo.getCardType();//获取证件类型

            Bitmap bitmap;
            // When the config has no save path for the recognised image, the bitmap is decoded
            // from the in-memory JPEG bytes; otherwise it is read from the file at path.
            if (TextUtils.isEmpty(OcrBuilder.getCwOcrConfig().getSaveRecogImage())) {
                bitmap = BitmapFactory.decodeByteArray(cardInfo.getJpgData(), 0, cardInfo.getJpgData().length);
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }


            final Bitmap finalBitmap = bitmap;
            // Other card types fall through, so nothing is shown or sent for them.
            if (cardType == 0) {
                Log.e("zmzmzm", "识别成功");
                // Views are updated and the online request is started from the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cwIvIdCard.setVisibility(View.VISIBLE);
                        cwIvIdCard.setImageBitmap(finalBitmap);
                        cwIvOcr.setVisibility(View.GONE);
                        cwIvOcrAdd.setVisibility(View.GONE);
                        cwTvOcrTips.setVisibility(View.GONE);

                        Log.e("zmzmzm", Base64.encodeToString(cardInfo.getJpgData(), 0));
                        // Base64 flag 0 is DEFAULT, which wraps lines every 76 characters.
                        // Removing the line breaks below sends the image as one unbroken string.
                        String imgStr = Base64.encodeToString(cardInfo.getJpgData(), 0);
                        imgStr = imgStr.replaceAll("\n", "");
                        imgStr = imgStr.replaceAll("\r", "");

                        ocrOnlineRecog(imgStr);
                    }
                });

            }
        }

        @Override
        public void onCaptureCancel() {
            Toast.makeText(getContext(), "用户取消识别", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Sends the Base64 image to the online OCR endpoint at the SDK's configured address and fills
     * the form from the reply. A transport failure, a non-zero code and a decryption or parse
     * error all end in the same failure status.
     */
    private void ocrOnlineRecog(String image) {
        HttpManager.DataCallBack dataCallback = new HttpManager.DataCallBack() {
            @Override
            public void requestFailure(String msg) {
                LoggerUtil.e("在线Ocr失败: " + msg);
                cwRlOcrRecogStatus.setVisibility(View.VISIBLE);
                cwImageOcrRecogStatus.setBackgroundResource(R.drawable.cw_ocr_recog_fail);
                cwTextOrcRecogStatus.setText("身份证识别失败");
            }

            @Override
            public void requestSucess(JSONObject jsonObject) {
                try {
                    // A code of 0 means success. The data field is decrypted with
                    // Sm4Util.decryptEcb using HttpManager.workKey, and the result is parsed as
                    // JSON for its name and cardno fields.
                    int result = jsonObject.optInt("code");
                    if (result == 0) {
                        String ocrStr = jsonObject.optString("data");
                        ocrStr = Sm4Util.decryptEcb(HttpManager.workKey, ocrStr);
                        Log.e("zmzmzm", "在线识别成功");
                        JSONObject jsonOcr = new JSONObject(ocrStr);
                        final String name = jsonOcr.optString("name");
                        final String cardno = jsonOcr.optString("cardno");


                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting the text fires the watchers, so canNext runs again. A
                                // recognised 18-character cardno together with a non-empty name
                                // enables the button, while a missing field comes back from
                                // optString as an empty string and leaves it disabled.
                                cwEtOcrUserName.setText(name);
                                cwEtOcrUserCardNo.setText(cardno);
                                cwRlOcrRecogStatus.setVisibility(View.VISIBLE);
                                cwImageOcrRecogStatus.setBackgroundResource(R.drawable.cw_ocr_recog_success);
                                cwTextOrcRecogStatus.setText("身份证识别成功");
                            }
                        });
                        return;
                    } else {
                        cwRlOcrRecogStatus.setVisibility(View.VISIBLE);
                        cwImageOcrRecogStatus.setBackgroundResource(R.drawable.cw_ocr_recog_fail);
                        cwTextOrcRecogStatus.setText("身份证识别失败");
                    }
                } catch (Exception e) {
                    cwRlOcrRecogStatus.setVisibility(View.VISIBLE);
                    cwImageOcrRecogStatus.setBackgroundResource(R.drawable.cw_ocr_recog_fail);
                    cwTextOrcRecogStatus.setText("身份证识别失败");
                }
            }
        };

        // The timestamp is the current epoch time in milliseconds as a decimal string.
        String timestamp = System.currentTimeMillis() + "";
        String signature = UUID.randomUUID().toString().replace("-", "");

        // A UUID with its four dashes removed gives a 32-character hex request id, new for every
        // call.
        String requestId = UUID.randomUUID().toString().replace("-", "");


        // The public parameters carry the SDK access token, the timestamp and the request id, and
        // the last argument is null.
        RequestData.PublicParams publicParams = new RequestData.PublicParams(CwLiveSdk.newInstance().getAccessToken(), timestamp, requestId, null);
        RequestData requestData = new RequestData(publicParams, new RequestData.OcrOnline(image, "0", signature));

        HttpManager.cwPublicOcrOnline(CwLiveSdk.newInstance().getIpStr(), requestData, dataCallback);
    }


    /**
     * After the base handling, the front-detect callback, if one is registered, is told that
     * starting liveness was cancelled.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Builder.getCwLiveConfig().getFrontDetectCallback() != null) {
            Builder.getCwLiveConfig().getFrontDetectCallback().onLivenessCancel(CwLiveCode.LIVE_START_CANCEL);
        }
    }

    /**
     * initView runs before the view is returned, so all view fields are set before any listener
     * can fire.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.cw_fragment_ocr_enter_info, container, false);
        initView(inflate);
        return inflate;
    }


    /**
     * Handles the request raised from the permission dialog with code 101. Every requested
     * permission must be granted before capture starts, and an empty result array, which Android
     * delivers when the request is interrupted, also counts as a failure.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "获取权限失败,无法使用该功能", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                startIdCardOcr(0);
            } else {
                Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Explains why the camera is needed before asking. The system permission request is raised
     * with code 101 only if the user agrees; otherwise a toast reports the failure.
     */
    private void showCustomPermissionDialog() {
        CustomPermissionDialog customPermissionDialog = new CustomPermissionDialog(getContext(), "获取相机权限", "     此功能需要通过摄像头采集身份证信息，需要获取相机权限。此次相机权限以及采集信息仅用于身份证抓拍识别。", new CustomPermissionDialog.PermissionDialogCallback() {
            @Override
            public void onPermissionResult(boolean permissionResult) {
                if (permissionResult) {
                    CwOcrEnterInfoFragment.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
                } else {
                    Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
                }
            }
        }, themeColor);
        customPermissionDialog.show();
    }

    /**
     * Builds a fresh CwOcrConfig on every call and starts the capture activity from this
     * fragment's context. Results arrive in cardCaptureCallback, and both callers pass cardType 0.
     */
    private void startIdCardOcr(int cardType) {
        CwOcrConfig cwOcrConfig = new CwOcrConfig();
        cwOcrConfig.licence("YOUR_OCR_LICENCE").cardType(cardType).showTipsTime(12).showChoosePicture(true).autoRotate(false).captureScorce(0.7f)
                .cardCaptureCallback(cardCaptureCallback).startActivty(CwOcrEnterInfoFragment.this.getContext());
    }
}
