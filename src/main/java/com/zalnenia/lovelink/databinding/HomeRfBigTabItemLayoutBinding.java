package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding for home_rf_big_tab_item_layout: one big case tab of the insurance section.
 */
public abstract class HomeRfBigTabItemLayoutBinding extends ViewDataBinding {
  /**
   * This is the root view, slot 0, so it always exists even without an id.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both views are passed in already resolved by the subclass.
   */
  protected HomeRfBigTabItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContainer, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  @Deprecated
  public static HomeRfBigTabItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from home_rf_big_tab_item_layout.
    return (HomeRfBigTabItemLayoutBinding)bind(component, view, R.layout.home_rf_big_tab_item_layout);
  }

  public static HomeRfBigTabItemLayoutBinding bind(@NonNull View view) {
    // The default component may be null when the app never set one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeRfBigTabItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params.
    return (HomeRfBigTabItemLayoutBinding)inflateInternal(inflater, R.layout.home_rf_big_tab_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeRfBigTabItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the root.
    return (HomeRfBigTabItemLayoutBinding)inflateInternal(inflater, R.layout.home_rf_big_tab_item_layout, null, false, component);
  }

  @NonNull
  public static HomeRfBigTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRfBigTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with the default component.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
