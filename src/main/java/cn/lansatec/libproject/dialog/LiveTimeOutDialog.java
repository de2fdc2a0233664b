package cn.lansatec.libproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog on a layout of the SDK; a click on any clickable view of it reaches the listener with
 * that view's id.
 */
public class LiveTimeOutDialog extends Dialog {

    private final View rootView;
    private OnDialogClickListener listener;

    public LiveTimeOutDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the layout root's own layout_ attributes are dropped and
        // the window sizes the content.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(rootView);
        bindClicks(rootView);
    }

    private void bindClicks(View view) {
        // Only views that are clickable in the layout and have an id get a listener; all others
        // keep their own behaviour.
        if (view.isClickable() && view.getId() != View.NO_ID) {
            view.setOnClickListener(v -> {
                // A click that comes before any listener is set does nothing.
                if (listener != null) {
                    listener.onDialogClick(this, v.getId());
                }
            });
        }
        // Walks the whole tree, so buttons nested in containers are bound too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindClicks(group.getChildAt(i));
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog; dimAmount 1 darkens what lies behind it, 0 leaves it as it is.
     */
    public void show(int dimAmount) {
        show();
        if (getWindow() != null) {
            getWindow().setDimAmount(dimAmount);
        }
    }
}
