/*
 * Result receiver bound to the main looper that toggles the soft keyboard when the input method
 * reports it was already hidden or has just been hidden.
 */
package com.zalnenia.lovelink.utils.utilcodex.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class KeyboardUtils$1 extends ResultReceiver {
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                || resultCode == InputMethodManager.RESULT_HIDDEN) {
            SoftInputHelper.toggleSoftInput();
        }
    }

    protected KeyboardUtils$1() {
        // The main-looper handler makes results arrive on the UI thread.
        super(new Handler(Looper.getMainLooper()));
    }
}
