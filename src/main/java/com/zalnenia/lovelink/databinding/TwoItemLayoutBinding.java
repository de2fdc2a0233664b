/*
 * Exposes three text views of the two_item layout (left-top, right and right-top) as final fields,
 * and provides static entry points that inflate the layout or bind an existing view of it. The
 * public overloads add DataBindingUtil's default component and forward to deprecated variants.
 * Those variants pass R.layout.two_item_layout to the base class and cast the result to this type.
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

public abstract class TwoItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLeftTop;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRightTop;

  /**
   * Views arrive in the order left-top, right, right-top. A subclass must pass them in this order,
   * which is not the slot order of its id map.
   */
  protected TwoItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLeftTop, TextView tvRight, TextView tvRightTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLeftTop = tvLeftTop;
    this.tvRight = tvRight;
    this.tvRightTop = tvRightTop;
  }

  @Deprecated
  public static TwoItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (TwoItemLayoutBinding)bind(component, view, R.layout.two_item_layout);
  }

  public static TwoItemLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TwoItemLayoutBinding inflateInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attachToRoot are passed through unchanged; when attachToRoot is true, the view
    // joins root as it is inflated.
    return (TwoItemLayoutBinding)inflateInternal(inflater, R.layout.two_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TwoItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the returned view is detached and carries no parent layout params.
    return (TwoItemLayoutBinding)inflateInternal(inflater, R.layout.two_item_layout, null, false, component);
  }

  @NonNull
  public static TwoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInGroup(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TwoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
