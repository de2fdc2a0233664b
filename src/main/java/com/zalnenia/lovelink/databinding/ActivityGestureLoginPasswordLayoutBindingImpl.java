/*
 * Wires the gesture-login password screen to its activity: the checkbox and the message text each
 * get a PositionClickListener with an id, and onItemClick turns id 1 into togglePasswordVisibility
 * and id 2 into verifyPassword. The constructor maps five view slots, creates both listeners and
 * calls invalidateAll, which sets dirty bit 0x2; executeBindings attaches the listeners when it
 * finds that bit. setActivity only records the activity and sets bit 0x1, which the binding pass
 * does not act on, because clicks read the activity when they happen.
 */
package com.zalnenia.lovelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.lovelink.R;

import app.listener.PositionClickListener;

public class ActivityGestureLoginPasswordLayoutBindingImpl extends ActivityGestureLoginPasswordLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 and 4, the toolbar and the password input, are found by view id; the root, checkbox
     * and message text in slots 0 to 2 are found by their binding tags, which the constructor then
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.et_password, 4);
    }

    /**
     * Names run opposite to ids: mCallback7 carries id 1 and goes on the checkbox, and mCallback6
     * carries id 2 and goes on the message text.
     */
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityGestureLoginPasswordLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityGestureLoginPasswordLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.EditText) bindings[4]
                , (com.zalnenia.lovelink.view.TopbarView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.checkBox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new PositionClickListener(this, 1);
        mCallback6 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with only the listener-wiring bit, so a pending activity bit is
            // dropped; the pass would not act on it anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.zalnenia.lovelink.activity.gesture.GestureLoginPasswordSwitchActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 and requests a rebind, but executeBindings tests only 0x2, so a new or null
     * activity takes effect at the next click without any view change.
     */
    public void setActivity(@Nullable com.zalnenia.lovelink.activity.gesture.GestureLoginPasswordSwitchActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.checkBox.setOnClickListener(mCallback7);
            this.messageText.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.zalnenia.lovelink.activity.gesture.GestureLoginPasswordSwitchActivity activity = mActivity;
        // activity != null

        boolean boolean_0 = false;

        // With no activity set both clicks are ignored, and an id with no case does nothing.
        switch (sourceId) {
            case 2: {

                boolean_0 = (activity != null);
                if (boolean_0) {


                    activity.verifyPassword();
                }
                break;
            }
            case 1: {

                boolean_0 = (activity != null);
                if (boolean_0) {


                    activity.togglePasswordVisibility();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
