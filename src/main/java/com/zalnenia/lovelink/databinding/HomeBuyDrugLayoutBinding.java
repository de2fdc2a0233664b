package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding for home_buy_drug_layout: the two cards of the buy-drug section.
 */
public abstract class HomeBuyDrugLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardImageFirst;

  @NonNull
  public final ImageView cardImageSecond;

  @NonNull
  public final TextView cardSubtitle;

  @NonNull
  public final TextView cardTitle;

  protected HomeBuyDrugLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardImageFirst, ImageView cardImageSecond, TextView cardSubtitle,
      TextView cardTitle) {
    // _localFieldCount sets how many observable slots the base class reserves;
    // HomeBuyDrugLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImageFirst = cardImageFirst;
    this.cardImageSecond = cardImageSecond;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
  }

  @Deprecated
  public static HomeBuyDrugLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from home_buy_drug_layout; the result is cast to this type.
    return (HomeBuyDrugLayoutBinding)bind(component, view, R.layout.home_buy_drug_layout);
  }

  public static HomeBuyDrugLayoutBinding bind(@NonNull View view) {
    // The plain entry points pass the default component held by DataBindingUtil.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeBuyDrugLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HomeBuyDrugLayoutBinding)inflateInternal(inflater, R.layout.home_buy_drug_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeBuyDrugLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the caller
    // attaches the view later.
    return (HomeBuyDrugLayoutBinding)inflateInternal(inflater, R.layout.home_buy_drug_layout, null, false, component);
  }

  @NonNull
  public static HomeBuyDrugLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true also adds the inflated root to root.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeBuyDrugLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
