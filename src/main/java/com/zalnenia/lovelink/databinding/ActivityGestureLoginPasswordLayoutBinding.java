/*
 * Declares the typed binding for the gesture-login password layout: public fields for the
 * checkbox, the password input and the message text, a bindable activity slot filled by the
 * generated subclass, and static helpers that inflate or bind the layout. Every inflate and bind
 * overload ends in a ViewDataBinding call with R.layout.activity_gesture_login_password_layout, so
 * the instance returned is the binding the data-binding library maps to that layout id.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.gesture.GestureLoginPasswordSwitchActivity;
import com.zalnenia.lovelink.view.TopbarView;

public abstract class ActivityGestureLoginPasswordLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final EditText passwordEdit;
    @NonNull
    public final TextView messageText;

    /**
     * Set only through setActivity in the subclass; the click callbacks read it when a click
     * happens and skip the call while it is null.
     */
    @Bindable
    protected GestureLoginPasswordSwitchActivity mActivity;

    /**
     * Called by the subclass with views already cast from its mapped bindings array; the subclass
     * passes 0 as the local field count because this layout observes no fields.
     */
    protected ActivityGestureLoginPasswordLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox, EditText passwordEdit, TopbarView toolbar, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.passwordEdit = passwordEdit;
        this.messageText = messageText;
    }

    /**
     * Implemented by the subclass, which stores the activity and marks a dirty bit.
     */
    public abstract void setActivity(@Nullable GestureLoginPasswordSwitchActivity Activity);

    @Deprecated
    @NonNull
    public static ActivityGestureLoginPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGestureLoginPasswordLayoutBinding>inflateInternal(inflater, R.layout.activity_gesture_login_password_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGestureLoginPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGestureLoginPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new root gets no layout parameters from a parent and is
        // not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGestureLoginPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGestureLoginPasswordLayoutBinding>inflateInternal(inflater, R.layout.activity_gesture_login_password_layout, null, false, component);
    }

    @Deprecated
    public static ActivityGestureLoginPasswordLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGestureLoginPasswordLayoutBinding)bind(component, view, R.layout.activity_gesture_login_password_layout);
    }

    public static ActivityGestureLoginPasswordLayoutBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


}
