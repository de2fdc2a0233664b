/*
 * Binds the new-message layout and routes taps on its upload, camera and gallery rows to the
 * activity variable. The constructor resolves the views and builds three PositionClickListener
 * instances tagged 1, 2 and 3 with this object as callback, then marks the whole binding dirty.
 * executeBindings attaches the listeners when the full-rebind bit is set. onItemClick maps the tag
 * to onUploadClick, onCameraClick or onGalleryClick on the activity stored at click time.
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
import com.zalnenia.lovelink.activity.NewMessageActivity;

import app.listener.PositionClickListener;

public class ActivityNewMessageLayoutBindingImpl extends ActivityNewMessageLayoutBinding implements PositionClickListener.ItemClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Toolbar and tv_right are found by id in slots 4 and 5; the three rows in slots 1 to 3
        // are found by binding tags, which are cleared below.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tv_right, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Upload row in slot 1; receives the listener with tag 1.
     */
    @NonNull
    private final LinearLayout llUpload;
    /**
     * Camera row in slot 2; receives the listener with tag 2.
     */
    @NonNull
    private final LinearLayout llCamera;
    /**
     * Gallery row in slot 3; receives the listener with tag 3.
     */
    @NonNull
    private final LinearLayout llGallery;

    public ActivityNewMessageLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, the three rows, toolbar and right text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNewMessageLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalnenia.lovelink.view.TopbarView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llUpload = (LinearLayout) bindings[1];
        this.llUpload.setTag(null);
        this.llCamera = (LinearLayout) bindings[2];
        this.llCamera.setTag(null);
        this.llGallery = (LinearLayout) bindings[3];
        this.llGallery.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new PositionClickListener(this, 1);
        thirdClickListener = new PositionClickListener(this, 3);
        // Order of creation does not matter; each listener is tied to its row by the tag it
        // carries and the field it is stored in.
        secondClickListener = new PositionClickListener(this, 2);
        // Runs after the listeners exist, so the first executeBindings attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; setActivity uses 0x1, which executeBindings does not
                // test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first pass, because the field starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A non-null value of the wrong type throws ClassCastException here; other ids return
        // false.
        if (1 == variableId) {
            setActivity((NewMessageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable NewMessageActivity Activity) {
        // onItemClick reads this field at click time, so a replaced activity gets the next tap
        // with no new listeners.
        this.mActivity = Activity;
        synchronized(this) {
            // Sets only the activity bit; listener attachment waits on 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the variable id setVariable accepts, so observers of this binding see the
        // activity change.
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
            // Copy and clear happen together under the lock, so a bit set by a concurrent
            // setActivity survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: flags are 0x2 after construction, so the first pass wires all three rows; after
        // only setActivity the flags are 0x1 and nothing is rewired.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llUpload.setOnClickListener(firstClickListener);
            this.llCamera.setOnClickListener(secondClickListener);
            this.llGallery.setOnClickListener(thirdClickListener);
        }
    }
    // callback listeners
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        NewMessageActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        // A null activity makes every tap a no-op, and a tag outside 1 to 3 matches no case.
        switch(sourceId) {
            case 1: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onUploadClick();
                }
                break;
            }
            // Case order is irrelevant; tag 3 comes only from the gallery row's listener.
            case 3: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onGalleryClick();
                }
                break;
            }
            case 2: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onCameraClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
