/*
 * Binds the update dialog layout. mapBindings collects five views into a slot array, and the
 * constructor keeps the image view and the second text view. Two click listeners send taps back
 * into onItemClick with a source id. The dialog object, supplied through setDialog or setVariable,
 * is read only when a tap arrives: the image dismisses it and the text calls openDownloadLink.
 * mDirtyFlags is guarded by synchronized(this) and records pending work; executeBindings takes and
 * clears it, and attaches the listeners only when invalidateAll has set bit 0x2.
 */
package com.zalnenia.lovelink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

import app.listener.PositionClickListener;

public class UpdateLayoutBindingImpl extends UpdateLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id take the slots after the tagged ones: the version name goes to slot 3
        // and the list to slot 4, matching the casts in the private constructor.
        sViewsWithIds.put(R.id.tv_version_name, 3);
        sViewsWithIds.put(R.id.rv_update_list, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    private final android.view.View.OnClickListener mCallback72;
    private final android.view.View.OnClickListener mCallback71;

    public UpdateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UpdateLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the source ids that onItemClick switches on: 1 is wired to the text view
        // and 2 to the image.
        mCallback72 = new PositionClickListener(this, 1);
        mCallback71 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, so the next executeBindings reattaches both listeners; bit
                // 0x1 is left for setDialog.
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
        if (1 == variableId) {
            // Any other variable id returns false, and a value of another type fails this cast
            // with ClassCastException.
            setDialog((com.zalnenia.lovelink.view.UpdateDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.zalnenia.lovelink.view.UpdateDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // Bit 0x1 marks the dialog as changed, but executeBindings checks only 0x2, so this
            // rebind attaches nothing new; the listeners read mDialog when a tap arrives instead.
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
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setDialog that races with
            // this pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(mCallback71);
            this.mboundView1.setOnClickListener(mCallback72);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                com.zalnenia.lovelink.view.UpdateDialog dialog = mDialog;


                dialogJavaLangObjectNull = (dialog) != (null);
                // Before setDialog, or after null is passed to it, a tap on the image does
                // nothing.
                if (dialogJavaLangObjectNull) {

                    dialog.dismiss();
                }
                break;
            }
            case 1: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                com.zalnenia.lovelink.view.UpdateDialog dialog = mDialog;


                dialogJavaLangObjectNull = (dialog) != (null);
                // A tap on the text view with no dialog set is ignored in the same way.
                if (dialogJavaLangObjectNull) {

                    dialog.openDownloadLink();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
