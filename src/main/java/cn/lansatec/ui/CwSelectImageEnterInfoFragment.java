/*
 * Lets the user supply one face image, either picked from the gallery or shot with the camera,
 * before the liveness flow starts. Either source is decoded at a reduced sample size that fits the
 * preview view, JPEG-compressed at quality 80 and Base64-encoded into bitmapBase64, which then
 * unlocks the themed next button. The next button hands that string to CwLiveSdk and opens either
 * the ready page or the action page, depending on the config, and then closes this screen. The
 * camera path first asks for permission through a custom dialog, and it keeps the output file path
 * across fragment recreation.
 */
package cn.lansatec.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.base.CwBaseFragment;
import cn.lansatec.util.NoDoubleClickListener;
import cn.lansatec.util.PermissionUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//图片上传
public class CwSelectImageEnterInfoFragment extends CwBaseFragment {
    private ImageView cwStartLiveIv,cwIvSelectImageAdd,cwIvSelectImage;
    private RelativeLayout liveBtn,cwRlSelectImageStatus,cwRlSelectImage;
    private GradientDrawable drawableCwStartLiveIv;
    /**
     * Gate for the next button; it is false until either result branch of onActivityResult has
     * produced an image.
     */
    private boolean isCanClick=false;
    /**
     * Request code for the gallery picker; onActivityResult tells the two image sources apart by
     * this value and REQUEST_IMAGE_CAPTURE.
     */
    public static  final  int REQUEST_CODE_SELECT_IMAGE = 1;
    private LinearLayout cwDialogCameraPicture;
    private TextView cwTvSelectImageTips,cwBtnCancel,cwBtnChoosePicture,cwBtnTakePhoto;
    private static final int REQUEST_IMAGE_CAPTURE = 1002;
    /**
     * Single-line Base64 JPEG of the chosen image; an empty value makes the next button show a
     * prompt instead of continuing.
     */
    private String bitmapBase64;
    /**
     * Parsed once in initView and reused to tint the add icon, the enabled next button and both
     * permission dialogs.
     */
    private int themeColor;
    private String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSION_CODE = 101;
    /**
     * Absolute path of the file the camera app writes to; the capture branch of onActivityResult
     * reads the photo from here, not from the result intent.
     */
    private String currentPhotoPath;
    private Uri photoUri;

