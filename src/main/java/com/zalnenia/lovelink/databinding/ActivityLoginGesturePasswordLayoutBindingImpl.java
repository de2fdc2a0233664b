/*
 * Binds the gesture-password layout and routes its three clickable views to the activity variable.
 * The constructor resolves views and creates three PositionClickListener instances tagged 1 to 3,
 * with this object as their callback, then marks the whole binding dirty. executeBindings attaches
 * those listeners when the full-rebind bit is set. onItemClick picks exit, goToRegister or
 * goToLogin by tag and calls it on whatever activity is stored at click time. setActivity stores
 * the activity, sets its own dirty bit and notifies property observers.
 */
package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.gesture.LoginGesturePasswordActivity;

import app.listener.PositionClickListener;

public class ActivityLoginGesturePasswordLayoutBindingImpl extends ActivityLoginGesturePasswordLayoutBinding implements PositionClickListener.ItemClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only iv_yf and lockview are found by id, in slots 4 and 5. Slots 1 to 3 (back, submit,
        // forgot) are found through their binding tags, so those tags are cleared in the
        // constructor.
        sViewsWithIds.put(R.id.iv_yf, 4);
        sViewsWithIds.put(R.id.lockview, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityLoginGesturePasswordLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root 0, back 1, submit 2, forgot 3, iv_yf 4, lockview 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLoginGesturePasswordLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.zalnenia.lovelink.view.LockView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.ivBack.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvForgot.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new PositionClickListener(this, 1);
        secondClickListener = new PositionClickListener(this, 2);
        thirdClickListener = new PositionClickListener(this, 3);
        // The listeners are built before invalidateAll schedules the first pass, so
        // executeBindings never attaches a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit that executeBindings tests; setActivity uses 0x1
                // instead.
                mDirtyFlags = 0x2L;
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
        // A non-null value of the wrong type throws ClassCastException in this cast; ids other
        // than 1 return false.
        if (1 == variableId) {
            setActivity((LoginGesturePasswordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable LoginGesturePasswordActivity Activity) {
        // Clicks read mActivity when they happen, so a new activity takes effect on the next click
        // without reattaching listeners.
        this.mActivity = Activity;
        synchronized(this) {
            // 0x1 records the activity change. Because executeBindings tests only 0x2, this bit
            // alone attaches nothing.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same variable id that setVariable routes here, so observers of this binding
        // learn that the activity changed.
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
        synchronized(this) {
            // Copying and clearing under the lock means a setActivity that runs during the pass
            // sets its bit for a later pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so the first pass attaches all
        // three listeners; after only setActivity the flags are 0x1 and this branch is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(firstClickListener);
            this.tvSubmit.setOnClickListener(secondClickListener);
            this.tvForgot.setOnClickListener(thirdClickListener);
        }
    }
    // callback listeners
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;

    /**
     * The tag passed to each listener at construction decides the target: tag 1 (back) calls exit,
     * tag 2 (submit) calls goToRegister, and tag 3 (forgot) calls goToLogin.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        LoginGesturePasswordActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        // A null activity turns each click into a no-op, and a tag outside 1 to 3 matches no case.
        switch(sourceId) {
            case 1: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.exit();
                }
                break;
            }
            case 2: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.goToRegister();
                }
                break;
            }
            case 3: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.goToLogin();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
