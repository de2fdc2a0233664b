package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding of the home page. The four sections are included layouts inside the scrolling body
 * (slot 1); HomeFragment looks the other views up by id itself.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 30 slots, 0 to 29: the root is 0, the scrolling body 1, the four includes 2 to
        // 5 and the id views 6 to 29. This count must equal the count passed to mapBindings, or
        // the array is too short for the casts below.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The sections are included under slot 1, the body inside the scroll view.
        sIncludes.setIncludes(1,
            new String[] {"home_activity_health_layout", "home_coupon_layout", "home_insure_recommend_layout", "home_recommend_buydrug_layout"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.home_activity_health_layout,
                        R.layout.home_coupon_layout,
                        R.layout.home_insure_recommend_layout,
                        R.layout.home_recommend_buydrug_layout});
        // Each id maps to the slot the constructor casts from, so a view moved here must move
        // there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_corp_tit, 6);
        sViewsWithIds.put(R.id.tv_home_grpname, 7);
        sViewsWithIds.put(R.id.iv_kefu, 8);
        sViewsWithIds.put(R.id.rl_message, 9);
        sViewsWithIds.put(R.id.iv_message, 10);
        sViewsWithIds.put(R.id.tv_red, 11);
        sViewsWithIds.put(R.id.main_banner, 12);
        sViewsWithIds.put(R.id.rv_jingang, 13);
        sViewsWithIds.put(R.id.iv_gg, 14);
        sViewsWithIds.put(R.id.view_baoxian, 15);
        sViewsWithIds.put(R.id.view_fuwu, 16);
        sViewsWithIds.put(R.id.view_jialiu, 17);
        sViewsWithIds.put(R.id.tv_jialiu_tit, 18);
        sViewsWithIds.put(R.id.rv_jialiu, 19);
        sViewsWithIds.put(R.id.viewzhuan1, 20);
        sViewsWithIds.put(R.id.morezhuanlan1, 21);
        sViewsWithIds.put(R.id.viewzhuan2, 22);
        sViewsWithIds.put(R.id.tv_zhuanlan2_tit, 23);
        sViewsWithIds.put(R.id.morezhuanlan2, 24);
        sViewsWithIds.put(R.id.rv_zhuanlan2, 25);
        sViewsWithIds.put(R.id.viewzhuan3, 26);
        sViewsWithIds.put(R.id.tv_zhuanlan3_tit, 27);
        sViewsWithIds.put(R.id.morezhuanlan3, 28);
        sViewsWithIds.put(R.id.rv_zhuanlan3, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * All bits start set so nothing counts as clean before invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 local fields, one per included section, matching cases 0 to 3 in
        // onFieldChange. Views are passed in the superclass's parameter order, not slot order:
        // couponLayout, slot 3, comes before healthLayout, slot 2.
        super(bindingComponent, root, 4
            , (com.zalnenia.lovelink.databinding.HomeCouponLayoutBinding) bindings[3]
            , (com.zalnenia.lovelink.databinding.HomeActivityHealthLayoutBinding) bindings[2]
            , (com.zalnenia.lovelink.databinding.HomeInsureRecommendLayoutBinding) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (com.youth.banner.Banner) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (com.zalnenia.lovelink.databinding.HomeRecommendBuydrugLayoutBinding) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the view, so it no longer marks a binding
        // root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers each section as contained in this binding, so a rebind requested by a section
        // is driven from here.
        setContainedBinding(this.healthLayout);
        setContainedBinding(this.couponLayout);
        setContainedBinding(this.insureRecommendLayout);
        setContainedBinding(this.recommendBuydrugLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is bit 4, the bit above the four section bits 0x1 to 0x8, and means "rebind
                // everything". The sections keep their own flags, so each is invalidated
                // separately.
                mDirtyFlags = 0x10L;
        }
        healthLayout.invalidateAll();
        couponLayout.invalidateAll();
        insureRecommendLayout.invalidateAll();
        recommendBuydrugLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding is pending if its own flags or any section's flags are set. Checking
            // only mDirtyFlags would miss section changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (healthLayout.hasPendingBindings()) {
            return true;
        }
        if (couponLayout.hasPendingBindings()) {
            return true;
        }
        if (insureRecommendLayout.hasPendingBindings()) {
            return true;
        }
        if (recommendBuydrugLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed down so that observers inside the sections follow the same lifecycle as the page.
        super.setLifecycleOwner(lifecycleOwner);
        healthLayout.setLifecycleOwner(lifecycleOwner);
        couponLayout.setLifecycleOwner(lifecycleOwner);
        insureRecommendLayout.setLifecycleOwner(lifecycleOwner);
        recommendBuydrugLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 are the included sections; any change of one dirties this
        // binding.
        switch (localFieldId) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
                // Only a whole-binding change is taken. A single-field change of a section returns
                // false and leaves the flags untouched.
                if (fieldId == com.zalnenia.lovelink.BR._all) {
                    synchronized(this) {
                            // Example: a change on local field 2 sets 1L << 2 = 0x4.
                            mDirtyFlags |= 1L << localFieldId;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the sections run, so a change raised during their pass
            // marks this binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // Sections bind in this fixed order; each call does work only if that section is pending.
        executeBindingsOn(healthLayout);
        executeBindingsOn(couponLayout);
        executeBindingsOn(insureRecommendLayout);
        executeBindingsOn(recommendBuydrugLayout);
    }
}
