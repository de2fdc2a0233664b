package selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zalnenia.lovelink.utils.FileUriUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs the system camera or gallery for {@link PictureSelector} and answers with the paths of the
 * picked pictures; shows nothing itself.
 */
public class PictureSelectorActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final String AUTHORITY = "com.zalnenia.lovelink.fileprovider";

    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity was recreated while the camera or gallery was open.
        // Launching again would open a second one, and photoPath must survive for the camera's
        // answer.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }
        Intent request = getIntent();
        if (request.getBooleanExtra(PictureSelector.EXTRA_CAMERA, false)) {
            File dir = new File(getCacheDir(), "pictures");
            dir.mkdirs();
            // The timestamp gives each shot a file of its own.
            File photo = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            photoPath = photo.getAbsolutePath();
            // The authority has to match a FileProvider declared in the manifest, or getUriForFile
            // throws.
            Uri output = FileProvider.getUriForFile(this, AUTHORITY, photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The grants let the camera app write the photo into this app's cache.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            if (!request.getBooleanExtra(PictureSelector.EXTRA_GIF, true)) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp", "image/heic"});
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.getBooleanExtra(PictureSelector.EXTRA_MULTI, false));
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                File photo = new File(photoPath);
                // A camera can answer RESULT_OK without writing anything, so a missing or empty
                // file adds no path.
                if (photo.length() > 0) {
                    paths.add(photoPath);
                }
            } else if (requestCode == REQUEST_GALLERY && data != null) {
                // Several picks arrive in ClipData; a single pick may come only in getData.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        addCopy(paths, clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    addCopy(paths, data.getData());
                }
            }
        }
        // Cancelled, failed and empty picks all answer RESULT_CANCELED with no extra.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PictureSelector.SELECT_RESULT, paths));
        }
        // Finishes in every case, since the activity has no screen of its own.
        finish();
    }

    private void addCopy(ArrayList<String> paths, Uri uri) {
        // A uri whose path comes back null is left out, so the list can be shorter than the pick.
        String path = FileUriUtils.getPath(this, uri);
        if (path != null) {
            paths.add(path);
        }
    }
}
