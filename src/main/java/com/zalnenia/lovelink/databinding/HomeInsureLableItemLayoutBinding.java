package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding for home_insure_lable_item_layout: one tag label of an insurance product.
 */
public abstract class HomeInsureLableItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvLabel;

  protected HomeInsureLableItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlContent, TextView tvLabel) {
    // _localFieldCount sets how many observable slots the base class reserves;
    // HomeInsureLableItemLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rlContent = rlContent;
    this.tvLabel = tvLabel;
  }

  @Deprecated
  public static HomeInsureLableItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from home_insure_lable_item_layout; the result is cast to
    // this type.
    return (HomeInsureLableItemLayoutBinding)bind(component, view, R.layout.home_insure_lable_item_layout);
  }

  public static HomeInsureLableItemLayoutBinding bind(@NonNull View view) {
    // The plain entry points pass the default component held by DataBindingUtil.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeInsureLableItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HomeInsureLableItemLayoutBinding)inflateInternal(inflater, R.layout.home_insure_lable_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeInsureLableItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the caller
    // attaches the view later.
    return (HomeInsureLableItemLayoutBinding)inflateInternal(inflater, R.layout.home_insure_lable_item_layout, null, false, component);
  }

  @NonNull
  public static HomeInsureLableItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true also adds the inflated root to root.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeInsureLableItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
