package listener;

/**
 * Answer of the photo source dialog: onSelect("camara") for the camera, onSelect("album") for the
 * gallery, onCancel when the dialog is closed without a choice.
 */
public interface PhotoTypeListener {

    /**
     * Never follows onSelect from the same dialog, which reports only one of the two.
     */
    void onCancel();

    void onSelect(String type);
}
