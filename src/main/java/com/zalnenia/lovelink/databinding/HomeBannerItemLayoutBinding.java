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
 * Binding for home_banner_item_layout: one page of the home banner, an image.
 */
public abstract class HomeBannerItemLayoutBinding extends ViewDataBinding {
  /**
   * Filled by the implementation from the view with id iv_icon. NonNull holds only while the
   * layout keeps that id.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * The image view comes after the field count; the implementation passes its slot here.
   */
  protected HomeBannerItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  @Deprecated
  public static HomeBannerItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from home_banner_item_layout with its binding tag
    // intact.
    return (HomeBannerItemLayoutBinding)bind(component, view, R.layout.home_banner_item_layout);
  }

  public static HomeBannerItemLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeBannerItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // For banner pages built by an adapter, pass attachToRoot false; the adapter attaches the view
    // itself.
    return (HomeBannerItemLayoutBinding)inflateInternal(inflater, R.layout.home_banner_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeBannerItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes give no layout params, so the page takes
    // the size its container assigns.
    return (HomeBannerItemLayoutBinding)inflateInternal(inflater, R.layout.home_banner_item_layout, null, false, component);
  }

  @NonNull
  public static HomeBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
