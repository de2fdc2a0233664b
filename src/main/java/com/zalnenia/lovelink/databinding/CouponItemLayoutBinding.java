/*
 * Exposes the coupon_item_layout view tree as named fields: the root LinearLayout and four
 * TextViews, all assigned once in the protected constructor from views that the concrete subclass
 * locates. Instances come either from bind on an already-inflated view or from inflate, which
 * builds the tree first. The overloads without a component argument supply DataBindingUtil's
 * default component and then call the deprecated variants.
 */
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

public abstract class CouponItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvFullReducation;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvNowGet;

  /**
   * Parameters are in alphabetical order by field name, which differs from the slot order the
   * subclass uses, so the subclass's casts must match each slot to the right parameter.
   */
  protected CouponItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView tvCouponName, TextView tvFullReducation, TextView tvMoney,
      TextView tvNowGet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvCouponName = tvCouponName;
    this.tvFullReducation = tvFullReducation;
    this.tvMoney = tvMoney;
    this.tvNowGet = tvNowGet;
  }

  @Deprecated
  public static CouponItemLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id and casts the result.
    return (CouponItemLayoutBinding)bind(component, view, R.layout.coupon_item_layout);
  }

  public static CouponItemLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CouponItemLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Called as inflate(inflater, parent, false), parent supplies layout parameters while adding
    // the view is left to the caller.
    return (CouponItemLayoutBinding)inflateInternal(inflater, R.layout.coupon_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CouponItemLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CouponItemLayoutBinding)inflateInternal(inflater, R.layout.coupon_item_layout, null, false, component);
  }

  @NonNull
  public static CouponItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CouponItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: the item tree gets no parent and no parent layout parameters.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
