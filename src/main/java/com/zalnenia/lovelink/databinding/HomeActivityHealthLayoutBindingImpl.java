package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Section binding; the two included halves are bound and rebound with it.
 */
public class HomeActivityHealthLayoutBindingImpl extends HomeActivityHealthLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 5 slots: root 0, the two halves 1 and 2, the banner 3 and the indicator 4. The
        // count must equal the one passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The included layouts are direct children of the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"home_health_evaluation_layout", "home_health_layout"},
            new int[] {1, 2},
            new int[] {R.layout.home_health_evaluation_layout, R.layout.home_health_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_banner, 3);
        sViewsWithIds.put(R.id.indicator, 4);
    }

    /**
     * All bits start set until invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public HomeActivityHealthLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeActivityHealthLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields, 0 for evaluationFirst and 1 for evaluationSecond, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.youth.banner.Banner) bindings[3]
            , (com.zalnenia.lovelink.databinding.HomeHealthEvaluationLayoutBinding) bindings[1]
            , (com.zalnenia.lovelink.databinding.HomeHealthLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.youth.banner.indicator.CircleIndicator) bindings[4]
            );
        // healthLayout is the root here, so this clears the root's binding tag.
        this.healthLayout.setTag(null);
        // The halves are registered as contained so their rebinds run through this section.
        setContainedBinding(this.evaluationFirst);
        setContainedBinding(this.evaluationSecond);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is bit 2, above the halves' bits 0x1 and 0x2, and marks a full rebind. The
                // halves are invalidated on their own.
                mDirtyFlags = 0x4L;
        }
        evaluationFirst.invalidateAll();
        evaluationSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The section is pending if either half is, even when its own flags are clear.
        if (evaluationFirst.hasPendingBindings()) {
            return true;
        }
        if (evaluationSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each half gets the same owner as the section.
        evaluationFirst.setLifecycleOwner(lifecycleOwner);
        evaluationSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEvaluationFirst((com.zalnenia.lovelink.databinding.HomeHealthEvaluationLayoutBinding) object, fieldId);
            case 1 :
                return onChangeEvaluationSecond((com.zalnenia.lovelink.databinding.HomeHealthLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEvaluationFirst(com.zalnenia.lovelink.databinding.HomeHealthEvaluationLayoutBinding EvaluationFirst, int fieldId) {
        // Only a whole-binding change of the first half is taken; it sets bit 0x1.
        if (fieldId == com.zalnenia.lovelink.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEvaluationSecond(com.zalnenia.lovelink.databinding.HomeHealthLayoutBinding EvaluationSecond, int fieldId) {
        // Only a whole-binding change of the second half is taken; it sets bit 0x2.
        if (fieldId == com.zalnenia.lovelink.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, so a change raised while the halves bind marks the section
            // dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(evaluationFirst);
        executeBindingsOn(evaluationSecond);
    }
}
