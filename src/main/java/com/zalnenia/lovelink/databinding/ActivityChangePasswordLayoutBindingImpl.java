/*
 * Binds the change-password layout, which has an outer LinearLayout holding an item_layout row, an
 * inner LinearLayout holding five no_bg_item_layout rows, a toolbar and two line views. Each row's
 * root gets a click listener carrying a position from 1 to 6, and onItemClick maps that position
 * to one navigation method on the current activity. A long of dirty bits tracks changes: 0x1 to
 * 0x20 for the six included bindings, 0x40 for the activity and 0x80 for a full rebind.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also consult all
 * six nested bindings, so the rows are refreshed together with this one.
 */
package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.ChangePasswordActivity;
import com.zalnenia.lovelink.view.TopbarView;

import app.listener.PositionClickListener;

public class ActivityChangePasswordLayoutBindingImpl extends ActivityChangePasswordLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 11 slots cover every mapped view: 0 and 1 are the two LinearLayouts, 2 to 6 are the
        // no_bg rows, 7 is the item row, and 8 to 10 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Includes are registered against the view that contains them, so slot 0, the root, holds
        // item_layout, which fills slot 7.
        sIncludes.setIncludes(0, 
            new String[] {"item_layout"},
            new int[] {7},
            new int[] {R.layout.item_layout});
        // Slot 1, the inner LinearLayout, holds the five no_bg_item_layout rows, which fill slots
        // 2 to 6 in the listed order.
        sIncludes.setIncludes(1, 
            new String[] {"no_bg_item_layout", "no_bg_item_layout", "no_bg_item_layout", "no_bg_item_layout", "no_bg_item_layout"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {R.layout.no_bg_item_layout, R.layout.no_bg_item_layout, R.layout.no_bg_item_layout, R.layout.no_bg_item_layout, R.layout.no_bg_item_layout});
        sViewsWithIds = new SparseIntArray();
        // The toolbar and the two line views have ids but no expressions, so they take the last
        // slots, 8 to 10.
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.ll_gesture_password_line, 9);
        sViewsWithIds.put(R.id.ll_change_pay_password_line, 10);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback6;

    /**
     * Bits are 0x1 firstItem, 0x2 secondItem, 0x4 thirdItem, 0x8 item, 0x10 fifthItem, 0x20
     * fourthItem, 0x40 activity and 0x80 full rebind. The constructor's invalidateAll replaces the
     * initial -1 with 128.
     */
    private long mDirtyFlags = -1L;

    public ActivityChangePasswordLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                   @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityChangePasswordLayoutBindingImpl(DataBindingComponent bindingComponent,
                                                    View root, Object[] bindings) {
        // There are 6 local fields, one for each included binding, numbered as in onFieldChange.
        // Slots do not follow row names: firstItem is slot 2, secondItem is 5, thirdItem is 3,
        // fourthItem is 6, fifthItem is 4 and item is 7.
        super(bindingComponent, root, 6
                , (NoBgItemLayoutBinding) bindings[2]
                , (NoBgItemLayoutBinding) bindings[5]
                , (View) bindings[10]
                , (NoBgItemLayoutBinding) bindings[3]
                , (NoBgItemLayoutBinding) bindings[6]
                , (NoBgItemLayoutBinding) bindings[4]
                , (View) bindings[9]
                , (ItemLayoutBinding) bindings[7]
                , (TopbarView) bindings[8]
        );
        // Registers each included binding as contained in this one, so its rebinding is driven
        // from this binding's executeBindings.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
        setContainedBinding(this.thirdItem);
        setContainedBinding(this.fourthItem);
        setContainedBinding(this.fifthItem);
        setContainedBinding(this.item);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Positions follow onItemClick: 1 firstItem opens the login password change, 2 thirdItem
        // retrieve password, 3 fifthItem gesture password, 4 secondItem choose account for login,
        // 5 fourthItem choose account for payment, and 6 item login devices. Callback numbers do
        // not match positions; executeBindings pairs each callback with its row.
        mCallback1 = new PositionClickListener(this, 6);
        mCallback2 = new PositionClickListener(this, 4);
        mCallback3 = new PositionClickListener(this, 5);
        mCallback4 = new PositionClickListener(this, 2);
        mCallback5 = new PositionClickListener(this, 3);
        mCallback6 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending binding in any of the six rows counts as pending here, because their bindings
        // run as part of this one.
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (thirdItem.hasPendingBindings()) {
            return true;
        }
        if (fifthItem.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        if (fourthItem.hasPendingBindings()) {
            return true;
        }
        if (item.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 128 instead of OR-ing clears the row and activity bits. executeBindings
            // reads only 0x80, so nothing is lost.
            mDirtyFlags = 128L;
        }
        // The rows are invalidated before requestRebind, so the pass it schedules finds them dirty
        // as well.
        firstItem.invalidateAll();
        thirdItem.invalidateAll();
        fifthItem.invalidateAll();
        secondItem.invalidateAll();
        fourthItem.invalidateAll();
        item.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included binding receives the same lifecycle owner as this binding.
        firstItem.setLifecycleOwner(lifecycleOwner);
        thirdItem.setLifecycleOwner(lifecycleOwner);
        fifthItem.setLifecycleOwner(lifecycleOwner);
        secondItem.setLifecycleOwner(lifecycleOwner);
        fourthItem.setLifecycleOwner(lifecycleOwner);
        item.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the activity, the same id passed to notifyPropertyChanged. Any other id returns
        // false.
        if (1 == variableId) {
            setActivity((ChangePasswordActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable ChangePasswordActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // 0x40 is recorded, but executeBindings does not test it because the listeners read
            // the activity at click time.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids here are not in row order: 3 is item, 4 is fifthItem and 5 is fourthItem. Any id
        // outside 0 to 5 returns false.
        switch (localFieldId) {
            case 0:
                return onfirstItem((NoBgItemLayoutBinding) object, fieldId);
            case 1:
                return onsecondItem((NoBgItemLayoutBinding) object, fieldId);
            case 2:
                return onthirdItem((NoBgItemLayoutBinding) object, fieldId);
            case 3:
                return onitem((ItemLayoutBinding) object, fieldId);
            case 4:
                return onfifthItem((NoBgItemLayoutBinding) object, fieldId);
            case 5:
                return onfourthItem((NoBgItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onfirstItem(NoBgItemLayoutBinding firstItem, int fieldId) {
        // Only fieldId 0 marks the row dirty. Any other field change returns false and is ignored,
        // and the other five handlers follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onsecondItem(NoBgItemLayoutBinding secondItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onthirdItem(NoBgItemLayoutBinding thirdItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onitem(ItemLayoutBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onfifthItem(NoBgItemLayoutBinding fifthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onfourthItem(NoBgItemLayoutBinding fourthItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps a change that arrives during this pass
        // for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind, which pairs each row with the position
        // given at callback setup.
        if ((dirtyFlags & 0x80L) != 0) {
            this.firstItem.getRoot().setOnClickListener(mCallback6);
            this.secondItem.getRoot().setOnClickListener(mCallback2);
            this.thirdItem.getRoot().setOnClickListener(mCallback4);
            this.fourthItem.getRoot().setOnClickListener(mCallback3);
            this.fifthItem.getRoot().setOnClickListener(mCallback5);
            this.item.getRoot().setOnClickListener(mCallback1);
        }
        // Each nested row is bound in this same pass, after the listeners, on every call.
        executeBindingsOn(firstItem);
        executeBindingsOn(thirdItem);
        executeBindingsOn(fifthItem);
        executeBindingsOn(secondItem);
        executeBindingsOn(fourthItem);
        executeBindingsOn(item);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Each case reads the activity fresh, so a null or replaced activity is handled per click.
        // Unknown positions fall to default and do nothing.
        switch(position) {
            case 1: {
                ChangePasswordActivity Activity = this.activity;
                boolean Activity__isNull = Activity != null;
                if (Activity__isNull) {
                    Activity.openChangeLoginPassword();
                }
                break;
            }
            case 2: {
                ChangePasswordActivity Activity = this.activity;
                boolean Activity__isNull = Activity != null;
                if (Activity__isNull) {
                    Activity.openRetrievePassword();
                }
                break;
            }
            case 3: {
                ChangePasswordActivity Activity = this.activity;
                boolean Activity__isNull = Activity != null;
                if (Activity__isNull) {
                    Activity.openGesturePassword();
                }
                break;
            }
            case 4: {
                ChangePasswordActivity Activity = this.activity;
                boolean Activity__isNull = Activity != null;
                if (Activity__isNull) {
                    Activity.openChooseAccountForLogin();
                }
                break;
            }
            case 5: {
                ChangePasswordActivity Activity = this.activity;
                boolean Activity__isNull = Activity != null;
                if (Activity__isNull) {
                    Activity.openChooseAccountForPayment();
                }
                break;
            }
            case 6: {
                ChangePasswordActivity Activity = this.activity;
                boolean Activity__isNull = Activity != null;
                if (Activity__isNull) {
                    Activity.openLoginDevices();
                }
                break;
            }
            default:
                break;
        }
    }
}
