/*
 * Concrete binding for activity_title_layout: it locates the views, links itself to the root view
 * and runs a bind pass that sets no values. mapBindings fills an array by slot, with the root at
 * slot 0 and the ids in sViewsWithIds at slots 1 to 3, and the private constructor passes those
 * slots to the parent. A single dirty bit in mDirtyFlags, set by invalidateAll and cleared by
 * executeBindings, is what hasPendingBindings reports.
 */
package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

public class ActivityTitleLayoutBindingImpl extends ActivityTitleLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its array slot for mapBindings; every slot must stay below the
        // array size 4 passed in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_back, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
    }

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 0x1;
     * executeBindings then sets it to 0, after which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;

    public ActivityTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 3 holds the ImageView and slot 1 the
        // TextView, as set in sViewsWithIds.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );

        // Clears the tag that mapBindings read to place this view at slot 0, before setRootTag
        // stores the binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings instead of running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is not stored; every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
