/*
 * Concrete binding for the settings screen: it maps sixteen views of the inflated layout into
 * slots, passes them to the base class and gives eleven clickable views a listener carrying a
 * fixed position from 1 to 11. Changes are recorded as bits in mDirtyFlags: one bit per observed
 * row (0x1 through 0x100), 0x200 for the activity and 0x400 for a full invalidate. executeBindings
 * clears the bits, attaches the listeners only when 0x400 was set, and then flushes all nine row
 * bindings. A click reaches onItemClick with its position, and onItemClick calls the matching
 * handler on the current activity if one is set.
 */
package com.zalnenia.lovelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener.PositionClickListener;

/**
 * Implements ItemClickCallback so that one onItemClick receives every click on the screen and
 * routes it by position.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots in all. Slot 1, the bottom section, includes one item_layout in slot 14.
        // Slot 2 includes three no_bg_item_layout rows in slots 6 to 8, and slot 3 includes five
        // in slots 9 to 13. The count must equal the one passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"item_layout"},
            new int[] {14},
            new int[] {com.zalnenia.lovelink.R.layout.item_layout});
        sIncludes.setIncludes(2, 
            new String[] {"no_bg_item_layout", "no_bg_item_layout", "no_bg_item_layout"},
            new int[] {6, 7, 8},
            new int[] {com.zalnenia.lovelink.R.layout.no_bg_item_layout,
                        com.zalnenia.lovelink.R.layout.no_bg_item_layout,
                        com.zalnenia.lovelink.R.layout.no_bg_item_layout});
        sIncludes.setIncludes(3, 
            new String[] {"no_bg_item_layout", "no_bg_item_layout", "no_bg_item_layout", "no_bg_item_layout", "no_bg_item_layout"},
            new int[] {9, 10, 11, 12, 13},
            new int[] {com.zalnenia.lovelink.R.layout.no_bg_item_layout,
                        com.zalnenia.lovelink.R.layout.no_bg_item_layout,
                        com.zalnenia.lovelink.R.layout.no_bg_item_layout,
                        com.zalnenia.lovelink.R.layout.no_bg_item_layout,
                        com.zalnenia.lovelink.R.layout.no_bg_item_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar is found by its id and placed in slot 15.
        sViewsWithIds.put(com.zalnenia.lovelink.R.id.toolbar, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout sectionTop;
    @NonNull
    private final android.widget.LinearLayout sectionBottom;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mOnSixthClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnFourthClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnSecondClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnEighthClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnNinthClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnSeventhClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnFifthClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnThirdClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnEleventhClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnFirstClickAndroidViewViewOnClickListener;
    @Nullable
    private final android.view.View.OnClickListener mOnTenthClickAndroidViewViewOnClickListener;

    /**
     * Maps the sixteen slots from root using the static include and id tables, then hands the
     * array to the private constructor.
     */
    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-field mapping: 5 actionButton, 14 itemBottom, 6 itemAccount, 7 itemUpdate, 8
        // itemFeedback, 9 itemAbout, 10 itemNotify, 11 itemLanguage, 12 itemPassword, 13
        // itemAccountInfo, 2 groupTop, 3 groupBottom and 4 sectionRelative. So groupTop holds the
        // account, update and feedback rows, and groupBottom holds the other five NoBg rows.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[5]
            , (com.zalnenia.lovelink.databinding.ItemLayoutBinding) bindings[14]
            , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[13]
            , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[9]
            , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[7]
            , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[6]
            , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[11]
            , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[10]
            , (com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) bindings[12]
            , (com.zalnenia.lovelink.view.TopbarView) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Clears the tags that mapBindings read to locate each view, and registers each included
        // row as a child binding of this one.
        this.actionButton.setTag(null);
        setContainedBinding(this.itemAccount);
        setContainedBinding(this.itemAccountInfo);
        setContainedBinding(this.itemAbout);
        setContainedBinding(this.itemBottom);
        this.groupBottom.setTag(null);
        setContainedBinding(this.itemFeedback);
        this.groupTop.setTag(null);
        setContainedBinding(this.itemLanguage);
        setContainedBinding(this.itemNotify);
        setContainedBinding(this.itemPassword);
        setContainedBinding(this.itemUpdate);
        // The two outer sections are not base-class fields, so they are taken here from slots 1
        // and 0.
        this.sectionBottom = (android.widget.LinearLayout) bindings[1];
        this.sectionBottom.setTag(null);
        this.sectionRelative.setTag(null);
        this.sectionTop = (android.widget.LinearLayout) bindings[0];
        this.sectionTop.setTag(null);
        setRootTag(root);
        // listeners
        mOnSixthClickAndroidViewViewOnClickListener = new PositionClickListener(this, 6);
        mOnFourthClickAndroidViewViewOnClickListener = new PositionClickListener(this, 4);
        mOnSecondClickAndroidViewViewOnClickListener = new PositionClickListener(this, 2);
        mOnEighthClickAndroidViewViewOnClickListener = new PositionClickListener(this, 8);
        mOnNinthClickAndroidViewViewOnClickListener = new PositionClickListener(this, 9);
        mOnSeventhClickAndroidViewViewOnClickListener = new PositionClickListener(this, 7);
        mOnFifthClickAndroidViewViewOnClickListener = new PositionClickListener(this, 5);
        mOnThirdClickAndroidViewViewOnClickListener = new PositionClickListener(this, 3);
        mOnEleventhClickAndroidViewViewOnClickListener = new PositionClickListener(this, 11);
        mOnFirstClickAndroidViewViewOnClickListener = new PositionClickListener(this, 1);
        mOnTenthClickAndroidViewViewOnClickListener = new PositionClickListener(this, 10);
        // Sets bit 0x400 so that the first binding pass attaches all eleven listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x400 alone, discarding the row and activity bits.
                // executeBindings tests only 0x400, and each row is invalidated directly below.
                mDirtyFlags = 0x400L;
        }
        itemAccount.invalidateAll();
        itemAccountInfo.invalidateAll();
        itemAbout.invalidateAll();
        itemBottom.invalidateAll();
        itemFeedback.invalidateAll();
        itemLanguage.invalidateAll();
        itemNotify.invalidateAll();
        itemPassword.invalidateAll();
        itemUpdate.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when any own bit is set, or when any of the nine rows, checked in turn, has
            // pending work. The first hit returns.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemAccount.hasPendingBindings()) {
            return true;
        }
        if (itemAccountInfo.hasPendingBindings()) {
            return true;
        }
        if (itemAbout.hasPendingBindings()) {
            return true;
        }
        if (itemBottom.hasPendingBindings()) {
            return true;
        }
        if (itemFeedback.hasPendingBindings()) {
            return true;
        }
        if (itemLanguage.hasPendingBindings()) {
            return true;
        }
        if (itemNotify.hasPendingBindings()) {
            return true;
        }
        if (itemPassword.hasPendingBindings()) {
            return true;
        }
        if (itemUpdate.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts, and it is passed to setActivity. Any
        // other id leaves state unchanged and returns false.
        if (1 == variableId) {
            setActivity((com.zalnenia.lovelink.activity.SettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.zalnenia.lovelink.activity.SettingActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x200 records the change, but executeBindings never tests it. onItemClick looks
            // up this.activity at click time, so a new activity is used on the next click without
            // rewiring listeners.
            mDirtyFlags |= 0x200L;
        }
        // Fires a change for property id 1, the id that setVariable maps to the activity.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the lifecycle owner to all nine row bindings.
        super.setLifecycleOwner(lifecycleOwner);
        itemAccount.setLifecycleOwner(lifecycleOwner);
        itemAccountInfo.setLifecycleOwner(lifecycleOwner);
        itemAbout.setLifecycleOwner(lifecycleOwner);
        itemBottom.setLifecycleOwner(lifecycleOwner);
        itemFeedback.setLifecycleOwner(lifecycleOwner);
        itemLanguage.setLifecycleOwner(lifecycleOwner);
        itemNotify.setLifecycleOwner(lifecycleOwner);
        itemPassword.setLifecycleOwner(lifecycleOwner);
        itemUpdate.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 8 are the observed rows. Id 5 is cast to ItemLayoutBinding, the
        // type of itemBottom, and the rest are cast to NoBgItemLayoutBinding. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChild0Changed((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
            case 1 :
                return onChild1Changed((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
            case 2 :
                return onChild2Changed((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
            case 3 :
                return onChild3Changed((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
            case 4 :
                return onChild4Changed((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
            case 5 :
                return onChild5Changed((com.zalnenia.lovelink.databinding.ItemLayoutBinding) object, fieldId);
            case 6 :
                return onChild6Changed((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
            case 7 :
                return onChild7Changed((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
            case 8 :
                return onChild8Changed((com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChildNChanged sets bit 1 shifted left by N when its child reports field id 0, then
     * returns true: child 3 sets 0x8 and child 8 sets 0x100. Any other field id returns false
     * without touching the flags.
     */
    private boolean onChild0Changed(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding Child, int fieldId) {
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
    private boolean onChild1Changed(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding Child, int fieldId) {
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
    private boolean onChild2Changed(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding Child, int fieldId) {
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
    private boolean onChild3Changed(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChild4Changed(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern with bit 0x20, typed for the single ItemLayoutBinding row.
     */
    private boolean onChild5Changed(com.zalnenia.lovelink.databinding.ItemLayoutBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChild6Changed(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChild7Changed(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChild8Changed(com.zalnenia.lovelink.databinding.NoBgItemLayoutBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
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
            // Copies and clears the flags under the lock. Bits set by a change after this point
            // stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidate, such as the one in the constructor, attaches the listeners. A
        // pass started by setActivity alone (flags 0x200) skips this block.
        if ((dirtyFlags & 0x400L) != 0) {
            // Positions given to each view: actionButton 11, itemAccount 1, itemAccountInfo 8,
            // itemAbout 4, itemBottom 9, itemFeedback 3, itemLanguage 6, itemNotify 5,
            // itemPassword 7, itemUpdate 2 and sectionRelative 10. Row listeners go on each row's
            // root view.
            this.actionButton.setOnClickListener(mOnEleventhClickAndroidViewViewOnClickListener);
            this.itemAccount.getRoot().setOnClickListener(mOnFirstClickAndroidViewViewOnClickListener);
            this.itemAccountInfo.getRoot().setOnClickListener(mOnEighthClickAndroidViewViewOnClickListener);
            this.itemAbout.getRoot().setOnClickListener(mOnFourthClickAndroidViewViewOnClickListener);
            this.itemBottom.getRoot().setOnClickListener(mOnNinthClickAndroidViewViewOnClickListener);
            this.itemFeedback.getRoot().setOnClickListener(mOnThirdClickAndroidViewViewOnClickListener);
            this.itemLanguage.getRoot().setOnClickListener(mOnSixthClickAndroidViewViewOnClickListener);
            this.itemNotify.getRoot().setOnClickListener(mOnFifthClickAndroidViewViewOnClickListener);
            this.itemPassword.getRoot().setOnClickListener(mOnSeventhClickAndroidViewViewOnClickListener);
            this.itemUpdate.getRoot().setOnClickListener(mOnSecondClickAndroidViewViewOnClickListener);
            this.sectionRelative.setOnClickListener(mOnTenthClickAndroidViewViewOnClickListener);
        }
        // Every row binding is flushed on each pass, regardless of which bits were set.
        executeBindingsOn(itemAccount);
        executeBindingsOn(itemAccountInfo);
        executeBindingsOn(itemAbout);
        executeBindingsOn(itemBottom);
        executeBindingsOn(itemFeedback);
        executeBindingsOn(itemLanguage);
        executeBindingsOn(itemNotify);
        executeBindingsOn(itemPassword);
        executeBindingsOn(itemUpdate);
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        com.zalnenia.lovelink.activity.SettingActivity activity = this.activity;



        // The activity was read once into a local, so one click sees one reference. If it is null
        // nothing happens, and a sourceId outside 1 to 11 matches no case.
        switch(sourceId) {
            // For example, tapping itemAccount sends position 1, which calls onAccountClick.
            case 1: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onAccountClick();
                }
                break;
            }
            case 2: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onUpdateClick();
                }
                break;
            }
            case 3: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onFeedbackClick();
                }
                break;
            }
            case 4: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onAboutClick();
                }
                break;
            }
            case 5: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onNotifyClick();
                }
                break;
            }
            case 6: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onLanguageClick();
                }
                break;
            }
            case 7: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onPasswordClick();
                }
                break;
            }
            // Position 8 comes from itemAccountInfo and calls onAccountInfoClick.
            case 8: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onAccountInfoClick();
                }
                break;
            }
            case 9: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onBottomItemClick();
                }
                break;
            }
            // Positions 10 and 11 come from sectionRelative and actionButton, the only clickable
            // views here that are not included rows.
            case 10: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onSectionClick();
                }
                break;
            }
            case 11: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onActionButtonClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
