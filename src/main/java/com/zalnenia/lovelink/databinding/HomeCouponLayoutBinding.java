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
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.R;

/**
 * Binding for home_coupon_layout: the coupon section of the home page.
 */
public abstract class HomeCouponLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout couponContainer;

  @NonNull
  public final TextView couponMoreLink;

  @NonNull
  public final RecyclerView couponRecycler;

  protected HomeCouponLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout couponContainer, TextView couponMoreLink, RecyclerView couponRecycler) {
    // _localFieldCount sets how many observable slots the base class reserves;
    // HomeCouponLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.couponContainer = couponContainer;
    this.couponMoreLink = couponMoreLink;
    this.couponRecycler = couponRecycler;
  }

  @Deprecated
  public static HomeCouponLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from home_coupon_layout; the result is cast to this type.
    return (HomeCouponLayoutBinding)bind(component, view, R.layout.home_coupon_layout);
  }

  public static HomeCouponLayoutBinding bind(@NonNull View view) {
    // The plain entry points pass the default component held by DataBindingUtil.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeCouponLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HomeCouponLayoutBinding)inflateInternal(inflater, R.layout.home_coupon_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeCouponLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the caller
    // attaches the view later.
    return (HomeCouponLayoutBinding)inflateInternal(inflater, R.layout.home_coupon_layout, null, false, component);
  }

  @NonNull
  public static HomeCouponLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true also adds the inflated root to root.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeCouponLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
