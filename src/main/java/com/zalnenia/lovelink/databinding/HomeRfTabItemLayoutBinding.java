package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding for home_rf_tab_item_layout: one small case tab with its underline.
 */
public abstract class HomeRfTabItemLayoutBinding extends ViewDataBinding {
  /**
   * The fields are final, so they point at the same views for the binding's life.
   */
  @NonNull
  public final ImageView ivTabLine;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views are passed in already resolved from the mapped slots.
   */
  protected HomeRfTabItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTabLine, LinearLayout llContainer, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTabLine = ivTabLine;
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  @Deprecated
  public static HomeRfTabItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from home_rf_tab_item_layout, because the lookup is
    // keyed by that id.
    return (HomeRfTabItemLayoutBinding)bind(component, view, R.layout.home_rf_tab_item_layout);
  }

  public static HomeRfTabItemLayoutBinding bind(@NonNull View view) {
    // The default component may be null when the app never set one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeRfTabItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout params.
    return (HomeRfTabItemLayoutBinding)inflateInternal(inflater, R.layout.home_rf_tab_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeRfTabItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the root has no parent layout params yet.
    return (HomeRfTabItemLayoutBinding)inflateInternal(inflater, R.layout.home_rf_tab_item_layout, null, false, component);
  }

  @NonNull
  public static HomeRfTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRfTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must attach the returned root itself.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
