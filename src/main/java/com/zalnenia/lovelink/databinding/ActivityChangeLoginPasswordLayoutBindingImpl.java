/*
 * Connects the change-login-password layout to its activity: it pulls the root, check box, confirm
 * text, toolbar and password field out of the inflated tree and sends clicks on the check box and
 * confirm text to the activity. A long of dirty bits records what changed. invalidateAll and
 * setActivity set bits and request a rebind, and executeBindings takes and clears those bits under
 * the lock. Clicks are resolved in onItemClick against whatever activity is set at that moment.
 */
package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.ChangeLoginPasswordActivity;
import com.zalnenia.lovelink.view.TopbarView;

import app.listener.PositionClickListener;

public class ActivityChangeLoginPasswordLayoutBindingImpl extends ActivityChangeLoginPasswordLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with ids but no binding expressions take slots after the tagged views. Slots 0 to
        // 2 hold the root, check box and confirm text, slot 3 holds the toolbar and slot 4 the
        // password field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.et_password, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback11;

    /**
     * Bit 0x1 marks a new activity and bit 0x2 a full rebind. The -1 start value is replaced by 2
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityChangeLoginPasswordLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                        @NonNull View root) {
        // 5 is the size of the bindings array, one entry for each slot from 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityChangeLoginPasswordLayoutBindingImpl(DataBindingComponent bindingComponent,
                                                         View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
                , (CheckBox) bindings[1]
                , (EditText) bindings[4]
                , (TopbarView) bindings[3]
                , (TextView) bindings[2]
        );
        // mapBindings located these views by their binding tags, and setting the tags to null
        // afterwards removes them.
        this.checkBox.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.confirmText.setTag(null);
        setRootTag(root);
        // Position 1 belongs to the check box and position 2 to the confirm text; onItemClick
        // dispatches on these numbers.
        mCallback10 = new PositionClickListener(this, 1);
        mCallback11 = new PositionClickListener(this, 2);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the activity variable, the same id passed to notifyPropertyChanged. Any other id
        // returns false to report that this layout has no such variable.
        if (1 == variableId) {
            setActivity((ChangeLoginPasswordActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ChangeLoginPasswordActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change made while the bindings run
        // is kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches listeners. setActivity alone sets 0x1, which needs no
        // work here because the listeners look up the activity when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.checkBox.setOnClickListener(mCallback10);
            this.confirmText.setOnClickListener(mCallback11);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The null check makes clicks before setActivity, or after setActivity(null), do nothing.
        if (position == 1) {
            ChangeLoginPasswordActivity Activity = this.activity;
            boolean Activity__isNull = false;
            Activity__isNull = (Activity) != (null);
            if (Activity__isNull) {
                Activity.onCheckBoxClick();
            }
        } else if (position == 2) {
            ChangeLoginPasswordActivity Activity = this.activity;
            boolean Activity__isNull = false;
            Activity__isNull = (Activity) != (null);
            if (Activity__isNull) {
                Activity.onConfirmClick();
            }
        }
    }
}
