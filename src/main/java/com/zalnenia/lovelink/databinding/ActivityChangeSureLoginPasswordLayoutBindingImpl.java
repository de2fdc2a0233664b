/*
 * Connects the change-password layout to its activity: two checkboxes and two text views each get
 * a PositionClickListener holding a numeric id, and onItemClick maps that id to one activity
 * method. The constructor maps the inflated tree, creates the listeners and calls invalidateAll,
 * and the binding pass that follows attaches the listeners once. The activity comes in through
 * setActivity or setVariable and is read fresh on every click, so it may arrive before or after
 * that first pass.
 */
package com.zalnenia.lovelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.lovelink.R;

import app.listener.PositionClickListener;

public class ActivityChangeSureLoginPasswordLayoutBindingImpl extends ActivityChangeSureLoginPasswordLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding tags are found by id into slots 5 to 8 of the nine-slot array that
     * mapBindings fills; slot 0 is the root and slots 1 to 4 are found by their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.et_password, 6);
        sViewsWithIds.put(R.id.et_sure_password, 7);
        sViewsWithIds.put(R.id.et_code, 8);
    }

    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Ids differ from names: mCallback2 carries id 3 and goes on firstText, and mCallback3 carries
     * id 4 and goes on secondText.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;

    public ActivityChangeSureLoginPasswordLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityChangeSureLoginPasswordLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[2]
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.EditText) bindings[8]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[7]
                , (com.zalnenia.lovelink.view.TopbarView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
        );
        this.mCallback2 = new PositionClickListener(this, 3);
        this.mCallback3 = new PositionClickListener(this, 4);
        // These views were located by their binding tags; the tags are cleared once the views are
        // held in fields.
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        // Stores this binding on the root so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 1);
        mCallback5 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0x2 means "no variable", that is, the listener wiring only; flag 0x1 for the
            // activity is not set here because clicks read the activity at click time.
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
            setActivity((com.zalnenia.lovelink.activity.ChangeSureLoginPasswordActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This marks flag 0x1 only; executeBindings rebinds nothing on it, because the listeners read
     * the activity at each click, so a null or replaced activity takes effect at once.
     */
    public void setActivity(@Nullable com.zalnenia.lovelink.activity.ChangeSureLoginPasswordActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The layout observes no fields, so this always returns false and nothing is marked dirty
     * here.
     */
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

            // The first checkbox gets mCallback4 (id 1, new password) and the second gets
            // mCallback5 (id 2, confirmation), the checkbox each toggle reads.
            this.firstCheckBox.setOnClickListener(mCallback4);
            this.secondCheckBox.setOnClickListener(mCallback5);
            this.firstText.setOnClickListener(mCallback2);
            this.secondText.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.zalnenia.lovelink.activity.ChangeSureLoginPasswordActivity activity = this.activity;
        // activity != null

        boolean boolean_0 = false;

        // Id 3 comes from firstText and calls sendCode, and id 4 comes from secondText and calls
        // submit. With no activity set a click does nothing, and an id with no case is ignored.
        switch (sourceId) {
            case 4: {

                boolean_0 = (activity != null);
                if (boolean_0) {


                    activity.submit();
                }
                break;
            }
            case 3: {

                boolean_0 = (activity != null);
                if (boolean_0) {


                    activity.sendCode();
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
            case 2: {

                boolean_0 = (activity != null);
                if (boolean_0) {


                    activity.toggleConfirmVisibility();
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
