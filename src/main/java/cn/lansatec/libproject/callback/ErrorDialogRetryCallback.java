package cn.lansatec.libproject.callback;

import cn.lansatec.libproject.entity.ErrorInfo;

/**
 * The user chose to retry from the error dialog.
 */
public interface ErrorDialogRetryCallback {

    /**
     * errorInfo is the error the dialog showed when retry was chosen.
     */
    void onClickRetry(ErrorInfo errorInfo);
}
