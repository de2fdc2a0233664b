/*
 * Declares the typed binding for the gesture-password switch layout: a checkbox, a container, and
 * two nested bindings for included no_bg_item_layout rows, plus a bindable activity slot. The
 * nested bindings are full ViewDataBinding objects, so the rows' own views are reached through
 * them, and the subclass forwards invalidation and binding passes to them. Static inflate and bind
 * overloads end in a ViewDataBinding call with R.layout.activity_gesture_password_switch_layout.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.gesture.GesturePasswordSwitchActivity;
import com.zalnenia.lovelink.view.TopbarView;

public abstract class ActivityGesturePasswordSwitchLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    /**
     * Binding for the first included row; the subclass puts the click listener on its root view.
     */
    @NonNull
    public final NoBgItemLayoutBinding firstItem;
    @NonNull
    public final NoBgItemLayoutBinding secondItem;
    @NonNull
    public final LinearLayout container;

    /**
     * Read by the subclass when a click happens; while it is null, every click is a no-op.
     */
    @Bindable
    protected GesturePasswordSwitchActivity mActivity;

    /**
     * The subclass passes 2 as the local field count, one observed field for each included row.
     */
    protected ActivityGesturePasswordSwitchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox, NoBgItemLayoutBinding firstItem, NoBgItemLayoutBinding secondItem, LinearLayout container, TopbarView toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.container = container;
    }

    /**
     * Implemented by the subclass, which stores the activity and marks a dirty bit.
     */
    public abstract void setActivity(@Nullable GesturePasswordSwitchActivity Activity);

    @Deprecated
    @NonNull
    public static ActivityGesturePasswordSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGesturePasswordSwitchLayoutBinding>inflateInternal(inflater, R.layout.activity_gesture_password_switch_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGesturePasswordSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGesturePasswordSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGesturePasswordSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGesturePasswordSwitchLayoutBinding>inflateInternal(inflater, R.layout.activity_gesture_password_switch_layout, null, false, component);
    }

    @Deprecated
    public static ActivityGesturePasswordSwitchLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGesturePasswordSwitchLayoutBinding)bind(component, view, R.layout.activity_gesture_password_switch_layout);
    }

    public static ActivityGesturePasswordSwitchLayoutBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


}
