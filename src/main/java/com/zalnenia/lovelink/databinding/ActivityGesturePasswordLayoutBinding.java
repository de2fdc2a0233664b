/*
 * Declares the typed binding for the gesture-password layout, exposing the lock view and the
 * message text as public fields. It declares no bindable variable and no setter. The static
 * inflate and bind overloads all end in a ViewDataBinding call with
 * R.layout.activity_gesture_password_layout.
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
import com.zalnenia.lovelink.view.LockView;
import com.zalnenia.lovelink.view.TopbarView;

public abstract class ActivityGesturePasswordLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LockView lockView;
    @NonNull
    public final TextView messageText;

    /**
     * Receives views already cast by the subclass from its mapped bindings array.
     */
    protected ActivityGesturePasswordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LockView lockView, TopbarView toolbar, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lockView = lockView;
        this.messageText = messageText;
    }

    @Deprecated
    @NonNull
    public static ActivityGesturePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGesturePasswordLayoutBinding>inflateInternal(inflater, R.layout.activity_gesture_password_layout, root, attachToRoot, component);
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view is not
     * added to it.
     */
    @NonNull
    public static ActivityGesturePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attaches the result nowhere.
     */
    @NonNull
    public static ActivityGesturePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGesturePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGesturePasswordLayoutBinding>inflateInternal(inflater, R.layout.activity_gesture_password_layout, null, false, component);
    }

    @Deprecated
    public static ActivityGesturePasswordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGesturePasswordLayoutBinding)bind(component, view, R.layout.activity_gesture_password_layout);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static ActivityGesturePasswordLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


}
