/*
 * Concrete binding for the privacy screen: it maps six views of the inflated layout into slots,
 * hands them to the base class and gives each of the three included rows a click listener that
 * carries a fixed position. Changes are recorded as bits in mDirtyFlags. executeBindings consumes
 * those bits, attaches the listeners only when the full-invalidate bit is set, and then flushes
 * each child binding. A click reaches onItemClick with its position; onItemClick looks up the
 * current activity and calls the matching handler. The constructor ends with invalidateAll so that
 * the first binding pass installs the listeners.
 */
package com.zalnenia.lovelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.PositionClickListener;

/**
 * Implements ItemClickCallback so that one onItemClick receives every row click and routes it by
 * position.
 */
public class ActivityPrivacyLayoutBindingImpl extends ActivityPrivacyLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the container, holds three two_item_layout includes in slots 2, 3 and 4. The
        // slot count of 6 must match the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"two_item_layout", "two_item_layout", "two_item_layout"},
            new int[] {2, 3, 4},
            new int[] {com.zalnenia.lovelink.R.layout.two_item_layout,
                        com.zalnenia.lovelink.R.layout.two_item_layout,
                        com.zalnenia.lovelink.R.layout.two_item_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar is located by its id rather than by a binding tag and lands in slot 5.
        sViewsWithIds.put(com.zalnenia.lovelink.R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout bodyLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mOnThirdClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnSecondClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnFirstClickAndroidViewViewOnClickListener;

    /**
     * Maps the six slots from root using the static include and id tables, then hands the array to
     * the private constructor.
     */
    public ActivityPrivacyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: firstItem is slot 3, secondItem slot 2, thirdItem slot 4
        // and container slot 1. Slot 0, the root LinearLayout, is kept below as bodyLayout.
        super(bindingComponent, root, 3
            , (com.zalnenia.lovelink.databinding.TwoItemLayoutBinding) bindings[3]
            , (com.zalnenia.lovelink.databinding.TwoItemLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zalnenia.lovelink.databinding.TwoItemLayoutBinding) bindings[4]
            , (com.zalnenia.lovelink.view.TopbarView) bindings[5]
            );
        this.bodyLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to locate this view, now that the view is held
        // directly.
        this.bodyLayout.setTag(null);
        // Registers each included row as a child binding of this one.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
        this.container.setTag(null);
        setContainedBinding(this.thirdItem);
        setRootTag(root);
        // listeners
        mOnThirdClickAndroidViewViewOnClickListener = new PositionClickListener(this, 3);
        mOnSecondClickAndroidViewViewOnClickListener = new PositionClickListener(this, 1);
        mOnFirstClickAndroidViewViewOnClickListener = new PositionClickListener(this, 2);
        // Sets the full-invalidate bit so that the first executeBindings attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x10 instead of ORing it in, so the child and activity
                // bits are discarded. executeBindings reads only 0x10 from this field, and each
                // child is invalidated directly below.
                mDirtyFlags = 0x10L;
        }
        firstItem.invalidateAll();
        secondItem.invalidateAll();
        thirdItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when this binding has its own dirty bits or, checked in turn, when any of
            // the three rows has pending work.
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
        if (thirdItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it is routed to setActivity. Any other id returns
        // false, telling the caller it was not applied.
        if (1 == variableId) {
            setActivity((com.zalnenia.lovelink.activity.privacy.PrivacyActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.zalnenia.lovelink.activity.privacy.PrivacyActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x8 marks the activity as changed. executeBindings does not test it, because
            // onItemClick reads this.activity when a click happens rather than at bind time.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of property id 1, the same id that setVariable maps to the activity.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the lifecycle owner on to each row binding as well.
        super.setLifecycleOwner(lifecycleOwner);
        firstItem.setLifecycleOwner(lifecycleOwner);
        secondItem.setLifecycleOwner(lifecycleOwner);
        thirdItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 2 are the three observed child bindings. When its child reports
        // field id 0, each one sets its own bit: 0x1, 0x2 or 0x4. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChild0Changed((com.zalnenia.lovelink.databinding.TwoItemLayoutBinding) object, fieldId);
            case 1 :
                return onChild1Changed((com.zalnenia.lovelink.databinding.TwoItemLayoutBinding) object, fieldId);
            case 2 :
                return onChild2Changed((com.zalnenia.lovelink.databinding.TwoItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChild0Changed(com.zalnenia.lovelink.databinding.TwoItemLayoutBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChild1Changed(com.zalnenia.lovelink.databinding.TwoItemLayoutBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChild2Changed(com.zalnenia.lovelink.databinding.TwoItemLayoutBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under one lock. Bits set by a change made during this
            // pass stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when the full-invalidate bit 0x10 is set, as after
        // construction. A flags value of 0x8 from setActivity alone skips this block.
        if ((dirtyFlags & 0x10L) != 0) {
            this.firstItem.getRoot().setOnClickListener(mOnFirstClickAndroidViewViewOnClickListener);
            this.secondItem.getRoot().setOnClickListener(mOnSecondClickAndroidViewViewOnClickListener);
            this.thirdItem.getRoot().setOnClickListener(mOnThirdClickAndroidViewViewOnClickListener);
        }
        // Child bindings are flushed on every pass, whatever the flags were.
        executeBindingsOn(firstItem);
        executeBindingsOn(secondItem);
        executeBindingsOn(thirdItem);
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.zalnenia.lovelink.activity.privacy.PrivacyActivity activity = this.activity;



        // The activity was read once into a local, so every check in one click uses the same
        // reference. A null activity makes the click a no-op, and a sourceId other than 1, 2 or 3
        // matches no case.
        switch(sourceId) {
            case 1: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onSecondItemClick();
                }
                break;
            }
            case 2: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onFirstItemClick();
                }
                break;
            }
            case 3: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onThirdItemClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
