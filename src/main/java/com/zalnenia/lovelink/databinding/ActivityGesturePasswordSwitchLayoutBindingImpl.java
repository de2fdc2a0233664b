/*
 * Wires the gesture-password switch screen to its activity: the checkbox and the root views of the
 * two included rows each get a PositionClickListener, and onItemClick maps id 1 to onToggleClick,
 * id 2 to openSetPassword and id 3 to openChangePassword. The two included bindings are registered
 * as contained bindings and observed as local fields 0 and 1, and invalidation, pending checks,
 * the lifecycle owner and each binding pass are passed down to them. Dirty bit 0x8 controls
 * listener wiring; bits 0x1 and 0x2 record row changes and 0x4 the activity, and none of them
 * triggers listener work here.
 */
package com.zalnenia.lovelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.lovelink.R;

import app.listener.PositionClickListener;

public class ActivityGesturePasswordSwitchLayoutBindingImpl extends ActivityGesturePasswordSwitchLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 root, 1 checkbox, 2 container, 3 and 4 the included rows, and 5 the toolbar
        // found by id. setIncludes(2, ...) says the view in slot 2 holds the two includes, whose
        // tags and layout ids place their bindings at slots 3 and 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2
                , new String[] {"no_bg_item_layout", "no_bg_item_layout"}
                , new int[] {3, 4}
                , new int[] {com.zalnenia.lovelink.R.layout.no_bg_item_layout, com.zalnenia.lovelink.R.layout.no_bg_item_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    /**
     * mCallback1 carries id 1 for the checkbox, mCallback2 id 2 for the first row, and mCallback3
     * id 3 for the second row.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityGesturePasswordSwitchLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityGesturePasswordSwitchLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observer slots 0 and 1 for firstItem and secondItem,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.CheckBox) bindings[1]
                , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[3]
                , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (com.zalnenia.lovelink.view.TopbarView) bindings[5]
        );
        this.checkBox.setTag(null);
        // Registering each row as a contained binding routes a rebind the row requests through
        // this binding, so both are bound in one pass.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
        this.container.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback3 = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Besides setting the wiring bit, both rows are invalidated, so a full refresh also
            // reaches their views.
            mDirtyFlags = 0x8L;
        }
        firstItem.invalidateAll();
        secondItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.zalnenia.lovelink.activity.gesture.GesturePasswordSwitchActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable com.zalnenia.lovelink.activity.gesture.GesturePasswordSwitchActivity Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.firstItem.setLifecycleOwner(lifecycleOwner);
        this.secondItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstItem((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
            case 1 :
                return onChangeSecondItem((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to all properties (BR._all) sets the row's bit and returns true; a
     * single-property change returns false and sets nothing.
     */
    private boolean onChangeFirstItem(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding FirstItem, int fieldId) {
        if (fieldId == com.zalnenia.lovelink.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondItem(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding SecondItem, int fieldId) {
        if (fieldId == com.zalnenia.lovelink.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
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
        if ((dirtyFlags & 0x8L) != 0) {

            this.checkBox.setOnClickListener(mCallback1);
            this.firstItem.getRoot().setOnClickListener(mCallback2);
            this.secondItem.getRoot().setOnClickListener(mCallback3);
        }
        executeBindingsOn(firstItem);
        executeBindingsOn(secondItem);
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.zalnenia.lovelink.activity.gesture.GesturePasswordSwitchActivity activity = mActivity;
        // activity != null

        boolean boolean_0 = false;

        // With no activity set a click does nothing, and an id with no case is ignored.
        switch (sourceId) {
            case 2: {

                boolean_0 = (activity != null);
                if (boolean_0) {


                    activity.openSetPassword();
                }
                break;
            }
            case 1: {

                boolean_0 = (activity != null);
                if (boolean_0) {


                    activity.onToggleClick();
                }
                break;
            }
            case 3: {

                boolean_0 = (activity != null);
                if (boolean_0) {


                    activity.openChangePassword();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): firstItem
        flag 1 (0x2L): secondItem
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
    flag mapping end*/
}
