/*
 * Wires the share layout's second and third rows to the SharePopView variable. Each row gets a
 * click listener that calls back into onItemClick with a fixed position, and onItemClick then
 * calls the first or second option handler on the current SharePopView. Two dirty bits are kept:
 * 0x1 for a new SharePopView and 0x2 for a full invalidation. executeBindings attaches the
 * listeners only when 0x2 is set. Because the handler reads mSharePopView at click time, swapping
 * the view needs no listener change.
 */
package com.zalnenia.lovelink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.listener.PositionClickListener;

public class ShareLayoutBindingImpl extends ShareLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout firstLayout;
    @NonNull
    private final android.widget.LinearLayout secondLayout;
    @NonNull
    private final android.widget.LinearLayout thirdLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ShareLayoutBindingImpl(
        @Nullable androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ShareLayoutBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        super(bindingComponent, root, 0
        );
        this.firstLayout = (android.widget.LinearLayout) bindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (android.widget.LinearLayout) bindings[1];
        this.secondLayout.setTag(null);
        this.thirdLayout = (android.widget.LinearLayout) bindings[2];
        this.thirdLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment sets only 0x2, the bit that makes executeBindings attach the
                // listeners; any pending 0x1 is replaced.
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
        switch(variableId) {
            // Id 1 is the same id that setSharePopView passes to notifyPropertyChanged. Any other
            // id is declined by returning false.
            case 1 :
                setSharePopView((com.zalnenia.lovelink.view.SharePopView) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setSharePopView(@Nullable com.zalnenia.lovelink.view.SharePopView SharePopView) {
        this.mSharePopView = SharePopView;
        synchronized(this) {
            // This sets 0x1, which executeBindings never tests, but any set bit makes
            // hasPendingBindings report true until the scheduled rebind clears it.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // firstLayout gets no listener, so clicks on it are not handled here.
            this.secondLayout.setOnClickListener(mCallback1);
            this.thirdLayout.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        switch(position) {
            case 2: {
                // The field is read into a local once, so the null check and the call see the same
                // value even if setSharePopView runs in between.
                com.zalnenia.lovelink.view.SharePopView sharePopView = mSharePopView;
                // sharePopView != null
                boolean sharePopViewJavaLangObjectNull = false;
                sharePopViewJavaLangObjectNull = (sharePopView) != (null);
                if (sharePopViewJavaLangObjectNull) {
                    sharePopView.onSecondOptionClick();
                }
                break;
            }
            case 1: {
                com.zalnenia.lovelink.view.SharePopView sharePopView = mSharePopView;
                // sharePopView != null
                boolean sharePopViewJavaLangObjectNull = false;
                sharePopViewJavaLangObjectNull = (sharePopView) != (null);
                if (sharePopViewJavaLangObjectNull) {
                    sharePopView.onFirstOptionClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
