/*
 * Gives typed access to the login-device screen's views and builds that binding either by
 * inflating the layout resource or by attaching to a view already inflated from it. The public
 * inflate and bind methods supply the default binding component and hand off to the
 * component-taking variants. Those variants pass the fixed layout id to the ViewDataBinding
 * helpers. A concrete subclass resolves the views, passes them through the protected constructor
 * and implements the activity setter.
 */
package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.LoginDeviceActivity;
import com.zalnenia.lovelink.view.TopbarView;

abstract public class ActivityLoginDeviceLayoutBinding extends ViewDataBinding {
  // views
  @NonNull
  public final RecyclerView deviceList;

  /**
   * Receives view references already resolved by the subclass; the base constructor records the
   * component, root view and number of observed local fields, and the list reference is kept in
   * the public final field.
   */
  protected ActivityLoginDeviceLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView deviceList, TopbarView topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceList = deviceList;
  }

  //initialize variables
  
  public abstract void setActivity(@Nullable LoginDeviceActivity activity);

  //bind, inflate
  @NonNull
  public static ActivityLoginDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is true, the inflated hierarchy is added to root.
    // Otherwise root only supplies layout parameters. The default component may be null if none
    // was ever set.
    return inflateWithParent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root element's layout parameters are
    // not resolved against any container.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginDeviceLayoutBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The type argument makes the helper's result come back already typed as this binding, so no
    // cast is written here.
    return ViewDataBinding.<ActivityLoginDeviceLayoutBinding>inflateInternal(inflater,
        R.layout.activity_login_device_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLoginDeviceLayoutBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginDeviceLayoutBinding>inflateInternal(inflater,
        R.layout.activity_login_device_layout, null, false, component);
  }

  /**
   * The view must come from this same layout; a view from another layout yields a binding of a
   * different type and the cast below fails.
   */
  public static ActivityLoginDeviceLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginDeviceLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding registered for this layout id is this class or a subclass of
    // it.
    return (ActivityLoginDeviceLayoutBinding)bind(component, view, R.layout.activity_login_device_layout);
  }
}
