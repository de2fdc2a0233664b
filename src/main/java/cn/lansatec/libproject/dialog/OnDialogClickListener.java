package cn.lansatec.libproject.dialog;

import android.app.Dialog;

/**
 * A click on one of a dialog's buttons, by the button's view id.
 */
public interface OnDialogClickListener {

    /**
     * From LiveTimeOutDialog, viewId is never View.NO_ID.
     */
    void onDialogClick(Dialog dialog, int viewId);
}
