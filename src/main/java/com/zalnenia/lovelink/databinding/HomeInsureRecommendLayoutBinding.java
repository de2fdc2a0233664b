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
 * Binding for home_insure_recommend_layout: big case tabs, small case tabs and the product list.
 */
public abstract class HomeInsureRecommendLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bigCaseRecycler;

  @NonNull
  public final LinearLayout insureContainer;

  @NonNull
  public final TextView insureMoreLink;

  @NonNull
  public final RecyclerView listRecycler;

  @NonNull
  public final RecyclerView smallCaseRecycler;

  /**
   * The views arrive already resolved by the subclass; the fields are final, so each binding keeps
   * the same views for its whole life.
   */
  protected HomeInsureRecommendLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bigCaseRecycler, LinearLayout insureContainer, TextView insureMoreLink,
      RecyclerView listRecycler, RecyclerView smallCaseRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigCaseRecycler = bigCaseRecycler;
    this.insureContainer = insureContainer;
    this.insureMoreLink = insureMoreLink;
    this.listRecycler = listRecycler;
    this.smallCaseRecycler = smallCaseRecycler;
  }

  @Deprecated
  public static HomeInsureRecommendLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from home_insure_recommend_layout, since the
    // lookup is keyed by that layout id.
    return (HomeInsureRecommendLayoutBinding)bind(component, view, R.layout.home_insure_recommend_layout);
  }

  /**
   * Uses the app-wide default component, which may be null when none was set.
   */
  public static HomeInsureRecommendLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeInsureRecommendLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params; the returned root view stays
    // unattached.
    return (HomeInsureRecommendLayoutBinding)inflateInternal(inflater, R.layout.home_insure_recommend_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeInsureRecommendLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no parent layout params until someone adds it to a
    // container.
    return (HomeInsureRecommendLayoutBinding)inflateInternal(inflater, R.layout.home_insure_recommend_layout, null, false, component);
  }

  @NonNull
  public static HomeInsureRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeInsureRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation; the caller must add binding.getRoot() to a parent
    // itself.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
