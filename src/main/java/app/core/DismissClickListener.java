package app.core;

import android.view.View;

/** A tap on the floating image takes it off the screen. */
public class DismissClickListener implements View.OnClickListener {
    /**
     * The window that this listener closes; fixed at construction.
     */
    public final FloatingImageWindow window;

    public DismissClickListener(FloatingImageWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
