package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Section binding; the two included blocks are bound and rebound with it.
 */
public class HomeRecommendBuydrugLayoutBindingImpl extends HomeRecommendBuydrugLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 3 is the slot count: the root plus two includes, matching the array size passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The included layouts are direct children of the root, slot 0.
        sIncludes.setIncludes(0,
            new String[] {"home_recommend_layout", "home_buy_drug_layout"},
            new int[] {1, 2},
            new int[] {R.layout.home_recommend_layout, R.layout.home_buy_drug_layout});
        // No plain view is mapped by id; only the includes fill slots.
        sViewsWithIds = new SparseIntArray();
    }

    private long mDirtyFlags = -1L;

    public HomeRecommendBuydrugLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeRecommendBuydrugLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 means the two children are observed as local fields 0 and 1,
        // the ids handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.zalnenia.lovelink.databinding.HomeRecommendLayoutBinding) bindings[1]
            , (com.zalnenia.lovelink.databinding.HomeBuyDrugLayoutBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.buydrugContainer.setTag(null);
        // Registering each child as contained lets its rebind requests go through this binding
        // instead of running on their own.
        setContainedBinding(this.buydrugBanner);
        setContainedBinding(this.buydrugCards);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is this binding's own bit; 0x1 and 0x2 are set by the banner and card
                // children.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, so one call refreshes the whole section.
        buydrugBanner.invalidateAll();
        buydrugCards.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes the section pending even when its own flags are 0.
        if (buydrugBanner.hasPendingBindings()) {
            return true;
        }
        if (buydrugCards.hasPendingBindings()) {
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
        // Children are not given the owner automatically, so each one is passed it here.
        buydrugBanner.setLifecycleOwner(lifecycleOwner);
        buydrugCards.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are local field ids: 0 for the banner and 1 for the cards. Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBuydrugBanner((com.zalnenia.lovelink.databinding.HomeRecommendLayoutBinding) object, fieldId);
            case 1 :
                return onChangeBuydrugCards((com.zalnenia.lovelink.databinding.HomeBuyDrugLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBuydrugBanner(com.zalnenia.lovelink.databinding.HomeRecommendLayoutBinding BuydrugBanner, int fieldId) {
        // Only an all-fields change marks this binding dirty; other field ids return false and
        // cause no rebind.
        if (fieldId == com.zalnenia.lovelink.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBuydrugCards(com.zalnenia.lovelink.databinding.HomeBuyDrugLayoutBinding BuydrugCards, int fieldId) {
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
            // Flags clear before the children run, so a change raised during their pass sets them
            // again.
            mDirtyFlags = 0;
        }
        // Children execute inline within this pass, banner first, then cards.
        executeBindingsOn(buydrugBanner);
        executeBindingsOn(buydrugCards);
    }
}
