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

/**
 * Binding for home_activity_banner_item_layout: one page of the activity banner, an image.
 */
public abstract class HomeActivityBannerItemLayoutBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 by the implementation. The NonNull claim holds only while the layout keeps
   * a view with id icon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Views are passed after the field count in this order, which the implementation must follow.
   */
  protected HomeActivityBannerItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  @Deprecated
  public static HomeActivityBannerItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from home_activity_banner_item_layout with its
    // binding tag intact.
    return (HomeActivityBannerItemLayoutBinding)bind(component, view, R.layout.home_activity_banner_item_layout);
  }

  public static HomeActivityBannerItemLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeActivityBannerItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // For banner pages built by an adapter, pass attachToRoot false; the adapter attaches the view
    // itself.
    return (HomeActivityBannerItemLayoutBinding)inflateInternal(inflater, R.layout.home_activity_banner_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeActivityBannerItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes yield no layout params.
    return (HomeActivityBannerItemLayoutBinding)inflateInternal(inflater, R.layout.home_activity_banner_item_layout, null, false, component);
  }

  @NonNull
  public static HomeActivityBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeActivityBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