    /**
     * Creates an empty JPEG file under the app-specific external Pictures directory and records
     * its path for setPic.
     */
    private File createImageFile() throws IOException {
        // 创建一个唯一文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a generated part between prefix and suffix, so two captures
        // within the same second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  // 前缀
                ".jpg",         // 后缀
                storageDir      // 目录
        );
        // 保存文件路径以供后续使用
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Launches the camera only when some activity can handle the capture intent and the output
     * file could be created; otherwise the user just sees a toast.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // 处理文件创建过程中的错误
                Toast.makeText(getContext(), "创建文件失败", Toast.LENGTH_SHORT).show();
            }
            // 继续处理
            if (photoFile != null) {
                // The authority built here must match a FileProvider declared in the manifest, or
                // getUriForFile throws before the camera opens.
                photoUri = FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName() + ".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // With EXTRA_OUTPUT set, the full-size photo goes into photoFile, and the result
                // arrives with REQUEST_IMAGE_CAPTURE.
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        } else {
            Toast.makeText(getContext(), "没有可用的相机应用", Toast.LENGTH_SHORT).show();
        }
    }

    private void initPermissions() {
        if (Build.VERSION.SDK_INT > 23) {
            // 检查动态权限
            //如果没有权限，则申请
            if (lacksPermission(permissions)) {
                requestPermissions(permissions, REQUEST_PERMISSION_CODE);
            } else {
                //权限都有了，就去显示照相或本地选择图片对话框
                cwDialogCameraPicture.setVisibility(View.VISIBLE);
            }
        }else {
            //低版本直接显示照相或本地选择图片对话框
            cwDialogCameraPicture.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView(View view) {
        CwCustomerUiConfig config;
        // A UI config supplied through Builder takes priority; otherwise a default
        // CwCustomerUiConfig built from the context supplies the theme colour.
        if (Builder.getCwLiveConfig().getUiConfig()!=null){
            config=(CwCustomerUiConfig)Builder.getCwLiveConfig().getUiConfig();
        }else{
            config=new CwCustomerUiConfig(getContext());
        }
        ImageView ivBack=view.findViewById(R.id.cw_live_action_bar).findViewById(R.id.cw_action_bar_left_image);
        ivBack.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onBackPressed();
            }
        });
        //修改主题色
        themeColor= Color.parseColor(config.getThemeColor());
        liveBtn = (RelativeLayout) view.findViewById(R.id.cw_selectimage_next_button);
        cwStartLiveIv = (ImageView) view.findViewById(R.id.cw_selectimage_next_iv);
        // The next button starts grey and disabled; onActivityResult re-tints the same drawable
        // with themeColor once an image is ready.
        drawableCwStartLiveIv = (GradientDrawable)
                ResourcesCompat.getDrawable(getResources(), R.drawable.cw_btn_start, null);
        drawableCwStartLiveIv.setTint(Color.parseColor("#C3C3C3"));
        cwStartLiveIv.setImageDrawable(drawableCwStartLiveIv);
        isCanClick=false;
        liveBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Clicks are ignored until an image has been accepted, and the empty check below
                // also covers a cleared string.
                if (isCanClick){
                    if (TextUtils.isEmpty(bitmapBase64)){
                        Toast.makeText(getActivity(), "请上传图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CwLiveSdk.newInstance().setImg(bitmapBase64);
                    // With the ready page enabled the flow runs ready page, action page, end page;
                    // otherwise it goes straight to the action page. In both cases this activity
                    // is finished so back does not return here.
                    if (Builder.getCwLiveConfig().isShowReadyPage()){
                        //显示准备页->开始做动作页->结束页
                        Intent intent=new Intent(getContext(), LiveStartActivity.class);
                        startActivity(intent);
                        finishActivity();
                    }else{
                        //直接开始做动作页->结束页
                        Intent intent=new Intent(getContext(), LiveActivity.class);
                        startActivity(intent);
                        finishActivity();
                    }
                }
            }
        });
        cwIvSelectImageAdd = (ImageView) view.findViewById(R.id.cw_iv_selectimage_add);
        VectorDrawable drawable = (VectorDrawable)
                ResourcesCompat.getDrawable(getResources(), R.drawable.cw_add_icon, null);
        // The add icon takes the theme colour so it matches the enabled next button.
        drawable.setTint(themeColor);
        cwIvSelectImageAdd.setImageDrawable(drawable);

        cwTvSelectImageTips = (TextView) view.findViewById(R.id.cw_tv_selectimage_tips);
        cwRlSelectImageStatus = (RelativeLayout) view.findViewById(R.id.cw_rl_selectimage_status);

        cwRlSelectImage = (RelativeLayout) view.findViewById(R.id.cw_rl_selectimage);
        // cwDialogCameraPicture is assigned a few lines below; the listener reads the field only
        // when clicked, after initView has finished.
        cwRlSelectImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                cwDialogCameraPicture.setVisibility(View.VISIBLE);
            }
        });
        cwIvSelectImage = (ImageView) view.findViewById(R.id.cw_iv_selectimage);

        cwDialogCameraPicture = (LinearLayout)view. findViewById(R.id.cw_dialog_picture_camera);

        cwBtnCancel =(TextView) view.findViewById(R.id.cw_btn_cancel);
        cwBtnChoosePicture =(TextView) view.findViewById(R.id.cw_btn_choose_picture);
        cwBtnTakePhoto =(TextView) view.findViewById(R.id.cw_btn_take_photo);
        cwBtnCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                cwDialogCameraPicture.setVisibility(View.GONE);
            }
        });
        cwBtnTakePhoto.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Without camera permission, an explanation dialog comes first; its consent leads
                // to a system request with code 101, and onRequestPermissionsResult then opens the
                // camera.
                if (!PermissionUtil.checkPremissions(getContext(),
                        android.Manifest.permission.CAMERA)){
                    showCustomPermissionCameraDialog();
                }else{
                    dispatchTakePictureIntent();
                }
            }
        });
        cwBtnChoosePicture.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                    startChoosePicture();
            }
        });
    }
    /** The sample size that brings a photo of the given size down to the image view's size. */
    private int sampleSizeForView(int photoW, int photoH) {
        // 获取ImageView的宽高，用于压缩图片
        int targetW = cwIvSelectImage.getWidth();
        int targetH = cwIvSelectImage.getHeight();
        // 确保有一个默认值
        if (targetW == 0 || targetH == 0) {
            // Fallback for a view not yet laid out, which also avoids dividing by zero. Example: a
            // 4000x3000 photo against 400x400 gives min(10, 7) = 7, which keeps both sides at
            // least the target size. A 300x200 photo gives 0, which max raises to 1 (no
            // reduction).
            targetW = 400;
            targetH = 400;
        }
        // 计算压缩比例
        return Math.max(1, Math.min(photoW / targetW, photoH / targetH));
    }
    /**
     * Decodes the camera output in two passes, stores its Base64 form and shows it in the preview.
     */
    private void setPic() {
        // 获取Bitmap的尺寸
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
        // 解码文件到Bitmap
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = sampleSizeForView(bmOptions.outWidth, bmOptions.outHeight);
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
        // 处理Bitmap数据
        byte[] bitmapData = bitmapToBytes(bitmap);
        // Base64.DEFAULT wraps its output into lines; removing the line breaks leaves a
        // single-line string for CwLiveSdk.
        bitmapBase64=Base64.encodeToString(bitmapData, Base64.DEFAULT)
                .replaceAll("\n","")
                .replaceAll("\r","");
        // 设置Bitmap到ImageView
        cwIvSelectImage.setImageBitmap(bitmap);
    }
    /**
     * Same two-pass decode as setPic, but it reads from a content URI and throws IOException if
     * the stream cannot be opened.
     */
    private Bitmap decodeSampledUri(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: only the dimensions are read from the stream.
        options.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
        options.inSampleSize = sampleSizeForView(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        in = getContext().getContentResolver().openInputStream(uri);
        // The first pass consumed the stream, so a fresh one was opened for the full decode, and
        // it is closed even if decoding throws.
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
    }
    /**
     * Explains why the camera is needed before the system prompt. Declining only shows a toast,
     * and agreeing triggers the request handled by case 101.
     */
    private void showCustomPermissionCameraDialog() {
        CustomPermissionDialog customPermissionDialog;
        customPermissionDialog=new CustomPermissionDialog(getContext(), "获取相机权限",
                "     拍照上传功能需要通过摄像头采集信息，需要获取相机权限。"
                        + "此次相机权限以及采集信息仅用于拍照上传功能。",
                new CustomPermissionDialog.PermissionDialogCallback() {
                    @Override
                    public void onPermissionResult(boolean granted) {
                        if (granted) {
                            requestPermissions(new String[]{
                                    android.Manifest.permission.CAMERA
                            }, 101);
                        } else {
                            Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
                        }
                    }
                }, themeColor);
        customPermissionDialog.show();
    }
    private void showCustomPermissionPictureDialog() {
        CustomPermissionDialog customPermissionDialog;
        customPermissionDialog=new CustomPermissionDialog(getContext(), "获取访问照片权限",
                "     从手机相册选择图片上传功能需要通过访问手机相册获取图片，需要获取照片访问权限。"
                        + "此次照片访问权限以及采集信息仅用于上传功能。",
                new CustomPermissionDialog.PermissionDialogCallback() {
                    @Override
                    public void onPermissionResult(boolean granted) {
                        if (granted) {
                            requestPermissions(new String[]{
                                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            }, 102);
                        } else {
                            Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
                        }
                    }
                }, themeColor);
        customPermissionDialog.show();
    }
    //开始选择图片Activity
    private void startChoosePicture() {
        //打开选择,结果在 onActivityResult 中处理
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Any image MIME type is accepted; the result arrives in onActivityResult under
        // REQUEST_CODE_SELECT_IMAGE.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }
    /**
     * Compresses to JPEG at quality 80 entirely in memory; the bitmap itself is left as it is.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 使用JPEG格式和压缩比为80%
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return baos.toByteArray();
    }

    /**
     * Returns true as soon as one permission is not granted; an empty array yields false.
     */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收选择图片
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // 获取用户选择的图片URI
            Uri imageUri = data.getData();
            // A decode failure leaves bitmap null, and the check below then returns before any
            // state changes, so the next button stays disabled.
            Bitmap bitmap = null;
            try {
                // The gallery image is sampled down to the view size, like the camera path.
                bitmap = decodeSampledUri(imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("zmzmz",imageUri.toString());
            if (bitmap == null) {
                return;
            }
            byte[] bitmapData = bitmapToBytes(bitmap);
            // Same single-line encoding as setPic, so both sources give CwLiveSdk the same format.
            bitmapBase64=Base64.encodeToString(bitmapData, Base64.DEFAULT)
                    .replaceAll("\n","")
                    .replaceAll("\r","");
            cwIvSelectImage.setImageBitmap(bitmap);
            cwIvSelectImageAdd.setVisibility(View.GONE);
            cwTvSelectImageTips.setVisibility(View.GONE);
            cwRlSelectImageStatus.setVisibility(View.VISIBLE);
            cwDialogCameraPicture.setVisibility(View.GONE);
            if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
                drawableCwStartLiveIv.setTint(themeColor);
            }
            cwStartLiveIv.setImageDrawable(drawableCwStartLiveIv);
            // Only now can the next button proceed; the steps above mirror the camera branch
            // exactly.
            isCanClick=true;
        }
        // No data check here, because the photo was written to currentPhotoPath rather than
        // returned in the intent.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            setPic();
            cwIvSelectImageAdd.setVisibility(View.GONE);
            cwTvSelectImageTips.setVisibility(View.GONE);
            cwRlSelectImageStatus.setVisibility(View.VISIBLE);
            cwDialogCameraPicture.setVisibility(View.GONE);
            if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
                drawableCwStartLiveIv.setTint(themeColor);
            }
            cwStartLiveIv.setImageDrawable(drawableCwStartLiveIv);
            isCanClick=true;
        }
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, any front-detect callback is told that the flow was
        // cancelled.
        super.onBackPressed();
        //返回回调,取消业务流程
        if (Builder.getCwLiveConfig().getFrontDetectCallback()!=null){
            Builder.getCwLiveConfig().getFrontDetectCallback().onLivenessCancel(CwLiveCode.LIVE_START_CANCEL);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cw_fragment_selectimage_enter_info, container, false);
        // The camera app may run long enough for this fragment to be recreated, so the photo path
        // is restored before any capture result is handled.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
        initView(root);
        return root;
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateView; without it, a recreated fragment would have a
        // null path when the capture result arrives.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty result array, as when the request is interrupted, counts as a denial,
                // and so does any single denied permission. The camera opens only when every
                // permission was granted.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            //被拒绝的回调
                            Toast.makeText(getContext(), "获取权限失败,无法使用该功能", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    //全部授予权限才进入
                    dispatchTakePictureIntent();
                } else {
                    Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
                }
                break;
            // Same all-granted rule as case 101, but here success opens the gallery picker.
            case 102:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            //被拒绝的回调
                            Toast.makeText(getContext(), "获取权限失败,无法使用该功能", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    //全部授予权限才进入
                    startChoosePicture();
                } else {
                    Toast.makeText(getContext(), "获取权限失败，无法使用该功能", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
