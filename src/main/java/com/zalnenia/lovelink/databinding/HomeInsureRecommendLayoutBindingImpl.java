package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Static section binding with no variables; only the initial pass runs.
 */
public class HomeInsureRecommendLayoutBindingImpl extends HomeInsureRecommendLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is always the layout root, so id-mapped views are numbered from 1.
        sViewsWithIds = new SparseIntArray();
        // The constructor reads views by these slot numbers, so changing a number means changing
        // the matching cast.
        sViewsWithIds.put(R.id.insure_more_link, 1);
        sViewsWithIds.put(R.id.big_case_recycler, 2);
        sViewsWithIds.put(R.id.small_case_recycler, 3);
        sViewsWithIds.put(R.id.list_recycler, 4);
    }

    private long mDirtyFlags = -1L;

    public HomeInsureRecommendLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four id-mapped views. It must grow with every new
        // entry above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeInsureRecommendLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. Arguments follow the
        // parent constructor's order, not slot order: bigCaseRecycler is slot 2 but comes first.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Clears the tag that mapBindings read on the root container, so it no longer holds the
        // layout marker.
        this.insureContainer.setTag(null);
        setRootTag(root);
        // This schedules the first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, the invalidate-all bit.
                mDirtyFlags = 0x1L;
        }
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
            // With no expressions to apply, clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
