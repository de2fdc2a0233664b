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
 * Binding for home_insure_recommend_item_layout: one recommended product with icon, name, tag row,
 * price and remark.
 */
public abstract class HomeInsureRecommendItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRemark;

  /**
   * Arguments arrive in alphabetical field order, not slot order; the subclass maps each slot to
   * its parameter.
   */
  protected HomeInsureRecommendItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, LinearLayout llContent, LinearLayout tagLayout, TextView tvName,
      TextView tvPrice, TextView tvRemark) {
    // _localFieldCount sets how many observable slots the base class reserves;
    // HomeInsureRecommendItemLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llContent = llContent;
    this.tagLayout = tagLayout;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvRemark = tvRemark;
  }

  @Deprecated
  public static HomeInsureRecommendItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from home_insure_recommend_item_layout; the result is cast
    // to this type.
    return (HomeInsureRecommendItemLayoutBinding)bind(component, view, R.layout.home_insure_recommend_item_layout);
  }

  public static HomeInsureRecommendItemLayoutBinding bind(@NonNull View view) {
    // The plain entry points pass the default component held by DataBindingUtil.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeInsureRecommendItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HomeInsureRecommendItemLayoutBinding)inflateInternal(inflater, R.layout.home_insure_recommend_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeInsureRecommendItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the caller
    // attaches the view later.
    return (HomeInsureRecommendItemLayoutBinding)inflateInternal(inflater, R.layout.home_insure_recommend_item_layout, null, false, component);
  }

  @NonNull
  public static HomeInsureRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true also adds the inflated root to root.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeInsureRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
