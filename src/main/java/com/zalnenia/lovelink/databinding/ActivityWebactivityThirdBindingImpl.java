/*
 * Concrete binding for activity_webactivity_third. The abstract parent exposes no root field, so
 * the root LinearLayout from slot 0 is kept privately in mboundView0, while slots 1 and 2, from
 * sViewsWithIds, go to the parent constructor. After setRootTag links the binding to the root,
 * invalidateAll sets the dirty bit and requests a rebind; executeBindings later clears it without
 * setting any view values.
 */
package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.view.TopbarView;

public class ActivityWebactivityThirdBindingImpl extends ActivityWebactivityThirdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.web, 2);
    }
    /**
     * Root view taken from slot 0 of the mapBindings array; its tag is cleared in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityWebactivityThirdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityWebactivityThirdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TopbarView) bindings[1]
            , (WebView) bindings[2]
            );

        mboundView0 = (LinearLayout) bindings[0];
        // Cleared after mapBindings has used the tag to find this root.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Moves mDirtyFlags from -1 to 1 and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
