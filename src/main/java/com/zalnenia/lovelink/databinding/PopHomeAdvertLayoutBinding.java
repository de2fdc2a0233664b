/*
 * Binding type for the pop_home_advert layout, offering static ways to inflate that layout or bind
 * a view already inflated from it. The public `bind` and `inflate` overloads add DataBindingUtil's
 * default component and forward to the deprecated component variants. Those variants pass
 * R.layout.pop_home_advert_layout to the base class and cast the result to this type.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

public abstract class PopHomeAdvertLayoutBinding extends ViewDataBinding {

    protected PopHomeAdvertLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivAdvertBg
        , ImageView ivCancle
    ) {
        // Only the component, root and local field count reach the base class.
        super(_bindingComponent, _root, _localFieldCount);
    }

    //static binding methods
    @Deprecated
    public static PopHomeAdvertLayoutBinding bindWithComponent(@NonNull View view,
        @Nullable Object component) {
        return (PopHomeAdvertLayoutBinding)bind(component, view,
        R.layout.pop_home_advert_layout);
    }

    public static PopHomeAdvertLayoutBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopHomeAdvertLayoutBinding inflateInGroup(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The parent and attachToRoot are passed straight through, so when attachToRoot is true
        // the new view is added to root during inflation.
        return (PopHomeAdvertLayoutBinding)inflateInternal(inflater, R.layout.pop_home_advert_layout,
            root, attachToRoot, component);

    }

    @Deprecated
    @NonNull
    public static PopHomeAdvertLayoutBinding inflateWithComponent(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent here, so the view comes back detached and sized without any parent's
        // layout params.
        return (PopHomeAdvertLayoutBinding)inflateInternal(inflater, R.layout.pop_home_advert_layout,
        null, false, component);
    }

    @NonNull
    public static PopHomeAdvertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopHomeAdvertLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
