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

/**
 * Binding for login_device_item_layout: one logged-in device with its login time.
 */
public abstract class LoginDeviceItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLoginTime;

  /**
   * Called by the generated Impl with the views already looked up by id; the fields never change
   * afterwards.
   */
  protected LoginDeviceItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDeviceName, TextView tvLoginTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDeviceName = tvDeviceName;
    this.tvLoginTime = tvLoginTime;
  }

  @Deprecated
  public static LoginDeviceItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // bind matches the view's binding tag against login_device_item_layout, so only a view
    // inflated from that layout binds.
    return (LoginDeviceItemLayoutBinding)bind(component, view, R.layout.login_device_item_layout);
  }

  public static LoginDeviceItemLayoutBinding bind(@NonNull View view) {
    // Uses the app-wide default component, which stays null until one is set.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginDeviceItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LoginDeviceItemLayoutBinding)inflateInternal(inflater, R.layout.login_device_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LoginDeviceItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller adds the root to a parent itself.
    return (LoginDeviceItemLayoutBinding)inflateInternal(inflater, R.layout.login_device_item_layout, null, false, component);
  }

  @NonNull
  public static LoginDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
