package com.zalnenia.lovelink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zalnenia.lovelink.R;

/**
 * Binding for home_activity_health_layout: the activity banner with its indicator, and the health
 * block made of the evaluation and information halves.
 */
public abstract class HomeActivityHealthLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Banner activityBanner;

  /**
   * Despite the paired names, the two halves have different binding types. This one is
   * HomeHealthEvaluationLayoutBinding.
   */
  @NonNull
  public final HomeHealthEvaluationLayoutBinding evaluationFirst;

  /**
   * This half is HomeHealthLayoutBinding, not a second evaluation layout.
   */
  @NonNull
  public final HomeHealthLayoutBinding evaluationSecond;

  /**
   * The implementation fills this from slot 0, so it is the section's root LinearLayout, not a
   * view inside it.
   */
  @NonNull
  public final LinearLayout healthLayout;

  @NonNull
  public final CircleIndicator indicator;

  /**
   * The parameter order must match the argument order in the implementation, where slots are taken
   * as 3, 1, 2, 0, 4.
   */
  protected HomeActivityHealthLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner activityBanner, HomeHealthEvaluationLayoutBinding evaluationFirst,
      HomeHealthLayoutBinding evaluationSecond, LinearLayout healthLayout,
      CircleIndicator indicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityBanner = activityBanner;
    this.evaluationFirst = evaluationFirst;
    this.evaluationSecond = evaluationSecond;
    this.healthLayout = healthLayout;
    this.indicator = indicator;
  }

  @Deprecated
  public static HomeActivityHealthLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from home_activity_health_layout with its binding
    // tag intact.
    return (HomeActivityHealthLayoutBinding)bind(component, view, R.layout.home_activity_health_layout);
  }

  public static HomeActivityHealthLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeActivityHealthLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HomeActivityHealthLayoutBinding)inflateInternal(inflater, R.layout.home_activity_health_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeActivityHealthLayoutBinding inflateDetached(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes give no layout params.
    return (HomeActivityHealthLayoutBinding)inflateInternal(inflater, R.layout.home_activity_health_layout, null, false, component);
  }

  @NonNull
  public static HomeActivityHealthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeActivityHealthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateDetached(inflater, DataBindingUtil.getDefaultComponent());
  }
}
