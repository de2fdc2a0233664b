package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding for home_recommend_buydrug_layout: the feature post banner and the two buy-drug cards.
 */
public abstract class HomeRecommendBuydrugLayoutBinding extends ViewDataBinding {
  /**
   * This is a child binding for an included layout, not a View; its views are reached through its
   * own fields.
   */
  @NonNull
  public final HomeRecommendLayoutBinding buydrugBanner;

  @NonNull
  public final HomeBuyDrugLayoutBinding buydrugCards;

  @NonNull
  public final LinearLayout buydrugContainer;

  /**
   * Child bindings are passed in already built by the subclass from the mapped include slots.
   */
  protected HomeRecommendBuydrugLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeRecommendLayoutBinding buydrugBanner, HomeBuyDrugLayoutBinding buydrugCards,
      LinearLayout buydrugContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buydrugBanner = buydrugBanner;
    this.buydrugCards = buydrugCards;
    this.buydrugContainer = buydrugContainer;
  }

  @Deprecated
  public static HomeRecommendBuydrugLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from home_recommend_buydrug_layout, because the lookup is
    // keyed by that layout id.
    return (HomeRecommendBuydrugLayoutBinding)bind(component, view, R.layout.home_recommend_buydrug_layout);
  }

  public static HomeRecommendBuydrugLayoutBinding bind(@NonNull View view) {
    // The default component may be null when the app never set one.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeRecommendBuydrugLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout params.
    return (HomeRecommendBuydrugLayoutBinding)inflateInternal(inflater, R.layout.home_recommend_buydrug_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeRecommendBuydrugLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no parent layout params yet.
    return (HomeRecommendBuydrugLayoutBinding)inflateInternal(inflater, R.layout.home_recommend_buydrug_layout, null, false, component);
  }

  @NonNull
  public static HomeRecommendBuydrugLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeRecommendBuydrugLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must attach the returned root itself.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
