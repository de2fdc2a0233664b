package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnenia.lovelink.R;

/**
 * Binding for fragment_home_insure_recommend_layout, a fixed page with no views of its own.
 */
public abstract class FragmentHomeInsureRecommendLayoutBinding extends ViewDataBinding {
  /**
   * The local field count sizes the observed-field table. The implementation passes 0 because this
   * page observes nothing.
   */
  protected FragmentHomeInsureRecommendLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static FragmentHomeInsureRecommendLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_home_insure_recommend_layout and still
    // carrying its binding tag.
    return (FragmentHomeInsureRecommendLayoutBinding)bind(component, view, R.layout.fragment_home_insure_recommend_layout);
  }

  /**
   * Uses whatever default component DataBindingUtil holds, which may be null.
   */
  public static FragmentHomeInsureRecommendLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeInsureRecommendLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated page is added to root at once.
    return (FragmentHomeInsureRecommendLayoutBinding)inflateInternal(inflater, R.layout.fragment_home_insure_recommend_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeInsureRecommendLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes of the root element are not turned into layout
    // params. The caller must attach the view and supply params itself.
    return (FragmentHomeInsureRecommendLayoutBinding)inflateInternal(inflater, R.layout.fragment_home_insure_recommend_layout, null, false, component);
  }

  @NonNull
  public static FragmentHomeInsureRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeInsureRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the detached form, using the default component.
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
