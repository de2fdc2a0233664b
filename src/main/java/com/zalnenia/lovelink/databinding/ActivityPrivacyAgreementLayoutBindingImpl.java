/*
 * Concrete binding for the privacy-agreement layout. It finds all three text views by id, keeps
 * the root ScrollView and runs a dirty-flag cycle: invalidateAll marks the binding stale, and
 * executeBindings only clears the flag because no view values are bound. setVariable accepts id 1
 * and passes it to a setActivity declared here rather than in the parent.
 */
package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.privacy.PrivacyActivity;

public class ActivityPrivacyAgreementLayoutBindingImpl extends ActivityPrivacyAgreementLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // All three text views have ids, so slots 1 to 3 come from this map and only the root's
        // tag needs clearing.
        sViewsWithIds.put(R.id.tv_agreement, 1);
        sViewsWithIds.put(R.id.tv_agreet, 2);
        sViewsWithIds.put(R.id.tv_logout, 3);
    }
    // views
    @NonNull
    private final ScrollView rootScrollView;

    public ActivityPrivacyAgreementLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0 plus the three id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPrivacyAgreementLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootScrollView = (ScrollView) bindings[0];
        // The tag has served the lookup and is removed from the root.
        this.rootScrollView.setTag(null);
        // Links the binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Starts the binding with a rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-bits initial value with the single full-rebind
                // bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since the field starts with
            // every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled; a non-null value that is not a PrivacyActivity throws
        // ClassCastException, and other ids return false.
        if (1 == variableId) {
            setActivity((PrivacyActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Not an override, because the parent declares no activity setter; callers reach it only
     * through this class or setVariable.
     */
    public void setActivity(@Nullable PrivacyActivity Activity) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset under the same lock that invalidateAll and hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
