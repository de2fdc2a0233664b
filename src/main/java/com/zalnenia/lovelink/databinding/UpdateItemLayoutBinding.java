/*
 * Binding type for the update_item layout, with static methods that inflate that layout or bind an
 * existing view of it. The public `bind` and `inflate` overloads supply DataBindingUtil's default
 * component and forward to the deprecated component variants. Those variants pass
 * R.layout.update_item_layout to the base class and cast the result to this type.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

public abstract class UpdateItemLayoutBinding extends ViewDataBinding {

    protected UpdateItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvDescriable
    ) {
        // Only the component, root and local field count are forwarded to the base class.
        super(_bindingComponent, _root, _localFieldCount);
    }

    //static binding methods
    @Deprecated
    public static UpdateItemLayoutBinding bindWithComponent(@NonNull View view,
        @Nullable Object component) {
        return (UpdateItemLayoutBinding)bind(component, view, R.layout.update_item_layout);
    }

    public static UpdateItemLayoutBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static UpdateItemLayoutBinding inflateInGroup(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go straight to inflation; when attachToRoot is true, the view is
        // added to root.
        return (UpdateItemLayoutBinding)inflateInternal(inflater, R.layout.update_item_layout,
            root, attachToRoot, component);

    }

    @Deprecated
    @NonNull
    public static UpdateItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the view is returned detached, and no parent layout params are applied.
        return (UpdateItemLayoutBinding)inflateInternal(inflater, R.layout.update_item_layout,
        null, false, component);
    }

    @NonNull
    public static UpdateItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UpdateItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
