package selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks pictures for a page with the system camera or gallery:
 * {@code PictureSelector.create().showCamera(true).start(activity, requestCode)}. The activity
 * receives the picked files' paths as the string list extra {@link #SELECT_RESULT}; the files are
 * copies in the app's cache, which the app's FileProvider can hand out.
 */
public final class PictureSelector {

    public static final String SELECT_RESULT = "select_result";

    /**
     * PictureSelectorActivity reads these keys, so both sides must use the same names.
     */
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MULTI = "multi";
    static final String EXTRA_GIF = "gif";

    private boolean camera;
    private boolean multiSelect;
    /**
     * GIFs are offered unless showGif(false) is called.
     */
    private boolean showGif = true;

    private PictureSelector() {
    }

    public static PictureSelector create() {
        return new PictureSelector();
    }

    /** Take a new photo with the camera instead of choosing from the gallery. */
    public PictureSelector showCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    /** Allow several pictures from the gallery. */
    public PictureSelector multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    /** Offer GIF pictures in the gallery. */
    public PictureSelector showGif(boolean showGif) {
        this.showGif = showGif;
        return this;
    }

    /**
     * The answer reaches the activity's onActivityResult under requestCode: RESULT_OK with
     * SELECT_RESULT, or RESULT_CANCELED when nothing was picked.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(EXTRA_CAMERA, camera);
        intent.putExtra(EXTRA_MULTI, multiSelect);
        intent.putExtra(EXTRA_GIF, showGif);
        activity.startActivityForResult(intent, requestCode);
    }
}
